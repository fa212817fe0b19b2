/*
 * Binds enquiry rows from an EnquiryListResp into item_enquiry_list views for a RecyclerView. The
 * rows come from the response's data list, read at construction and swapped by setList. setOrder
 * switches the three order-only buttons for every row at once and redraws. Every tappable view in
 * a row goes to the holder's single onClick. That method passes the tapped view and the row's
 * adapter position to the listener, so the listener tells the actions apart by the view's id.
 */
package com.taldalix.oriental.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.Enquiry.EnquiryListResp;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;

import java.util.List;

/**
 * Lists enquiries with their client, status, follow-up date and comment. Each row's action views
 * are passed to the item click listener with the row's position; payments, quotation and invoice
 * show only once the list is marked as an order list.
 */
public class EnquiryListAdapter extends RecyclerView.Adapter<EnquiryListAdapter.EnquiryViewHolder> {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * The response's own list is kept, not a copy, so the response's data must be non-null before
     * the first getItemCount.
     */
    private List<EnquiryListResp.Datum> mList;
    /**
     * Starts false and is read on every bind, so setOrder applies to all rows together.
     */
    private boolean isOrder;
    private ItemClickListner itemClickListner;

    public EnquiryListAdapter(Context mContext, EnquiryListResp enquiryList) {
        this.mContext = mContext;
        this.mList = enquiryList.data;
    }

    public void setList(EnquiryListResp enquiryList) {
        // Only swaps the reference. The rows redraw when the caller notifies the adapter.
        this.mList = enquiryList.data;
    }

    public void setOrder(boolean isOrder) {
        this.isOrder = isOrder;
        // Rebinds every visible row, because button visibility is set only in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * May be set late or left null. Clicks that come before it is set are dropped.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public EnquiryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the row the list's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_enquiry_list, parent, false);
        return new EnquiryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EnquiryViewHolder holder, int position) {
        EnquiryListResp.Datum enquiry = mList.get(position);
        holder.txtClientName.setText(enquiry.client_name);
        holder.txtStatus.setText(enquiry.enquiry_status_name);
        holder.txtFollowUp.setText(enquiry.follow_up_date);
        holder.txtComment.setText(enquiry.comments);
        // Set both ways on every bind because holders are reused: a holder last shown with the
        // buttons must hide them again when isOrder is false.
        int orderVisibility = isOrder ? View.VISIBLE : View.GONE;
        holder.btnPayments.setVisibility(orderVisibility);
        holder.btnQuot.setVisibility(orderVisibility);
        holder.btnInvoice.setVisibility(orderVisibility);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class EnquiryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtClientName, txtStatus, txtFollowUp, txtComment;
        View btnPayments, btnQuot, btnInvoice;

        public EnquiryViewHolder(View itemView) {
            super(itemView);
            txtClientName = itemView.findViewById(R.id.id_enq_client_name);
            txtStatus = itemView.findViewById(R.id.id_enq_status);
            txtFollowUp = itemView.findViewById(R.id.id_enq_follow_up_date);
            txtComment = itemView.findViewById(R.id.id_enq_comment);
            btnPayments = itemView.findViewById(R.id.id_enq_payments);
            btnQuot = itemView.findViewById(R.id.id_enq_quot);
            btnInvoice = itemView.findViewById(R.id.id_enq_invoice);
            // The call, edit, uploads and history views get no field. Only their clicks are wired
            // to this holder.
            itemView.findViewById(R.id.id_call_button).setOnClickListener(this);
            itemView.findViewById(R.id.id_enq_list_edit).setOnClickListener(this);
            itemView.findViewById(R.id.id_enq_uploads).setOnClickListener(this);
            itemView.findViewById(R.id.id_enq_history).setOnClickListener(this);
            btnPayments.setOnClickListener(this);
            btnQuot.setOnClickListener(this);
            btnInvoice.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is being
                // updated, and it is passed on unchanged.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
