/*
 * Shows chart type names as tappable rows in a RecyclerView, one string per row, in the same row
 * layout as the other chart list. Taps on a row's text call the optional ItemClickListner with the
 * view and the adapter position. The list passed to the constructor is kept by reference, so
 * changes to it appear once a notify method is called.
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

public class ChartTypeAdapter extends RecyclerView.Adapter<ChartTypeAdapter.ChartTypeViewHolder>
{

    private ArrayList<String> mChartTypes;
    /**
     * Stays null until setItemClickListner is called; until then, clicks do nothing.
     */
    private ItemClickListner itemClickListner;

    public ChartTypeAdapter(ArrayList<String> mChartTypes) {
        this.mChartTypes = mChartTypes;
    }

    @Override
    public ChartTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new ChartTypeViewHolder(itemView);
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public void onBindViewHolder(ChartTypeViewHolder holder, int position) {
        // The row count comes from mChartTypes.size(), so positions handed in here are always
        // indexes into that same list.
        holder.txtItemType.setText(mChartTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return mChartTypes.size();
    }

    public class ChartTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtItemType;

        public ChartTypeViewHolder(View itemView) {
            super(itemView);
            txtItemType = (TextView) itemView.findViewById(R.id.id_item_list_txt);
            // The click listener is set once per holder, and onClick reads the position at tap
            // time, so recycled holders still report their current row.
            txtItemType.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // The position can be NO_POSITION (-1) while the adapter is changing, so listeners
                // should check it before indexing.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
