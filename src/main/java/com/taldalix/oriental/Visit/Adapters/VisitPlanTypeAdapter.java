/*
 * Presents strings in a single-text-view row from item_assigned_user_list and forwards taps to a
 * ClickListener. Each bind writes the string at that position. The handler set in the holder
 * reports the row's adapter position when tapped. setList points the adapter at another list for
 * later counts and binds.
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

public class VisitPlanTypeAdapter extends RecyclerView.Adapter<VisitPlanTypeAdapter.VisitPlanTypeViewHolder> {

    /**
     * Backs both getItemCount and binding, and tap positions index into it.
     */
    private List<String> mTypeList;
    private ClickListener itemClickListner;


    public VisitPlanTypeAdapter(List<String> mTypeList, ClickListener itemClickListner) {
        this.mTypeList = mTypeList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public VisitPlanTypeAdapter.VisitPlanTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new VisitPlanTypeAdapter.VisitPlanTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanTypeAdapter.VisitPlanTypeViewHolder holder, int position) {
       holder.txtItemType.setText(mTypeList.get(position));
    }



    @Override
    public int getItemCount() {
        return mTypeList.size();
    }

    public void setList(List<String> typeList) {
        // The reference changes, but nothing is redrawn until the caller notifies the adapter.
        this.mTypeList = typeList;
    }

    public class VisitPlanTypeViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemType ;

        public VisitPlanTypeViewHolder(final View itemView) {
            super(itemView);
            txtItemType = (TextView)itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() may be NO_POSITION (-1) when a data change is not yet
                    // laid out. It is forwarded unchanged, so the listener must allow for it.
                    itemClickListner.onClick(v,getAdapterPosition());
                }
            });
        }


    }
}
