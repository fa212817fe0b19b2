/*
 * Makes one item_comon_list row for each ProductlistsearchBean in the list given at construction.
 * The row count is always the list's current size.
 */
package com.taldalix.oriental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.bean.ProductlistsearchBean;

import java.util.List;

/** One plain row per product search result held in the given list. */
public class Productlistsearchadapter extends RecyclerView.Adapter<Productlistsearchadapter.ProductViewHolder> {
    /**
     * Kept as given rather than copied, so items the caller adds to the list are counted once the
     * caller notifies the adapter.
     */
    private final Context context;
    private final List<ProductlistsearchBean> productList;

    public Productlistsearchadapter(Context context, List<ProductlistsearchBean> productList) {
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the list applies its own layout params
        // to the row.
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        ProductViewHolder(View itemView) {
            super(itemView);
        }
    }
}
