/*
 * Shows TravelMode entries in a RecyclerView, one text row each, and passes taps on a row to an
 * optional ItemClickListner. Each row's text is the entry's travel_mode value. A tap on that text
 * reports the tapped view and the holder's absolute adapter position. setTravelModeList only swaps
 * the list reference and does not notify the RecyclerView, so the caller must call a notify method
 * afterwards for the new rows to appear.
 */
package com.taldalix.oriental.TravelLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.Model.TravelMode;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;

import java.util.List;

public class TravelModeAdapter extends RecyclerView.Adapter<TravelModeAdapter.TravelModeViewHolder> {

    private Context mCtx;
    private List<TravelMode> travelModeList;
    private ItemClickListner itemClickListner;

    public TravelModeAdapter(Context mCtx, List<TravelMode> travelModeList) {
        this.mCtx = mCtx;
        this.travelModeList = travelModeList;
    }

    @Override
    public TravelModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list,null);
        return new TravelModeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TravelModeViewHolder holder, int position) {
        holder.txtItemName.setText(travelModeList.get(position).travel_mode);
    }

    @Override
    public int getItemCount() {
        return travelModeList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setTravelModeList(List<TravelMode> travelModeList) {
        this.travelModeList = travelModeList;
    }

    class TravelModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txtItemName;
        public TravelModeViewHolder(View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Until setItemClickListner has been called, taps are ignored.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }
}
