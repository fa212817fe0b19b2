/*
 * Shows CommonClass items through getItemName, one text view per row from item_comon_list. The
 * list can be swapped with setList and the tap listener set later. Each holder installs one click
 * listener when created, and that listener looks up the field at tap time, so a listener set after
 * rows exist still receives taps.
 */
package com.taldalix.oriental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.bean.CommonClass;

import java.util.List;

/** A picker list (branch, source, budget, assigned user): one row per item name; a tap reports its position. */
public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.ItemViewHolder> {
    private final Context context;
    private List<CommonClass> itemList;
    private ItemClickListner itemClickListner;

    public CommonListAdapter(Context context, List<CommonClass> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter for the new items to show.
     */
    public void setList(List<CommonClass> itemList) {
        this.itemList = itemList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comon_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.name.setText(itemList.get(position).getItemName());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return itemList == null ? 0 : itemList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.id_item_list_txt);
            itemView.setOnClickListener(v -> {
                if (itemClickListner != null) {
                    // The position is read when tapped. It may be -1 (NO_POSITION) while a row is
                    // removed, and the listener gets that value as is.
                    itemClickListner.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
