/*
 * Shows one item_comon_list row per Warehouselistresp, filled with its warehouse_name. A tap on a
 * row reaches the ItemClickListner with the row's position. The list may be null, which reads as
 * empty. setList swaps the list without redrawing, so the caller notifies the adapter afterwards.
 */
package com.taldalix.oriental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.Model.Warehouselistresp;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;

import java.util.List;

/** The warehouses to filter the product search by: one row per warehouse name. */
public class WareHouseAdapter extends RecyclerView.Adapter<WareHouseAdapter.WareHouseViewHolder> {
    private final Context context;
    /**
     * Replaced wholesale by setList and never copied. It may be null until the warehouses arrive.
     */
    private List<Warehouselistresp> warehouseList;
    private ItemClickListner itemClickListner;

    public WareHouseAdapter(Context context, List<Warehouselistresp> warehouseList) {
        this.context = context;
        this.warehouseList = warehouseList;
    }

    public void setList(List<Warehouselistresp> warehouseList) {
        this.warehouseList = warehouseList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public WareHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WareHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WareHouseViewHolder holder, int position) {
        // Indexes by the position the list asks for. The list must not have shrunk since
        // getItemCount last reported its size.
        holder.name.setText(warehouseList.get(position).warehouse_name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data exists.
        return warehouseList == null ? 0 : warehouseList.size();
    }

    class WareHouseViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        WareHouseViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_item_list_txt);
            // One listener per holder, set once at creation. It reads the position at tap time, so
            // a reused holder reports its current row.
            itemView.setOnClickListener(v -> {
                if (itemClickListner != null) {
                    itemClickListner.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
