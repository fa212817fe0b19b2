/*
 * Shows the products already added to an order, one row per OrderProductResp from
 * item_order_product_main. Each row shows product_name, nos as the quantity and sale_value as the
 * value, all as text straight from the model. The list can be swapped with setList and the
 * listener set later. Each holder sets one click listener when created, and that listener reads
 * the field at tap time, passing the tapped position on for the screen to edit that product.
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

/** The products added to an order: each row shows the name, quantity and value; a tap opens it for editing. */
public class OrderProductAdapterMain extends RecyclerView.Adapter<OrderProductAdapterMain.AddedProductViewHolder> {
    private final Context context;
    private List<OrderProductResp> productList;
    private ItemClickListner itemClickListener;

    public OrderProductAdapterMain(Context context, List<OrderProductResp> productList) {
        this.context = context;
        this.productList = productList;
    }

    /**
     * Only the reference changes; the caller must notify the adapter for edited or removed
     * products to show.
     */
    public void setList(List<OrderProductResp> productList) {
        this.productList = productList;
    }

    /**
     * Optional: with no listener set, taps are ignored.
     */
    public void setItemClickListener(ItemClickListner itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public AddedProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddedProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_product_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddedProductViewHolder holder, int position) {
        OrderProductResp product = productList.get(position);
        holder.name.setText(product.product_name);
        // The quantity column shows nos as text; the measurement fields such as sqft_value do not
        // appear in the row.
        holder.quantity.setText(product.nos);
        holder.value.setText(product.sale_value);
    }

    @Override
    public int getItemCount() {
        return productList == null ? 0 : productList.size();
    }

    class AddedProductViewHolder extends RecyclerView.ViewHolder {
        final TextView name, quantity, value;

        AddedProductViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_added_product_name);
            quantity = itemView.findViewById(R.id.id_added_product_quantity);
            value = itemView.findViewById(R.id.id_added_product_value);
            // getAdapterPosition is taken when the row is tapped, so it matches the current list
            // order. During a removal it may be -1 (NO_POSITION), which reaches the listener
            // unchanged.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
