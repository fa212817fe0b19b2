/*
 * Lists enquiries of the type that an earlier screen chose, using shared Utils state for both the
 * type and the request filters. onCreateView builds the toolbar and RecyclerView, gives the
 * adapter an empty placeholder reply, then fetches page "0". getEnquiryList sends the stored
 * EnquiryListBody with the company id from SessionLite and shows a progress indicator while the
 * call runs. When the reply arrives, it goes to the adapter and every row is redrawn. On failure,
 * the indicator is hidden and a no-results message is shown. Exceptions are logged and swallowed,
 * so the view is still returned.
 */
package com.taldalix.oriental.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldalix.oriental.Enquiry.EnquiryListBody;
import com.taldalix.oriental.Enquiry.EnquiryListResp;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Utility.Utils;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.adapter.EnquiryListAdapter;
import com.taldalix.oriental.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.oriental.session.SessionLite;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryFr extends Fragment
{
    View view;
    // Sessions
    SessionLite sessionLite;

    /**
     * Made visible when a request starts and hidden in both the response and failure callbacks.
     */
    AVLoadingIndicatorView mAvlProgress;

    // scroll
    EndlessRecyclerViewScrollListener scrollListener;

    /**
     * The placeholder has an empty data list so the adapter can be created and drawn before any
     * reply arrives.
     */
    EnquiryListResp enquiryList;
    EnquiryListAdapter enquiryListAdapter;
    TextView txtNoResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try
        {
            view = inflater.inflate(R.layout.fr_upcoming_enq, container, false);
            // Supplies the company id sent with each list request.
            sessionLite = new SessionLite(getContext());

            mAvlProgress = (AVLoadingIndicatorView) view.findViewById(R.id.id_avi_progressbar);
            txtNoResults = (TextView) view.findViewById(R.id.id_no_data_found_txt);

            LinearLayout layoutBack = (LinearLayout) view.findViewById(R.id.id_toolbar_layout);
            layoutBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The toolbar area works as a back button and hands the press to the host
                    // activity.
                    getActivity().onBackPressed();
                }
            });

            // The screen that opens this one sets the shared enquiry type: 3 upcoming, 4 pending.
            TextView txtToolbar = (TextView) view.findViewById(R.id.id_toolbar_txt);
            // Any value other than 3 gets the pending title, not just 4. A null or non-numeric
            // type throws here, and the outer catch then skips all of the RecyclerView setup and
            // the request.
            if (Integer.parseInt(Utils.getInstance().getEnqType()) == 3)
            {
                txtToolbar.setText("Upcoming Enquiries");
            }
            else
            {
                txtToolbar.setText("Pending Enquiries");
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // This tells RecyclerView that adapter changes never resize the list itself, which
            // lets it skip relayout on updates.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

            enquiryList = new EnquiryListResp();
            enquiryList.data = new ArrayList<>();

            // The adapter gets the placeholder now and takes the real reply later through setList.
            enquiryListAdapter = new EnquiryListAdapter(getContext(), enquiryList);
            recyclerView.setAdapter(enquiryListAdapter);

            // The first page is asked for with the string "0".
            getEnquiryList("0");
        }
        catch (Exception e)
        {
            Log.e("Enq Fr", e.getMessage());
        }
        return view;
    }

    private void getEnquiryList(String page) {
        try {

            // The filters come from the shared Utils instance, so they must be stored there before
            // this screen opens.
            EnquiryListBody enquiryListBody = Utils.getInstance().getEnquiryListBody();
            // The JSON is built only for the log; the request carries the object itself.
            String json = new Gson().toJson(enquiryListBody);
            Log.e("EnquiryList", json);

            mAvlProgress.setVisibility(View.VISIBLE);

            // The company id is stringified from SessionLite, and the page number goes through
            // unchanged.
            Call<EnquiryListResp> respCall = BaseActivity.apiInterface.getEnquiryList(String.valueOf(sessionLite.getliteCompanyid()), page, enquiryListBody);
            respCall.enqueue(new Callback<EnquiryListResp>() {
                @Override
                public void onResponse (Call < EnquiryListResp > call, Response < EnquiryListResp > response) {
                    try {
                        // The reply body goes to the adapter as is. If setList throws, the catch
                        // logs it, the progress indicator stays visible and no redraw happens.
                        enquiryListAdapter.setList(response.body());
                        // notifyDataSetChanged redraws every row, because the whole data set may
                        // have changed.
                        enquiryListAdapter.notifyDataSetChanged();
                        mAvlProgress.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("EnquiryList", e.getMessage());
                    }
                }

                @Override
                public void onFailure (Call < EnquiryListResp > call, Throwable t)
                {
                    try
                    {
                        // Runs on transport failures only; an HTTP error still arrives in
                        // onResponse.
                        Log.e("EnquiryList", "onFailure " + t.getMessage());
                        mAvlProgress.setVisibility(View.GONE);
                        // The no-results text is shown only here, not when a reply comes back
                        // empty.
                        txtNoResults.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        Log.e("EnquiryList", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Catches only errors raised while building and queueing the call; callback errors
            // happen later and are caught inside the callbacks.
            Log.e("Enq Fr", e.getMessage());
        }
    }
}
