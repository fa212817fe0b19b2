/*
 * Binds travel summary rows into a RecyclerView and passes taps on the two distance-edit icons to
 * an ItemClickListner. Each row pairs an in entry with an optional out entry. onBindViewHolder
 * copies texts from TraverSummary and turns log_date_in into a dd-MM-yyyy date plus a 12-hour time
 * through getReverseDate and formatTime. It shows the out section only when log_date_out is
 * non-null and sets a one-letter heading from log_type_in. Any exception during binding is caught
 * and logged, so a bad row stops binding partway instead of crashing, and setSummaryList does not
 * notify the RecyclerView.
 */
package com.taldalix.oriental.TravelLog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.adapter.PermissionAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TravelSummaryAdapter extends RecyclerView.Adapter<TravelSummaryAdapter.TravelSummaryViewHolder> {

    private Context mCtx;
    private List<TraverSummary> summaryList;
    private ItemClickListner itemClickListner;

    public TravelSummaryAdapter(Context mCtx, List<TraverSummary> summaryList) {
        this.mCtx = mCtx;
        this.summaryList = summaryList;
    }

    public void setSummaryList(List<TraverSummary> summaryList) {
        this.summaryList = summaryList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public TravelSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // As in the other list adapters, a null parent means the row root's layout_ attributes are
        // not applied against the RecyclerView.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.item_travel_log_list,null);
        return new TravelSummaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelSummaryViewHolder holder, int position) {
        try {
            holder.txtComments.setText(summaryList.get(position).log_comments);
            holder.txtLocationIn.setText(summaryList.get(position).log_location_in);
            holder.txtLocationOut.setText(summaryList.get(position).log_location_out);
            holder.txtMapDistanceIn.setText(summaryList.get(position).log_distance_in);
            holder.txtMapDistanceOut.setText(summaryList.get(position).log_distance_out);
            holder.txtEditedDistanceIn.setText(summaryList.get(position).log_distance_edited_in);
            holder.txtEditedDistanceOut.setText(summaryList.get(position).log_distance_edited_out);
            // log_date_in is expected as a date, one space, then a time. A value with no space
            // makes arr[1] throw; the catch below logs it, and the rest of this row's binding is
            // skipped.
            String date = summaryList.get(position).log_date_in;
            // A null log_date_in throws here and likewise ends binding for the row through the
            // catch.
            if (date.length() > 0) {
                String[] arr = date.split(" ");
                String logDate = arr[0];
                String logTime = arr[1];
                // Date and time are joined by two spaces, and a time of 14:30:00 appears as 2:30
                // PM after formatTime.
                String logDateTime = getReverseDate(logDate) + "  " + formatTime(logTime);
                holder.txtLogDate.setText(logDateTime);
                // With log_type_in X and a time of 14:30:00, the label reads X [2:30 PM] followed
                // by a trailing space.
                String inLabel = summaryList.get(position).log_type_in + " [" + formatTime(logTime) + "] ";
                holder.txtLogTypeIn.setText(inLabel);
            }
            if (summaryList.get(position).log_date_out != null) {
                // recycled holders may have the out section hidden from an earlier item
                holder.outLayout.setVisibility(View.VISIBLE);
                String dateOut = summaryList.get(position).log_date_out;
                if (dateOut.length() > 0) {
                    String[] arr = dateOut.split(" ");
                    // Only the time part of log_date_out is shown; its date part is not displayed.
                    String logTime = arr[1];
                    String outLabel = summaryList.get(position).log_type_out + " [" + formatTime(logTime) + "] ";
                    holder.txtLogTypeOut.setText(outLabel);
                }
            }else {
                holder.outLayout.setVisibility(View.GONE);
            }
            // The heading is the first character of log_type_in; an empty log_type_in throws and
            // is caught.
            String text_head = summaryList.get(position).log_type_in.substring(0,1);
            holder.txtHeading.setText(text_head);
        }catch (Exception e){
            Log.e("TravelSummaryAdapter", e.getMessage());
        }
    }

    /**
     * Turns the 24-hour "14:30:00" into "2:30 PM"; noon shows as "12:00 PM" and midnight as
     * "12:00 AM". Returns "" if parsing fails.
     */
    private String formatTime(String input) {
        String myTime = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
            Date date = inputFormat.parse(input);
            // The a pattern prints the AM/PM marker of the device locale, so that text varies by
            // language.
            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            myTime = outputFormat.format(date);
        } catch (ParseException e) {
            Log.e("formatTime", e.toString());
        }
        return myTime;
    }

    /**
     * Reorders a yyyy-MM-dd date into dd-MM-yyyy and returns an empty string if parsing fails, in
     * which case the date label begins with the two joining spaces. SimpleDateFormat is lenient by
     * default, so an out-of-range day or month rolls over instead of failing.
     */
    private String getReverseDate(String input) {
        String to_date_str = "";
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = inputFormat.parse(input);
            to_date_str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return to_date_str;
    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }

    /**
     * Only the two edit icons get click listeners. The listener receives the icon view itself, so
     * callers tell the in and out edits apart by its id.
     */
    class TravelSummaryViewHolder extends PermissionAdapter.ViewHolder implements View.OnClickListener {
        TextView txtLogTypeIn,txtLogTypeOut,txtLogDate,txtLocationIn,txtLocationOut,txtComments,txtMapDistanceIn,
                txtMapDistanceOut,txtEditedDistanceIn,txtEditedDistanceOut,txtHeading;
        RelativeLayout outLayout;
        ImageView imgEditIn,imgEditOut;

        public TravelSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            txtLogTypeIn = itemView.findViewById(R.id.id_log_type_in);
            txtLogTypeOut = itemView.findViewById(R.id.id_log_type_out);
            txtLogDate = itemView.findViewById(R.id.id_travel_date);
            txtLocationIn = itemView.findViewById(R.id.id_location_in);
            txtLocationOut = itemView.findViewById(R.id.id_location_out);
            txtComments = itemView.findViewById(R.id.id_out_comments_txt);
            txtMapDistanceIn = itemView.findViewById(R.id.id_actual_distance_in_txt);
            txtMapDistanceOut = itemView.findViewById(R.id.id_actual_distance_out_txt);
            txtEditedDistanceIn = itemView.findViewById(R.id.id_out_edited_distance_in_txt);
            txtEditedDistanceOut = itemView.findViewById(R.id.id_out_edited_distance_out_txt);
            txtHeading = itemView.findViewById(R.id.id_log_user_type_txt);
            outLayout = itemView.findViewById(R.id.id_item_out_layout);
            imgEditIn = itemView.findViewById(R.id.id_distance_edit_in_img);
            imgEditOut = itemView.findViewById(R.id.id_distance_edit_out_img);
            imgEditIn.setOnClickListener(this);
            imgEditOut.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
            // no current position, which the listener must allow for.
            if (itemClickListner != null) {
                itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
            }
        }
    }
}
