/*
 * Renders plain strings one per row in item_assigned_user_list, and passes each tapped row's
 * adapter position to a ClickListener. onBindViewHolder sets id_item_list_txt from the string at
 * that index. The holder installs the click handler once, when the holder is created. setList
 * replaces the list, and getItemCount and later binds read from the new one.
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

public class VisitPlanPriorityAdapter extends RecyclerView.Adapter<VisitPlanPriorityAdapter.VisitPlanPriorityViewHolder> {
    /**
     * The strings shown, in display order. The index reported on a tap refers to this list.
     */
    private List<String> mPriorityList;
    private ClickListener itemClickListner;


    public VisitPlanPriorityAdapter(List<String> mPriorityList, ClickListener itemClickListner) {
        this.mPriorityList = mPriorityList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public VisitPlanPriorityAdapter.VisitPlanPriorityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed without attaching, because RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new VisitPlanPriorityAdapter.VisitPlanPriorityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitPlanPriorityAdapter.VisitPlanPriorityViewHolder holder, int position) {
        holder.txtItemType.setText(mPriorityList.get(position));
    }



    @Override
    public int getItemCount() {
        return mPriorityList.size();
    }

    public void setList(List<String> mPriorityList) {
        // Swaps the reference only. The displayed rows change once the adapter is notified.
        this.mPriorityList = mPriorityList;
    }

    public class VisitPlanPriorityViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemType ;

        public VisitPlanPriorityViewHolder(final View itemView) {
            super(itemView);
            txtItemType = (TextView)itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw adapter position is forwarded. It is -1 (NO_POSITION) while a
                    // pending data change is not laid out, and the receiver must check for that.
                    itemClickListner.onClick(v,getAdapterPosition());
                }
            });
        }


    }
}
