/*
 * Shows a list of strings in a RecyclerView, one text row per string, using the shared
 * assigned-user row layout. Each row's text view reports taps to an optional ItemClickListner,
 * passing the row's adapter position. The list is held by reference, and addAll swaps in a new
 * list without notifying the RecyclerView.
 */
package com.taldalix.oriental.Charts.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;

import java.util.ArrayList;

public class ChartBasedOnAdapter extends RecyclerView.Adapter<ChartBasedOnAdapter.ChartBasedOnViewHolder> {

    private ArrayList<String> mChartBasedOn;
    /**
     * Optional; while it is null, taps are ignored.
     */
    private ItemClickListner itemClickListner;


    public ChartBasedOnAdapter(ArrayList<String> mChartBasedOn) {
        this.mChartBasedOn = mChartBasedOn;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public class ChartBasedOnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtItemType;

        public ChartBasedOnViewHolder(View itemView) {
            super(itemView);
            txtItemType = (TextView) itemView.findViewById(R.id.id_item_list_txt);
            // Only the text view is made clickable, and the holder itself acts as its listener.
            txtItemType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item has left
                // the adapter before the tap is handled, so listeners should check for it.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }
    @Override
    public ChartBasedOnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new ChartBasedOnViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChartBasedOnViewHolder holder, int position) {
        holder.txtItemType.setText(mChartBasedOn.get(position));
    }

    @Override
    public int getItemCount() {
        return mChartBasedOn.size();
    }

    /**
     * Replaces the list instead of appending to it; the view changes only after the caller runs
     * one of the notify methods.
     */
    public void addAll(ArrayList<String> mChartBasedOn) {
        this.mChartBasedOn = mChartBasedOn;
    }
}
