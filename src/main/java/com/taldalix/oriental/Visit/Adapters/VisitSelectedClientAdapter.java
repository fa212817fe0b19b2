package com.taldalix.oriental.Visit.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Visit.Model.VisitClientListResp;
import com.taldalix.oriental.recyclerview.ClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitSelectedClientAdapter extends RecyclerView.Adapter<VisitSelectedClientAdapter.VisitSelectedClientViewHolder> {

    /**
     * Held by reference. The positions sent to both listeners index into this list.
     */
    private List<VisitClientListResp> mSelectedClientList;
    /**
     * Gets taps on a row's delete icon.
     */
    private ClickListener deleteClientClickListener;
    /**
     * Gets taps on a row's edit icon.
     */
    private ClickListener editClientClickListener;

    public VisitSelectedClientAdapter(List<VisitClientListResp> mSelectedClientList, ClickListener deleteClientClickListener,ClickListener editClientClickListener) {
        this.mSelectedClientList = mSelectedClientList;
        this.deleteClientClickListener = deleteClientClickListener;
        this.editClientClickListener = editClientClickListener;
    }

    @NonNull
    @Override
    public VisitSelectedClientAdapter.VisitSelectedClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_client_selected_list_sing_row, parent, false);
        return new VisitSelectedClientAdapter.VisitSelectedClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitSelectedClientAdapter.VisitSelectedClientViewHolder holder, final int position) {



        try {


            holder.client_name_text_box_id.setText(mSelectedClientList.get(position).client_name);

            // Both branches write the text, so a recycled row drops the previous client's
            // location.
            if (mSelectedClientList.get(position).client_location == null)
                holder.client_location_text_box_id.setText("Not Available");
            else
                holder.client_location_text_box_id.setText(mSelectedClientList.get(position).client_location);


            // String.valueOf logs "null" when the name is missing instead of passing a null
            // message.
            Log.i("onBindViewHolder: ",String.valueOf(mSelectedClientList.get(position).client_name));

            if(mSelectedClientList.get(position).todo_datetime!=null) {

                // Parses the full timestamp. Only its date part is used below.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                Date date = formatter.parse(mSelectedClientList.get(position).todo_datetime);


                // Reformatting to yyyy-MM-dd gives exactly three dash-separated parts in a known
                // order for the split below, whatever time the input carried.
                SimpleDateFormat newFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                String newDate = newFormatter.format(date);

                String[] dateVal = newDate.split("-");
                String year = dateVal[0];
                int month = Integer.parseInt(dateVal[1].trim());
                String day = dateVal[2];

                // MM always yields 01 to 12, so one case matches. The names are fixed upper-case
                // English abbreviations, independent of the device locale.
                String monthName = "N/A";
                switch (month) {
                    case 1:
                        monthName = "JAN";
                        break;
                    case 2:
                        monthName = "FEB";
                        break;
                    case 3:
                        monthName = "MAR";
                        break;
                    case 4:
                        monthName = "APR";
                        break;
                    case 5:
                        monthName = "MAY";
                        break;
                    case 6:
                        monthName = "JUN";
                        break;
                    case 7:
                        monthName = "JUL";
                        break;
                    case 8:
                        monthName = "AUG";
                        break;
                    case 9:
                        monthName = "SEP";
                        break;
                    case 10:
                        monthName = "OCT";
                        break;
                    case 11:
                        monthName = "NOV";
                        break;
                    case 12:
                        monthName = "DEC";
                        break;
                    default:
                        break;
                }


                // The year and day are the strings from the split, shown without further parsing.
                holder.txtYear.setText(year);
                holder.txtDay.setText(day);
                holder.txtmonth.setText(monthName);


            }else
            {
                // With no date, the year, day and month views are emptied, so a recycled row
                // shows no other client's date.
                Log.e("onBindViewHolder:","else");
                holder.txtYear.setText("");
                holder.txtDay.setText("");
                holder.txtmonth.setText("");
            }


        }catch(Exception e){
            Log.e("onBindViewHolder:",String.valueOf(e.getMessage()));
        }

        // Set again on every bind, replacing the previous listener. It captures the bind-time
        // position, so a row that moves without being rebound keeps reporting its earlier index.
        holder.client_delete_image_view_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClientClickListener.onClick(v,position);
            }
        });

        // Same pattern as the delete icon, but routed to the edit listener.
        holder.client_edit_image_view_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClientClickListener.onClick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mSelectedClientList.size();
    }

    /**
     * Views are found once per holder. Unlike the client list, no tap handler goes on the whole
     * row, only on the two icons wired in onBindViewHolder.
     */
    public class VisitSelectedClientViewHolder extends RecyclerView.ViewHolder{
        TextView client_name_text_box_id;
        TextView client_location_text_box_id;
        ImageView client_delete_image_view_id;
        ImageView client_edit_image_view_id;
        TextView client_last_checkin_date;
        TextView client_total_months;
        TextView txtYear;
        TextView txtDay;
        TextView txtmonth;

        public VisitSelectedClientViewHolder(final View itemView) {
            super(itemView);
            client_name_text_box_id = (TextView)itemView.findViewById(R.id.client_name_text_box_id);
            client_location_text_box_id=(TextView)itemView.findViewById(R.id.client_location_text_box_id);
            client_edit_image_view_id=(ImageView) itemView.findViewById(R.id.client_edit_image_view_id);
            client_delete_image_view_id=(ImageView)itemView.findViewById(R.id.client_delete_image_view_id);
            client_last_checkin_date=(TextView)itemView.findViewById(R.id.client_last_checkin_date);
            client_total_months=(TextView)itemView.findViewById(R.id.client_total_months);
            txtYear = (TextView)itemView.findViewById(R.id.id_date_year);
            txtDay =(TextView)itemView.findViewById(R.id.id_date_day);
            txtmonth =(TextView)itemView.findViewById(R.id.id_date_month);
        }
    }
    /**
     * The same month count as in VisitClientListAdapter. Today on 10 Mar with d2 on 20 Jan gives
     * 3.
     */
    private int monthsBetweenDates(Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d2);
        Calendar today = Calendar.getInstance();
        Date currentDate = today.getTime();
        today.setTime(currentDate);

        int yearDiff = today.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) + 1 - c1.get(Calendar.MONTH);
        return yearDiff * 12 + monthDiff;

    }

    /**
     * Swaps the reference only. The RecyclerView rebinds with the new clients after the caller
     * invokes one of the adapter's notify methods.
     */
    public void setList(List<VisitClientListResp> mSelectedClientList) {
        this.mSelectedClientList = mSelectedClientList;
    }
}
