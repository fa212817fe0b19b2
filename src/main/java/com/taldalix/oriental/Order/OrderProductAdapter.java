/*
 * Shows product search results, one row per OrderProductResp from item_order_product, with
 * product_name and rate_tax in two text views. The list can be swapped with setList and the tap
 * listener set at any time. Each holder installs its click listener once when created, and that
 * listener reads the field when a row is tapped. A listener set after rows exist therefore still
 * receives taps.
 */
package com.taldalix.oriental.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;

import java.util.List;

/** The product search results of the order screen: each row shows a product's name and rate with tax. */
public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductViewHolder> {
    private final Context context;
    private List<OrderProductResp> productList;
    private ItemClickListner itemClickListner;

    public OrderProductAdapter(Context context, List<OrderProductResp> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * Replaces the reference only; without a notify call afterwards, the rows keep showing the old
     * list.
     */
    public void setList(List<OrderProductResp> productList) {
        this.productList = productList;
    }

    /**
     * Optional: while it is null, taps on rows do nothing.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        OrderProductResp product = productList.get(position);
        holder.name.setText(product.product_name);
        holder.rate.setText(product.rate_tax);
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        final TextView name, rate;

        ProductViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_order_product_name);
            rate = itemView.findViewById(R.id.id_order_product_rate);
            // The position is read at tap time rather than bind time, so it stays right after rows
            // move. It can be RecyclerView.NO_POSITION (-1) while a row is being removed, and the
            // listener receives that value as it is.
            itemView.setOnClickListener(v -> {
                if (itemClickListner != null) {
                    itemClickListner.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
