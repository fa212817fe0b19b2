/*
 * Shows a list of plain strings, one per row, in the id_item_list_txt view of
 * item_assigned_user_list, and reports row taps to a ClickListener. Each bind copies the string at
 * that position into the row. The click handler sends the row's adapter position at tap time.
 * setList swaps the backing list that getItemCount and later binds read.
 */
package com.taldalix.oriental.Visit.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.recyclerview.ClickListener;

import java.util.List;

public class VisitPlanModeAdapter extends RecyclerView.Adapter<VisitPlanModeAdapter.VisitPlanModeViewHolder>{

    /**
     * The position passed to the listener indexes this list.
     */
    private List<String> mModeList;
    private ClickListener itemClickListner;


    public VisitPlanModeAdapter(List<String> mModeList, ClickListener itemClickListner) {
        this.mModeList = mModeList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public VisitPlanModeAdapter.VisitPlanModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout is shared with the other string-list adapters in this package, which all
        // fill the same text view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new VisitPlanModeAdapter.VisitPlanModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanModeAdapter.VisitPlanModeViewHolder holder, int position) {
        holder.txtItemType.setText(mModeList.get(position));
    }



    @Override
    public int getItemCount() {
        return mModeList.size();
    }

    /**
     * Only the reference changes. The RecyclerView shows the new strings after the caller invokes
     * one of the adapter's notify methods.
     */
    public void setList(List<String> mModeList) {
        this.mModeList = mModeList;
    }

    public class VisitPlanModeViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemType ;

        public VisitPlanModeViewHolder(final View itemView) {
            super(itemView);
            txtItemType = (TextView)itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is sent as is. It equals RecyclerView.NO_POSITION (-1)
                    // while a data change is not yet laid out, so the listener has to handle -1
                    // before using it as an index.
                    itemClickListner.onClick(v,getAdapterPosition());
                }
            });
        }


    }
}
