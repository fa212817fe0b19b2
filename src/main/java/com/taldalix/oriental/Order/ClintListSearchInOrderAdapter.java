/*
 * Binds client search results to rows. onBindViewHolder reads the current list by position,
 * whether it came from the constructor or setList. It copies name, location, mobile number and id
 * into the four text views that each holder looks up once from item_client_search. The adapter
 * installs no click listener of its own, so tap handling lives wholly outside it.
 */
package com.taldalix.oriental.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;

import java.util.List;

/**
 * The client search results of the order screen. Each row carries the name, location, phone
 * number and client id views that the screen's row-tap listeners read back.
 */
public class ClintListSearchInOrderAdapter extends RecyclerView.Adapter<ClintListSearchInOrderAdapter.ClientViewHolder> {
    private final Context context;
    private List<ClientListSerchResp> clientList;

    public ClintListSearchInOrderAdapter(Context context, List<ClientListSerchResp> clientList) {
        this.context = context;
        this.clientList = clientList;
    }

    /**
     * Swaps only the list reference and calls no notify method, so the caller must notify the
     * adapter before the rows on screen change.
     */
    public void setList(List<ClientListSerchResp> clientList) {
        this.clientList = clientList;
    }

    @NonNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClientViewHolder(LayoutInflater.from(context).inflate(R.layout.item_client_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClientViewHolder holder, int position) {
        ClientListSerchResp client = clientList.get(position);
        holder.name.setText(client.client_name);
        holder.location.setText(client.client_location);
        holder.phonenumber.setText(client.client_mobile_number);
        holder.clientid.setText(client.client_id);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the adapter can be built or set with null before any
        // results arrive.
        return clientList == null ? 0 : clientList.size();
    }

    static class ClientViewHolder extends RecyclerView.ViewHolder {
        final TextView name, location, phonenumber, clientid;

        ClientViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            location = itemView.findViewById(R.id.location);
            phonenumber = itemView.findViewById(R.id.phonenumber);
            clientid = itemView.findViewById(R.id.clientid);
        }
    }
}
