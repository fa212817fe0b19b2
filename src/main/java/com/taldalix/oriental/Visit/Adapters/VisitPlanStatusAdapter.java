/*
 * Displays a list of strings, one text row each, in item_assigned_user_list, and tells a
 * ClickListener which row was tapped. Binding copies the string at the given position into
 * id_item_list_txt. The holder's handler, set once per holder, sends the adapter position at tap
 * time. setList changes which list getItemCount and binding use.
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

public class VisitPlanStatusAdapter extends RecyclerView.Adapter<VisitPlanStatusAdapter.VisitPlanStatusViewHolder> {
    /**
     * Read on each bind and count. Listener positions index into it.
     */
    private List<String> mStatusList;
    private ClickListener itemClickListner;


    public VisitPlanStatusAdapter(List<String> mStatusList, ClickListener itemClickListner) {
        this.mStatusList = mStatusList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public VisitPlanStatusAdapter.VisitPlanStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView adds the view itself, and parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new VisitPlanStatusAdapter.VisitPlanStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanStatusAdapter.VisitPlanStatusViewHolder holder, int position) {
        holder.txtItemType.setText(mStatusList.get(position));
    }



    @Override
    public int getItemCount() {
        return mStatusList.size();
    }

    public void setList(List<String> mStatusList) {
        // Replaces the reference only. Call one of the adapter's notify methods so the
        // RecyclerView rebinds against the new list.
        this.mStatusList = mStatusList;
    }

    public class VisitPlanStatusViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemType ;

        public VisitPlanStatusViewHolder(final View itemView) {
            super(itemView);
            txtItemType = (TextView)itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes getAdapterPosition() without a check. While a change is not yet laid
                    // out it is NO_POSITION (-1), which the listener must not use as an index.
                    itemClickListner.onClick(v,getAdapterPosition());
                }
            });
        }


    }
}
