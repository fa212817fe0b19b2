/*
 * Shows a fixed list of strings, one per row, in item_assigned_user_list, and reports taps through
 * ItemClickListner.onItemClick. Binding puts the string at that position into id_item_list_txt.
 * The holder's handler, attached once per holder, sends the adapter position at tap time. With no
 * setter, the list is whatever the constructor received, read by reference.
 */
package com.taldalix.oriental.Visit.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;

import java.util.List;

public class VisitUserListAdapter extends RecyclerView.Adapter<VisitUserListAdapter.VisitUserListViewHolder>{
    /**
     * Never reassigned after construction. The caller's changes to this same list appear once the
     * adapter is notified.
     */
    private List<String> mUserList;
    private ItemClickListner itemClickListner;



    public VisitUserListAdapter(List<String> mUserList, ItemClickListner itemClickListner) {
        this.mUserList = mUserList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public VisitUserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same shared row layout as the plan adapters, filling only its text view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assigned_user_list, parent, false);
        return new VisitUserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitUserListViewHolder holder, int position) {
        holder.txtItemType.setText(mUserList.get(position));
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    public class VisitUserListViewHolder extends RecyclerView.ViewHolder{
        TextView txtItemType ;

        public VisitUserListViewHolder(final View itemView) {
            super(itemView);
            txtItemType = (TextView)itemView.findViewById(R.id.id_item_list_txt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is forwarded as is. It is NO_POSITION (-1) while a pending data
                    // change is not laid out, and the receiver must allow for that.
                    itemClickListner.onItemClick(v,getAdapterPosition());
                }
            });
        }


    }

}
