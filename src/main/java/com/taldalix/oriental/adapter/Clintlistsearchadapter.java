/*
 * Binds ClientlistsearchBean results to item_client_search rows, the same layout and view ids as
 * ClintListSearchInOrderAdapter, filled from clientname, clientlocation, clientphonenumber and
 * clientid. The list is fixed at construction, so changed results need a notify call after editing
 * that same list. This adapter has no setList and no click handling.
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
import com.taldalix.oriental.bean.ClientlistsearchBean;

import java.util.List;

/** Clients found by a client search, in the same rows (name, location, phone number, client id) as the order screen's search. */
public class Clintlistsearchadapter extends RecyclerView.Adapter<Clintlistsearchadapter.ClientViewHolder> {
    private final Context context;
    /**
     * final, so the same list object stays for the adapter's life; callers change its contents in
     * place.
     */
    private final List<ClientlistsearchBean> clientList;

    public Clintlistsearchadapter(Context context, List<ClientlistsearchBean> clientList) {
        this.context = context;
        this.clientList = clientList;
    }

    @NonNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClientViewHolder(LayoutInflater.from(context).inflate(R.layout.item_client_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClientViewHolder holder, int position) {
        ClientlistsearchBean client = clientList.get(position);
        holder.name.setText(client.clientname);
        holder.location.setText(client.clientlocation);
        holder.phonenumber.setText(client.clientphonenumber);
        holder.clientid.setText(client.clientid);
    }

    @Override
    public int getItemCount() {
        // Unlike the order screen's adapter, this does not treat a null list as empty, so the
        // constructor needs a list, even an empty one.
        return clientList.size();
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
