/*
 * Shows one row per client in visit_plan_client_list_sing_row: the client name, the location or
 * "Not Available", and the last check-in, reformatted and paired with a label for how many months
 * back it was. onBindViewHolder reads the row's VisitClientListResp on every call, parses
 * last_check_in and passes the date to monthsBetweenDates, which compares it with the current
 * clock to pick the label. A tap on a row goes from the view holder's handler to the ClickListener
 * given at construction, with the row's current adapter position.
 */
package com.taldalix.oriental.Visit.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Visit.Model.VisitClientListResp;
import com.taldalix.oriental.recyclerview.ClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitClientListAdapter extends RecyclerView.Adapter<VisitClientListAdapter.VisitClientListViewHolder>{
    /**
     * Receives each row tap as the tapped view plus the adapter position; set once in the
     * constructor.
     */
    private ClickListener mClickListener;
    /**
     * Held by reference. getItemCount and every bind read this same list, so the caller's later
     * changes show once the RecyclerView is notified.
     */
    private List<VisitClientListResp> mClientList;

    public VisitClientListAdapter(List<VisitClientListResp> mClientList, ClickListener mClickListener) {
        this.mClientList = mClientList;
        this.mClickListener = mClickListener;
    }


    @NonNull
    @Override
    public VisitClientListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_plan_client_list_sing_row, parent,false);
        return new VisitClientListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitClientListViewHolder holder, final int position) {
        holder.client_name_text_box_id.setText(mClientList.get(position).client_name );


        // Both branches set the text, so a recycled row never keeps the previous client's
        // location.
        if(mClientList.get(position).client_location==null)
            holder.client_location_text_box_id.setText("Not Available");
        else
            holder.client_location_text_box_id.setText(mClientList.get(position).client_location);

        if(mClientList.get(position).last_check_in!=null) {

            SimpleDateFormat formatter = null;
            Date date = null;
            try {
                // The stored value must match this pattern, with a 24-hour hour. A check-in at
                // 14:05 on 5 March is shown by the formatter below as "05-Mar 02:05 PM", with
                // English month names whatever the device locale.
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                date = formatter.parse(mClientList.get(position).last_check_in);

                SimpleDateFormat newFormatter = new SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH);
                String newDate = newFormatter.format(date);
                holder.client_last_checkin_date.setText(newDate);


                // 0 hides the label, 1 shows "This Month", and any other value is shown as the
                // number of months back, one less than the value.
                if(monthsBetweenDates(date)==0){
                    holder.client_total_months.setVisibility(View.GONE);
                }else if(monthsBetweenDates(date)==1){
                    holder.client_total_months.setText("This Month");
                    holder.client_total_months.setVisibility(View.VISIBLE);
                }else {
                    // Example: a check-in in January with today in March gives monthsBetweenDates
                    // 3, shown as "2 Months ago". Each branch calls the method again, and each
                    // call reads the current time.
                    holder.client_total_months.setText((monthsBetweenDates(date)-1)+" Months ago");
                    holder.client_total_months.setVisibility(View.VISIBLE);
                }

            } catch (ParseException e) {
                // A value that does not match is only logged; the date text and months label then
                // keep whatever the recycled view last showed.
                Log.i("ParseException: ",e.toString());
            }

        }



        // This test is the opposite of the one above, so exactly one of the two blocks runs.
        // Hiding the label here stops a recycled row from showing another client's month count.
        if(mClientList.get(position).last_check_in==null){
            holder.client_last_checkin_date.setText("Not Yet Visited !");
            holder.client_total_months.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mClientList.size();
    }

    /**
     * An inner class, so its click handler can read the enclosing adapter's mClickListener.
     */
    public class VisitClientListViewHolder extends RecyclerView.ViewHolder{
        TextView client_name_text_box_id;
        TextView client_location_text_box_id;
        TextView client_last_checkin_date;
        TextView client_total_months;

        public VisitClientListViewHolder(final View itemView) {
            super(itemView);
            // The four views are found once per holder and reused on every bind of that holder.
            client_name_text_box_id = (TextView)itemView.findViewById(R.id.client_name_text_box_id);
            client_location_text_box_id=(TextView)itemView.findViewById(R.id.client_location_text_box_id);
            client_last_checkin_date=(TextView)itemView.findViewById(R.id.client_last_checkin_date);
            client_total_months=(TextView)itemView.findViewById(R.id.client_total_months);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter position at click time; a row whose data changed and is
                    // not laid out yet (NO_POSITION) reports nothing.
                    if(getAdapterPosition()!=RecyclerView.NO_POSITION)
                        mClickListener.onClick(v,getAdapterPosition());
                }
            });
        }
    }
    /**
     * Counts calendar months between d2 and now, plus one, in the device's default time zone; the
     * day of the month plays no part. Example with today on 10 Mar: a check-in on 5 Mar or 15 Mar
     * gives 0+1 = 1, one on 20 Feb gives 2, and one on 5 Jan or 20 Jan gives 3.
     */
    private int monthsBetweenDates(Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d2);
        Calendar today = Calendar.getInstance();
        Date currentDate = today.getTime();
        today.setTime(currentDate);

        // Calendar.MONTH counts from 0 for both dates, so the +1 is the extra one the method adds.
        // Example: today in March (2) and d2 in November (10) of the year before gives 1*12 +
        // (2+1-10) = 5. A d2 in the month after today gives 0, the value that hides the label.
        int yearDiff = today.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) + 1 - c1.get(Calendar.MONTH);
        return yearDiff * 12 + monthDiff;

    }
}
