/*
 * Shows a paged, filterable list of orders fetched from the server. From any row the user can call
 * the client, open related screens, or download a quotation or invoice PDF to view or share.
 * Filters come from four heading tabs, a text search and an advanced-search dialog whose dropdowns
 * are filled by two requests made while the activity is created. A filter change resets paging and
 * reloads from offset "0", while scrolling asks for later pages that are appended to the same
 * enquiryList the adapter shows. A PDF action needs flagValue and whatTodoWiththeQuot to be set,
 * by the row tap and then the dialog button, before generateFile starts the downloadfile task,
 * whose result picks the view or share step.
 */
package com.taldalix.oriental.Order;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.taldalix.oriental.Enquiry.EnquiryListResp;
import com.taldalix.oriental.History.Activity.NewHistoryActivity;
import com.taldalix.oriental.Model.AssignedUsers;
import com.taldalix.oriental.Model.EnqByIdResp;
import com.taldalix.oriental.Model.OrderAdvancedSearch;
import com.taldalix.oriental.Model.OrderListBody;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.Utility.Config;
import com.taldalix.oriental.Utility.Utils;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.activity.Documentuploadactivity;
import com.taldalix.oriental.activity.PaymentActivity;
import com.taldalix.oriental.adapter.EnquiryListAdapter;
import com.taldalix.oriental.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.oriental.session.SessionLite;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity behind the order list. Filter choices live in fields rather than in the views, so they
 * survive between reloads and are read afresh by getOrderList on every request.
 */
public class OrderListActivity extends BaseActivity {

    private static final String TAG = "OrderListActivity";
    /**
     * hasPermissions checks all three together, so a missing storage permission also blocks the
     * call action, and a missing call permission also blocks the PDF actions.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE
    };
    private LinearLayout headingLayout;
    private TextView txtAll, txtToday, txtPending, txtUpcomming;
    private EnquiryListAdapter enquiryListAdapter;
    /**
     * Either "asc" or "desc"; it becomes the request's sort_type and starts as "desc".
     */
    private String sort_type;
    /**
     * Reset before every reload from offset "0" so its page counting starts again from the first
     * page rather than from the old list's length.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private Dialog advancedSearchDialog;
    private Spinner assignedUserSpinner, regionSpinner, statuSpinner, sortbySpinner, savedsearchSpinner;
    private ArrayAdapter<String> assignedUserAdapter, regionAdapter, sortbyAdapter, statusAdapter;
    private ArrayList<String> assignedUserList, sortbyList, statusList, regionList, regionMasterId, sort_code, enquiryStatusId;
    private String from_date, to_date;
    private TextView tvfromdate, tvtodate;
    /**
     * Shared by both date pickers, so after a from-date is picked the to-date picker opens on that
     * same day instead of today.
     */
    Calendar dateTime = Calendar.getInstance();
    private JSONObject jsonObject;
    private JSONArray jarraySortby, jarrayStatus, jarrayRegion, jarryAssignedUser;
    private TextView tvhot, tvwarm, tvcold;
    /**
     * At most one of the three is true after any radio tap; the apply handler turns the true one
     * into "1", "2" or "3" for S_SearchHWC, and none true means no such filter.
     */
    private Boolean hotpressed = false, warmpressed = false, coldpressed = false;
    /**
     * Region display name to region_master_id, filled from the dropdown response. A name that
     * appears twice keeps the id of its last occurrence.
     */
    private Map regionIdMap = new HashMap<>();
    /**
     * Status display name to enquiry_status_id; as with regions, a repeated name resolves to its
     * last entry.
     */
    private Map statusIdMap = new HashMap<>();
    /**
     * Sort display name to its Integer position in orderAdvancedSearch.save_search_sort, not to a
     * code, so the apply handler reads both codes from that entry by index.
     */
    private Map sortByMap = new HashMap<>();
    /**
     * Set to the logged-in user's id when the user list arrives, then overwritten by a name match
     * on apply; if no name matches, the previous id is kept.
     */
    private String assigneduserid_spinner = "0";
    private String regionid_spinner = "0";
    private String sortby_spinner = " ";
    private String savedsearch_spinner = "0";
    private String statusid_spinner = "0";
    private RadioButton ascradiobutton, descradiobutton;
    private String function = "";
    private String DefaultBranchid = "0";
    /**
     * Sent as client_id_enq_list; stays "" unless a client id is passed in the extras, which
     * limits the list to that client.
     */
    private String spinnerdataurl, Companyid, globalclientidwegot = "";
    ActionBar ab;

    private SessionLite sessionLite;
    private boolean isEdit = false;
    private EnqByIdResp enqByIdResp;


    /**
     * One of "justviewit", "shareviawhatsapp", "shareviawhatsappbus" or "shareviaemail";
     * onPostExecute reads it to decide what happens after the download.
     */
    private String whatTodoWiththeQuot = "";
    private String fromwhere;


    private Dialog quotDialog, callDialog;

    private ImageView calliconimage, imgNoResult;
    private TextView callDialogNumber;
    private TextView callDialogueName;
    private RelativeLayout mLayoutMain;
    /**
     * Target file of the running download; generateFile sets it before the task starts, and the
     * task writes into it from its background thread.
     */
    private File fileCreated;
    /**
     * "q" for quotation or "i" for invoice; it selects both the local file name and the flag sent
     * to the export URL, so it must not change between download and open.
     */
    private String flagValue = "q";

    private EnquiryListResp enquiryList;
    /**
     * Row of the last tap; the quotation dialog buttons use it to find the order id.
     */
    private int mPos = 0;
    private MaterialSearchView materialSearchView;
    private String Loggeduserid;
    private String activity;

    /**
     * These defaults match the ones restored by the cancel button: sort by lastupdate_date, date
     * range mode "1", no text search.
     */
    private String save_search_sort_code = "",
            S_DateRangeMode = "1",
            strSearchQuery = "";
    /**
     * The four filter lists are replaced with fresh lists on apply and cancel; each holds zero or
     * one id.
     */
    private List<String> S_SearchHWC;
    private List<String> S_region;
    private List<String> S_assigned;
    private List<String> S_enquirystatus;
    private String strUserID;
    private OrderListBody orderListBody;
    private OrderAdvancedSearch orderAdvancedSearch;
    private AVLoadingIndicatorView avlProgress;
    private   List<AssignedUsers> assignedUsersList;
    private String assigneduserurl;

    /**
     * Reads session and extras, wires the tabs, list and scroll paging, loads the first page, then
     * builds the dialogs and search view. The scroll listener must exist before loadList is
     * called, and the filter defaults must be set first, because getOrderList reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_list);
        avlProgress =findViewById(R.id.id_avi_progressbar);
        imgNoResult = findViewById(R.id.id_no_result_img);
        mLayoutMain = findViewById(R.id.id_order_enq_adv_search);
        headingLayout = findViewById(R.id.id_recycler_view_layout_h);
        tvhot = (TextView)findViewById(R.id.tvenduser);
        tvwarm = (TextView)findViewById(R.id.tvdistributer);
        tvcold = (TextView)findViewById(R.id.tvvendor);
        assignedUserSpinner = findViewById(R.id.spassigneduser);
        spinnerdataurl = Config.LITE_URL_DEFAULT+"getOrdersearchDropdowns/1";
        fromwhere = getIntent().getStringExtra("fromwhere");
        function = getIntent().getStringExtra("function");
        sessionLite = new SessionLite(this);


        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        Loggeduserid = String.valueOf(sessionLite.getliteUserid());

        Toolbar mToolbar = (Toolbar) findViewById(R.id.ordermaterialtoolbarid);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ab = getSupportActionBar();

        Intent intent = getIntent();
        activity = intent.getStringExtra("activity");
        function = intent.getStringExtra("function");
        headingLayout.setVisibility(View.GONE);
        ab.setTitle("Order Lists");


        // The session flag is consumed once and reset to 0, so the next opening of this screen is
        // not treated as coming from a client.
        if (sessionLite.getisfromclient()==1)
        {
            globalclientidwegot = intent.getStringExtra("clientidpassed");
            sessionLite.setisfromclient(0);
        }


        // activity must be non-null here because equals is called on it. For these eight source
        // screens the client id from the extras restricts the list to that client.
        if ((activity.equals("enquirylist_fromclient")) ||
                (activity.equals("orderlist_fromclient")) ||
                (activity.equals("enquirylist_fromcheckin")) ||
                (activity.equals("orderlist_fromcheckin")) ||
                (activity.equals("fromEditorderpayment_fromcheckin")) ||
                (activity.equals("fromEditenquirypayment_fromcheckin")) ||
                (activity.equals("fromEditorderpayment_clientlist")) ||
                (activity.equals("fromEditenquirypayment_clientlist")))
        {
            globalclientidwegot = intent.getStringExtra("clientidpassed");
        }


        txtAll = findViewById(R.id.id_h_all_txt);
        txtToday = findViewById(R.id.id_h_today_txt);
        txtPending = findViewById(R.id.id_h_pending_txt);
        txtUpcomming = findViewById(R.id.id_h_upcomming_txt);

        // Tab codes stored in Utils and sent as S_today_followup_list: All is "1", Today "2",
        // Upcoming "3", Pending "4". Switching tabs keeps the search text and advanced filters.
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("1");  //this is for all
                setHeadingColor(txtAll);
                scrollListener.resetState();
                loadList("0");
            }
        });
        txtToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("2");  //this is for today
                setHeadingColor(txtToday);
                scrollListener.resetState();
                loadList("0");
            }
        });
        txtPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("4");  //this is for pending
                setHeadingColor(txtPending);
                scrollListener.resetState();
                loadList("0");
            }
        });
        txtUpcomming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().setEnqType("3");  //this is for upcomming
                setHeadingColor(txtUpcomming);
                scrollListener.resetState();
                loadList("0");
            }
        });

        // A vertical list with dividers; setHasFixedSize tells the RecyclerView that item changes
        // do not resize the view itself.
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Starts with an empty data list so the adapter has something to show and onLoadMore can
        // read its size before the first response arrives.
        enquiryList = new EnquiryListResp();
        enquiryList.data = new ArrayList<>();

        enquiryListAdapter = new EnquiryListAdapter(this, enquiryList);
        recyclerView.setAdapter(enquiryListAdapter);

        // The page number from the listener is passed as the offset string; getOrderList appends
        // for any offset above zero and replaces the list for "0".
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadList(String.valueOf(page));
                enquiryListAdapter.notifyItemRangeChanged(enquiryListAdapter.getItemCount(), enquiryList.data.size() - 1);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // One listener serves every button in a row, dispatched by the clicked view's id; any
        // exception is logged so a bad row does not close the screen.
        enquiryListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                mPos = position;
                try {
                    if (view.getId() == R.id.id_call_button) {
                        // Fills the shared call dialog with this row's number and name;
                        // initCallDialog must already have run, which onCreate does before any tap
                        // can happen.
                        callDialogNumber.setText(enquiryList.data.get(position).client_mobile_number);
                        callDialogueName.setText(enquiryList.data.get(position).client_name);

                        callDialog.show();
                    }
                    if (view.getId() == R.id.id_enq_list_edit) {
                        Intent intent = new Intent(getApplicationContext(), OrderAddActivity.class);
                        sessionLite.setlitesearchquery("");
                        intent.putExtra("Enquiryid", enquiryList.data.get(position).enquiry_id);
                        intent.putExtra("activity", activity);
                        intent.putExtra("clientname_checkin", enquiryList.data.get(position).client_name);

                        // When the screen was opened without a function extra it becomes
                        // "AdvancedSearch", and the field keeps that value for later taps and for
                        // the other screens started below.
                        if (function == null) {
                            function = "AdvancedSearch";
                        }
                        intent.putExtra("function", function);

                        startActivity(intent);
                    }
                    if (view.getId() == R.id.id_enq_payments) {
                        Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                        // Payments only open when the source screen was exactly "orderlist"; for
                        // other sources the tap does nothing.
                        if (activity.equals("orderlist")) {
                            intent.putExtra("pagename", "O");
                            intent.putExtra("Enquiryid", enquiryList.data.get(position).enquiry_id);

                            intent.putExtra("function", function);


                            startActivity(intent);
                        }
                    }

                    // The stored search query is cleared before leaving, as for the edit screen.
                    if (view.getId() == R.id.id_enq_uploads) {
                        Intent intent = new Intent(getApplicationContext(), Documentuploadactivity.class);
                        sessionLite.setlitesearchquery("");
                        intent.putExtra("pagename", activity);

                        intent.putExtra("client_id", enquiryList.data.get(position).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(position).enquiry_id);

                        intent.putExtra("function", function);

                        startActivity(intent);
                    }

                    if (view.getId() == R.id.id_enq_history) {
                        Intent intent = new Intent(OrderListActivity.this, NewHistoryActivity.class);
                        intent.putExtra("pagename", "FromOrderEnquiryList");
                        intent.putExtra("client_id", enquiryList.data.get(position).client_id);
                        intent.putExtra("enquiry_id", enquiryList.data.get(position).enquiry_id);

                        startActivity(intent);
                    }

                    // flagValue is set before the permission check, so the dialog shown now or
                    // after a later tap downloads the quotation rather than the invoice.
                    if (view.getId() == R.id.id_enq_quot) {
                        flagValue = "q";
                        if (hasPermissions(OrderListActivity.this)) {
                            quotDialog.show();
                        } else {
                            requestAppPermissions();
                        }
                    }
                    // Same as the quotation path but with "i", which makes generateFile ask for
                    // the invoice and save it under the invoice file name.
                    if (view.getId() == R.id.id_enq_invoice) {
                        flagValue = "i";
                        if (hasPermissions(OrderListActivity.this)) {
                            quotDialog.show();
                        } else {
                            requestAppPermissions();
                        }
                    }


                } catch (Exception ex) {
                    Log.e("onItemClick", ex.getMessage());
                }

            }
        });
        // Initial filter state: empty lists, newest-updated first, no date range. S_SearchHWC must
        // be non-null because getOrderList calls size on it.
        S_SearchHWC = new ArrayList<>();
        S_region = new ArrayList<>();
        S_assigned = new ArrayList<>();
        S_enquirystatus = new ArrayList<>();
        save_search_sort_code = "lastupdate_date";
        sort_type = "desc";
        from_date = "";
        to_date = "";
        strUserID = String.valueOf(sessionLite.getliteUserid());

        // The first load always starts on the All tab.
        Utils.getInstance().setEnqType("1");
        setHeadingColor(txtAll);
        loadList("0");

        // The dialogs are built after the first request is queued; its reply comes back later on
        // the main thread, so ordering here does not affect it.
        initCallDialog();
        initQuotDialog();
        initAdvancedSearchDialog();

        // Submitting a query replaces strSearchQuery, switches to the All tab and reloads from the
        // start; advanced filters stay in force. Typing alone triggers nothing because
        // onQueryTextChange does no work.
        materialSearchView = (MaterialSearchView) findViewById(R.id.ordermaterialsearchviewid);
        materialSearchView.closeSearch();
        materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                strSearchQuery = query;
                Utils.getInstance().setEnqType("1");
                setHeadingColor(txtAll);
                scrollListener.resetState();
                loadList("0");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    /**
     * Four buttons that each record the chosen follow-up action and start the download of the
     * tapped row's document; the action is read only after the download ends.
     */
    private void initQuotDialog() {
        try {
            quotDialog = new Dialog(this);
            quotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quotDialog.setContentView(R.layout.quotdialog_layout);

            ImageView viewQuot = quotDialog.findViewById(R.id.btnviewquotid);
            ImageView viewWhatsapp = quotDialog.findViewById(R.id.btnwhatsappquotid);
            ImageView viewWhatsappBusiness = quotDialog.findViewById(R.id.id_whatsapp_business);
            ImageView viewEmail = quotDialog.findViewById(R.id.btnemailquotid);

            // Default action, replaced by whichever button is pressed.
            whatTodoWiththeQuot = "justviewit";

            viewQuot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "justviewit";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });
            viewWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "shareviawhatsapp";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });
            viewWhatsappBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "shareviawhatsappbus";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });
            viewEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatTodoWiththeQuot = "shareviaemail";
                    generateFile(enquiryList.data.get(mPos).enquiry_id);
                }
            });

        } catch (Exception ex) {
            Log.e("initQuotDialog", ex.getMessage());
        }
    }


    /**
     * Builds the local file under the app's external files directory in crmlite_files, named by
     * flagValue, and starts the download from the export URL with the order id and flag as query
     * parameters. The dialog is dismissed at once; the task runs on.
     */
    private void generateFile(String OrderId) {


        String path_crmgenerated = this.getExternalFilesDir(null).getAbsolutePath();

        File crmgenerated = new File(path_crmgenerated, "crmlite_files");
        // mkdir returns false when the folder already exists; that result is not needed because
        // the file below is created either way.
        crmgenerated.mkdir();
        if (flagValue.equals("q")) {
            fileCreated = new File(crmgenerated, "quotationgenerated.pdf");

        } else if (flagValue.equals("i")) {
            fileCreated = new File(crmgenerated, "invoicegenerated.pdf");
        }

        // Values are joined into the query string as they are, so an order id is expected to need
        // no URL encoding.
        final String url = Config.API_URL_MAIN+"ajax/ExportQuotMobile.php?order_id=" + OrderId + "&flag=" + flagValue;
        try {
            // createNewFile returns false if the file is left from a previous download; the
            // FileOutputStream opened later truncates it, so old content is replaced.
            fileCreated.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new downloadfile().execute(url);

        quotDialog.dismiss();

    }


    /**
     * Downloads the URL given as the only parameter into fileCreated. Returns "yes" on success and
     * "No" on a malformed URL or an I/O error, and the timer drives the progress bar until
     * onPostExecute cancels it.
     */
    private class downloadfile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        Timer timer = new Timer();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal bar that the user can dismiss; dismissing it does not cancel the
            // download itself.
            progressDialog = new ProgressDialog(OrderListActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            OutputStream output = null;
            InputStream input = null;
            try {

                // Opening the output first means a failure to create the file is reported as an
                // IOException and gives "No".
                output = new FileOutputStream(fileCreated);

                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = url.getFile().length();

                // Input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                byte data[] = new byte[1024];

                long total = 0;
                int count = 0;

                // read returns -1 at end of stream, and with a non-empty buffer it blocks rather
                // than returning 0, so the loop ends only at the end of the download.
                while ((count = input.read(data)) > 0) {
                    total += count;
                    output.write(data, 0, count);

                    publishProgress("" + (int) ((total * 100) / fileLength));

                }

                // Flush the output stream
                output.flush();
                // Close the output stream
                output.close();
                // Close the input stream
                input.close();

            } catch (MalformedURLException e) {
                Log.e("downloadfile", "MalformedURLException " + e.getMessage());
                return "No";
            } catch (IOException e) {
                Log.e("downloadfile", "IOException " + e.getMessage());
                return "No";
            } finally {
                // A failed download still lets go of both streams.
                IOUtils.closeQuietly(output, input);
            }

            // Any other outcome has already returned "No"; onPostExecute compares against "yes"
            // exactly.
            return "yes";

        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // Advances the progress bar on a timer instead of using the reported value
            super.onProgressUpdate(progress);
            // A one-element array because the anonymous task cannot change a local variable; with
            // this, every call gets its own counter.
            final int[] shownProgress = {0};
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        shownProgress[0] += 3;
                        progressDialog.setProgress(shownProgress[0]);
                    } catch (Exception ex) {
                        Log.e("timerTask", "Exception " + ex.getMessage());
                    }
                }
            };
            // First step one second after scheduling, then one every second, until onPostExecute
            // cancels the shared timer.
            timer.schedule(timerTask, 1000, 1000);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Both branches cancel the timer and dismiss the dialog; only success moves on to the
            // chosen action.
            if (result.equals("yes")) {
                timer.cancel();
                progressDialog.dismiss();
                // A value other than the four known actions leaves the file saved with nothing
                // opened.
                if (whatTodoWiththeQuot.equals("justviewit")) {
                    openfile();
                } else if (whatTodoWiththeQuot.equals("shareviawhatsapp") || whatTodoWiththeQuot.equals("shareviawhatsappbus")) {
                    shareviaWhatsapp();
                } else if (whatTodoWiththeQuot.equals("shareviaemail")) {
                    shareviaEmail();
                }

            } else {
                timer.cancel();
                progressDialog.dismiss();
                Toast.makeText(OrderListActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shares the downloaded file through Gmail. The path rebuilt here must match the one
     * generateFile wrote, and the authority must match the FileProvider declared for this package,
     * or getUriForFile throws.
     */
    public void shareviaEmail() {
        if (flagValue.equals("q")) {
            File file = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/quotationgenerated.pdf");
            final Uri fileURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    file);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, fileURI);
            // This targets the Gmail app only, rather than offering a chooser; without it a toast
            // says so.
            share.setPackage("com.google.android.gm");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No Gmail found in your device", Toast.LENGTH_SHORT).show();
            }
        } else if (flagValue.equals("i")) {
            File file = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/invoicegenerated.pdf");
            final Uri fileURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    file);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, fileURI);
            share.setPackage("com.google.android.gm");
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No Gmail found in your device", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sends the PDF straight to the WhatsApp package; any failure, including the app not being
     * installed, shows a snackbar instead of crashing.
     */
    private void shareViaPlainWhatsApp(Uri fileurl)
    {
        try {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("application/pdf");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileurl);
            startActivity(sendIntent);

        } catch (Exception ex) {
            showSnackBar(mLayoutMain, "No WhatsApp found in your device.");
        }
    }

    /**
     * Looks up the WhatsApp Business package first, so a missing app raises NameNotFoundException
     * before any intent is started, then opens a chooser limited to that package.
     */
    private void shareViaWhatsAppBusiness(Uri fileurl)
    {
            PackageManager pm = getPackageManager();
            try {
                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("application/pdf");
                pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA);
                sendIntent.setPackage("com.whatsapp.w4b");
                sendIntent.putExtra(Intent.EXTRA_STREAM, fileurl);
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            } catch (PackageManager.NameNotFoundException e) {
                showSnackBar(mLayoutMain, "No WhatsApp found in your device.");
            }
            catch (Exception ex)
            {
                showSnackBar(mLayoutMain, "No WhatsApp found in your device.");
            }
    }

    /**
     * Picks the quotation or invoice file by flagValue and hands its content URI to one of the two
     * share helpers. The outer catch covers getUriForFile failing before either helper runs.
     */
    public void shareviaWhatsapp() {
        try {
            if (flagValue.equals("q")) {
                File file = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/quotationgenerated.pdf");
                Uri fileurl = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                // Only the plain WhatsApp choice uses shareViaPlainWhatsApp; every other value
                // reaching here goes to WhatsApp Business.
                if (whatTodoWiththeQuot.equals("shareviawhatsapp")) {
                    shareViaPlainWhatsApp(fileurl);
                } else {
                    shareViaWhatsAppBusiness(fileurl);
                }
            } else if (flagValue.equals("i")) {

                File file = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/invoicegenerated.pdf");
                Uri fileurl = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                if (whatTodoWiththeQuot.equals("shareviawhatsapp")) {
                    shareViaPlainWhatsApp(fileurl);
                } else {
                    shareViaWhatsAppBusiness(fileurl);
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, "No whatsapp found in your device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The OK action has an empty listener; a Snackbar action tap still dismisses the bar, so the
     * button just closes it early. setDuration replaces LENGTH_LONG with ten seconds.
     */
    private void showSnackBar(View view, String message) {
        Snackbar snackbar;
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.setDuration(10000);
        snackbar.show();
    }

    /**
     * Opens the downloaded PDF in a viewer. FLAG_GRANT_READ_URI_PERMISSION lets the viewer read
     * the content URI, which it could not do with only the file path.
     */
    public void openfile() {
        if (flagValue.equals("q")) {
            File file = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/quotationgenerated.pdf");
            final Uri fileURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileURI, "application/pdf");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No app found to open this file", Toast.LENGTH_SHORT).show();
            }
        } else if (flagValue.equals("i")) {
            File file = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/crmlite_files/invoicegenerated.pdf");
            final Uri fileURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider",
                    file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileURI, "application/pdf");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No app found to open this file", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * The whole dialog layout is the call button; ACTION_CALL places the call directly, which is
     * why CALL_PHONE is part of PERMISSIONS.
     */
    private void initCallDialog() {
        callDialog = new Dialog(this);
        callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        callDialog.setContentView(R.layout.layout_calldialog);

        callDialogNumber = (TextView) callDialog.findViewById(R.id.txtcalldialogcontactnumberid);
        calliconimage = (ImageView) callDialog.findViewById(R.id.imgcalldialogcallbuttonid);
        callDialogueName = callDialog.findViewById(R.id.id_call_client_name);
        RelativeLayout relativeLayout = callDialog.findViewById(R.id.id_call_main_layout);


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("initCallDialog", "onClick");
                if (hasPermissions(OrderListActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is read from the dialog's text view, which the row tap filled in,
                    // so the dialog must be shown through a row before this runs.
                    intent.setData(Uri.parse("tel:" + callDialogNumber.getText().toString()));
                    startActivity(intent);
                    callDialog.dismiss();
                } else {
                    Log.e("initCallDialog", "else");
                    requestAppPermissions();
                }
            }
        });
    }

    /**
     * Asks only when something is missing; 234 is the request code the result callback reports.
     */
    private void requestAppPermissions() {
        if (!hasPermissions(this)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 234);
        }
    }

    //this is the method which actually checks for the permission
    private static boolean hasPermissions(Context context) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Repaints all four tabs in their own background colours with white text, then marks the
     * chosen one black on white, so exactly one tab looks selected.
     */
    private void setHeadingColor(TextView textView) {
        txtAll = findViewById(R.id.id_h_all_txt);
        txtToday = findViewById(R.id.id_h_today_txt);
        txtPending = findViewById(R.id.id_h_pending_txt);
        txtUpcomming = findViewById(R.id.id_h_upcomming_txt);

        txtAll.setTextColor(getResources().getColor(R.color.White));
        txtAll.setBackgroundColor(getResources().getColor(R.color.ToDoYellow));
        txtToday.setTextColor(getResources().getColor(R.color.White));
        txtToday.setBackgroundColor(getResources().getColor(R.color.ToDoBlue));
        txtPending.setTextColor(getResources().getColor(R.color.White));
        txtPending.setBackgroundColor(getResources().getColor(R.color.ToDoGreen));
        txtUpcomming.setTextColor(getResources().getColor(R.color.White));
        txtUpcomming.setBackgroundColor(getResources().getColor(R.color.ToDoRed));

        textView.setTextColor(getResources().getColor(R.color.Black));
        textView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so they are stored unchanged and
     * formatted as the user expects.
     */
    DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateFromDateLabel();
        }
    };

    DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateTime.set(Calendar.YEAR, year);
            dateTime.set(Calendar.MONTH, monthOfYear);
            dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateToDateLabel();
        }
    };

    private void updateFromDateLabel() {
        // This display format must match the pattern toServerDate parses, or the chosen date is sent as
        // an empty string.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvfromdate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Writes the to-date label in the same dd-MM-yyyy form that toServerDate parses.
     */
    private void updateToDateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvtodate.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Opens on the shared calendar's date, which is today until one of the pickers changes it.
     */
    private void showFromDatePicker() {
        new DatePickerDialog(this, fromDateSetListener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showToDatePicker() {
        new DatePickerDialog(this, toDateSetListener, dateTime
                .get(Calendar.YEAR), dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Binds the search view to the menu item so the item opens it; materialSearchView is set in
     * onCreate, which runs before the menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lite_orders, menu);
        MenuItem item = menu.findItem(R.id.ordersearchitem);
        materialSearchView.setMenuItem(item);
        return true;
    }

    /**
     * Home closes the screen; the advanced search item shows the dialog built in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                onBackPressed();
                return true;
            case R.id.advancedsearchid:
                advancedSearchDialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Fills the assigned-user spinner from the server. Index 0 is "Select", so spinner position i
     * + 1 holds the name at index i of assignedUsersList. An unsuccessful reply leaves the spinner
     * without an adapter.
     */
    private void getAssignedUsers() {
        avlProgress.setVisibility(View.VISIBLE);
        assignedUserList = new ArrayList<>();
            String companyId = String.valueOf(sessionLite.getliteCompanyid());
            String loggeduserId = String.valueOf(sessionLite.getliteUserid());
            apiInterface.getAssignedUsers(companyId,loggeduserId,"enquiry")
                    .enqueue(new Callback<List<AssignedUsers>>() {
                        @Override
                        public void onResponse(Call<List<AssignedUsers>> call, Response<List<AssignedUsers>> response) {
                                avlProgress.setVisibility(View.GONE);
                                if(response.isSuccessful()) {
                                    assignedUserList.add("Select");
                                    assignedUsersList = response.body();
                                    for (int i = 0; i < assignedUsersList.size(); i++) {
                                        assignedUserList.add(assignedUsersList.get(i).full_name);
                                        // If the logged-in user is in the list, their id becomes
                                        // the default assigned id used when a chosen name has no
                                        // match.
                                        if ((assignedUsersList.get(i).user_id).equals(String.valueOf(sessionLite.getliteUserid()))) {
                                            assigneduserid_spinner = (assignedUsersList.get(i).user_id);
                                        }
                                    }
                                    assignedUserSpinner.setAdapter(new ArrayAdapter(OrderListActivity.this, android.R.layout.simple_spinner_dropdown_item, assignedUserList));
                                    // Position 0 is "Select", so the list opens with no
                                    // assigned-user filter.
                                    assignedUserSpinner.setSelection(0);
                                }
                            }

                        @Override
                        public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                            Log.e("getAssignedUsers",t.getMessage());
                            avlProgress.setVisibility(View.GONE);
                        }
                    });
    }

    /**
     * Builds the request body from the current filter fields and asks for the page at offset. A
     * reply for "0" replaces the list, a later page is appended, and the tab counts are updated
     * from the summary fields.
     */
    private void getOrderList(String offset) {
        avlProgress.setVisibility(View.VISIBLE);
        imgNoResult.setVisibility(View.GONE);
        orderListBody = new OrderListBody();
        // The text search is sent as the customer/company field; it is "" unless a query was
        // submitted.
        orderListBody.S_CustromerCompany = strSearchQuery;
        orderListBody.S_Login_User_ID = strUserID;
        orderListBody.S_FollowUpDate = "";
        orderListBody.client_id_enq_list = globalclientidwegot;
        orderListBody.S_FollowUpDate_Sort_By = "";
        orderListBody.S_ORDERBY = "";
        orderListBody.S_Updated_Sort_By = "";
        orderListBody.S_ClosureDate_Sort_By = "";
        orderListBody.S_DateRangeMode = S_DateRangeMode;
        orderListBody.S_today_followup_list = Utils.getInstance().getEnqType();
        orderListBody.S_Invoice = "";
        // A filter that was never set is sent as an empty list rather than null.
        if (S_region != null)
            orderListBody.S_region = S_region;
        else
            orderListBody.S_region = new ArrayList<>();
        if (S_assigned != null)
            orderListBody.S_assigned = S_assigned;
        else
            orderListBody.S_assigned = new ArrayList<>();
        if (S_enquirystatus != null)
            orderListBody.S_enquirystatus = S_enquirystatus;
        else
            orderListBody.S_enquirystatus = new ArrayList<>();
        orderListBody.S_FromDate = from_date;
        orderListBody.S_ToDate = to_date;
        orderListBody.save_search_sort_code = save_search_sort_code;
        orderListBody.sort_type = sort_type;
        if (S_SearchHWC.size() > 0) {
            orderListBody.S_SearchHWC = S_SearchHWC;
        } else {
            orderListBody.S_SearchHWC = new ArrayList<>();
        }

        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        apiInterface.getOrderList(companyId, offset,orderListBody)
                .enqueue(new Callback<EnquiryListResp>() {
                    @Override
                    public void onResponse(Call<EnquiryListResp> call, Response<EnquiryListResp> response) {
                        try {
                            // Example: the first load and every filter change use "0" and replace
                            // enquiryList; scrolling to page 2 sends "2" and adds the rows after
                            // the existing ones.
                            if (Integer.parseInt(offset) > 0) {
                                enquiryList.data.addAll(enquiryList.data.size(), response.body().data);
                            } else {
                                // The field now points to the reply object, so the click handlers
                                // and the quotation dialog, which read this field, see the new
                                // rows too.
                                enquiryList = response.body();
                            }
                            enquiryListAdapter.setList(enquiryList);
                            // Only an empty total list shows the no-result image; it was hidden
                            // when the request started.
                            if(enquiryList.data.size()==0)
                            {
                               imgNoResult.setVisibility(View.VISIBLE);
                            }

                            enquiryListAdapter.setOrder(true);
                            avlProgress.setVisibility(View.GONE);
                            if(enquiryList.summary!=null)
                            {
                                // Takes the count from the first summary entry only.
                                txtAll.setText("All - "+enquiryList.summary.get(0).summary);
                            }
                            if(enquiryList.followups!=null)
                            {
                                txtToday.setText("Today - "+enquiryList.followups);
                            }
                            if(enquiryList.upcoming!=null)
                            {
                                txtUpcomming.setText("Upcoming - "+enquiryList.upcoming);
                            }
                            if(enquiryList.pending!=null)
                            {
                                txtPending.setText("Pending - "+enquiryList.pending);
                            }
                        } catch (Exception ex) {
                            // an error reply or one without a summary still ends the loading
                            Log.e("EnquiryList catch", String.valueOf(ex));
                            avlProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<EnquiryListResp> call, Throwable t) {
                        Log.e("EnquiryList", "onFailure " + t.getMessage());
                        avlProgress.setVisibility(View.GONE);
                        // A failed request drops the search text, so the next reload is unfiltered
                        // by it.
                        strSearchQuery = "";
                    }
                });
    }

    /**
     * Builds the advanced-search dialog, starts both dropdown requests, and wires apply and
     * cancel. Apply copies the dialog's choices into the filter fields and reloads from the start;
     * cancel restores the defaults and reloads.
     */
    private void initAdvancedSearchDialog() {
        advancedSearchDialog = new Dialog(this);
        advancedSearchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        advancedSearchDialog.setContentView(R.layout.dlg_advanced_search);
        advancedSearchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((RadioButton) advancedSearchDialog.findViewById(R.id.tvenduser)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotpressed = true;
                warmpressed = false;
                coldpressed = false;
            }
        });

        ((RadioButton) advancedSearchDialog.findViewById(R.id.tvdistributer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotpressed = false;
                coldpressed = false;
                warmpressed = true;
            }
        });


        ((RadioButton) advancedSearchDialog.findViewById(R.id.tvvendor)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotpressed = false;
                coldpressed = true;
                warmpressed = false;
            }
        });


        // Reassigned to the dialog's spinner before the request starts, so the adapter built in
        // the callback goes to the spinner the user sees here.
        assignedUserSpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spassigneduser);
        getAssignedUsers();

        regionSpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spregion);
        sortbySpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spsortby);
        statuSpinner = (Spinner) advancedSearchDialog.findViewById(R.id.spstatus);

        getRegion_Status_SortBy();


        tvfromdate = (TextView) advancedSearchDialog.findViewById(R.id.tvfromdate);
        tvtodate = (TextView) advancedSearchDialog.findViewById(R.id.tvtodate);

        // Empty labels make toServerDate return "", which sends no date range until a date is
        // picked.
        tvfromdate.setText("");
        tvtodate.setText("");

        tvfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden before the picker opens so it does not cover the dialog.
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                showFromDatePicker();
            }
        });

        tvtodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                showToDatePicker();
            }
        });

        ascradiobutton = (RadioButton) advancedSearchDialog.findViewById(R.id.ascradiobutton);
        descradiobutton = (RadioButton) advancedSearchDialog.findViewById(R.id.descradiobutton);

        // Each button clears the other by hand, so only one order is checked at a time.
        ascradiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ascradiobutton.setChecked(true);
                descradiobutton.setChecked(false);
            }
        });

        descradiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descradiobutton.setChecked(true);
                ascradiobutton.setChecked(false);
            }
        });

        Button search_apply_btn = (Button) advancedSearchDialog.findViewById(R.id.id_search_apply_btn);
        search_apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Marks in the session that a search was applied from this dialog.
                new SessionLite(OrderListActivity.this).setisfromadvancedsearch(1);



                // Example: tapping the second option sets warmpressed, so s_searchhwc is "2" and
                // S_SearchHWC becomes a one-item list; with no option tapped it stays "" and the
                // list stays empty.
                String s_searchhwc = "";
                if (hotpressed) {
                    s_searchhwc = "1";
                }
                {
                    if(warmpressed)
                    s_searchhwc = "2";}
                {
                    if(coldpressed)
                    s_searchhwc = "3";
                }


                String sortOrder = "";
                // Anything other than a checked asc button, including neither checked, sends
                // "desc".
                if(ascradiobutton.isChecked())
                {
                    sortOrder = "asc";
                }
                else
                {
                    sortOrder = "desc";
                }

                // Without the user list (its request failed) no user is picked.
                String assigneduser_spinner = assignedUserSpinner.getSelectedItem() != null ? assignedUserSpinner.getSelectedItem().toString() : "Select";
                String region_spinner = regionSpinner.getSelectedItem().toString();
                String status_spinner = statuSpinner.getSelectedItem().toString();
                String sortby_spinner = sortbySpinner.getSelectedItem().toString();

                String fromdate = tvfromdate.getText().toString();
                String todate = tvtodate.getText().toString();
                // Both dates are turned from day-month-year to year-month-day; an empty or
                // unreadable label becomes "".
                fromdate = toServerDate(fromdate);
                todate = toServerDate(todate);


                S_SearchHWC = new ArrayList<>();
                if (s_searchhwc.length() > 0) {
                    S_SearchHWC.add(s_searchhwc);
                }


                S_region = new ArrayList<>();
                // "Select" means no region filter; otherwise the display name is turned into its
                // id through regionIdMap.
                if (!region_spinner.equals("Select")) {
                    String regionId = (String) regionIdMap.get(region_spinner);
                    S_region.add(regionId);
                }


                S_assigned = new ArrayList<>();
                if (!assigneduser_spinner.equals("Select")) {
                    // The chosen name is matched against the loaded users; with two users of the
                    // same name, the last match's id wins.
                    for (int i = 0; i < assignedUsersList.size(); i++) {
                        if ((assignedUsersList.get(i).full_name).equals(assigneduser_spinner))
                            assigneduserid_spinner = (assignedUsersList.get(i).user_id);
                    }
                    S_assigned.add(assigneduserid_spinner);
                }


                S_enquirystatus = new ArrayList<>();
                if (!status_spinner.equals("Select")) {
                    statusid_spinner = (String) statusIdMap.get(status_spinner);
                    S_enquirystatus.add(statusid_spinner);
                }


                // The sort list gets no "Select" entry, unlike region and status, so whenever it
                // has options one is chosen, and the defaults below apply only to an option that
                // is itself named Select.
                if (!sortby_spinner.equals("Select")) {
                    // Example: with sort options A then B, sortByMap holds A to 0 and B to 1, so
                    // choosing B reads both codes from entry 1.
                    int code = (int) sortByMap.get(sortby_spinner);
                    save_search_sort_code = orderAdvancedSearch.save_search_sort.get(code).save_search_sort_code;
                    S_DateRangeMode = orderAdvancedSearch.save_search_sort.get(code).advanced_search_code;
                } else {
                    save_search_sort_code = "lastupdate_date";
                    S_DateRangeMode = "1";
                }

                // Applying clears the text search so only the dialog's filters apply, and the list
                // returns to the All tab.
                strSearchQuery = "";
                sort_type = sortOrder;
                from_date = fromdate;
                to_date = todate;

                Utils.getInstance().setEnqType("1");
                setHeadingColor(txtAll);
                scrollListener.resetState();
                loadList("0");

                advancedSearchDialog.dismiss();
            }
        });

        Button search_cancel_btn = (Button) advancedSearchDialog.findViewById(R.id.id_search_cancel_btn);
        // Restores the same defaults as onCreate and resets the assigned spinner; the other dialog
        // widgets keep their choices, so a later apply reuses them.
        search_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                S_SearchHWC = new ArrayList<>();
                S_region = new ArrayList<>();
                S_assigned = new ArrayList<>();
                S_enquirystatus = new ArrayList<>();
                save_search_sort_code = "lastupdate_date";
                S_DateRangeMode = "1";
                sort_type = "desc";
                from_date = "";
                to_date = "";
                strSearchQuery = "";
                assignedUserSpinner.setSelection(0);

                Utils.getInstance().setEnqType("1");
                setHeadingColor(txtAll);
                scrollListener.resetState();
                loadList("0");

                advancedSearchDialog.dismiss();
            }
        });
    }

    /**
     * Fills the region, status and sort dropdowns from one reply and builds the name-to-id maps
     * used on apply. A null body or missing list is caught and logged, leaving the spinners
     * without adapters.
     */
    private void getRegion_Status_SortBy() {

        avlProgress.setVisibility(View.VISIBLE);
        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        apiInterface.getOrderSearch(companyId)
                .enqueue(new Callback<OrderAdvancedSearch>() {
                    @Override
                    public void onResponse(Call<OrderAdvancedSearch> call, Response<OrderAdvancedSearch> response) {
                        avlProgress.setVisibility(View.GONE);
                        try {
                            orderAdvancedSearch = response.body();
                            regionList = new ArrayList<>();
                            sortbyList = new ArrayList<>();
                            statusList = new ArrayList<>();
                            regionMasterId = new ArrayList<>();
                            sort_code = new ArrayList<>();
                            enquiryStatusId = new ArrayList<>();

                            // Region and status lists get a "Select" entry at index 0, so their
                            // ids line up one position behind the display list.
                            regionList.add("Select");
                            statusList.add("Select");
                            for (int i = 0; i < orderAdvancedSearch.client_region.size(); i++) {
                                regionList.add(orderAdvancedSearch.client_region.get(i).region_name);
                                regionMasterId.add(orderAdvancedSearch.client_region.get(i).region_master_id);
                                regionIdMap.put(orderAdvancedSearch.client_region.get(i).region_name, orderAdvancedSearch.client_region.get(i).region_master_id);
                            }

                            for (int i = 0; i < orderAdvancedSearch.enq_status.size(); i++) {
                                statusList.add(orderAdvancedSearch.enq_status.get(i).enquiry_status_name);
                                enquiryStatusId.add(orderAdvancedSearch.enq_status.get(i).enquiry_status_id);
                                statusIdMap.put(orderAdvancedSearch.enq_status.get(i).enquiry_status_name, orderAdvancedSearch.enq_status.get(i).enquiry_status_id);
                            }

                            for (int i = 0; i < orderAdvancedSearch.save_search_sort.size(); i++) {
                                sortbyList.add(orderAdvancedSearch.save_search_sort.get(i).save_search_sort_name);
                                sort_code.add(orderAdvancedSearch.save_search_sort.get(i).save_search_sort_code);
                                // The position i is stored, not the code, so the apply handler can
                                // read both the sort code and the date-range code of the same
                                // entry.
                                sortByMap.put(orderAdvancedSearch.save_search_sort.get(i).save_search_sort_name, i);
                            }
                            regionAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, regionList);
                            sortbyAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, sortbyList);
                            statusAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, statusList);

                            regionAdapter.setDropDownViewResource(R.layout.spinner_item);
                            sortbyAdapter.setDropDownViewResource(R.layout.spinner_item);
                            statusAdapter.setDropDownViewResource(R.layout.spinner_item);

                            regionSpinner.setAdapter(regionAdapter);
                            sortbySpinner.setAdapter(sortbyAdapter);
                            statuSpinner.setAdapter(statusAdapter);
                        } catch (Exception ex) {
                            Log.e("Error", "getRegion_Status_SortBy: " + ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderAdvancedSearch> call, Throwable t) {
                        avlProgress.setVisibility(View.GONE);
                        Log.e("Error", "onResponseData: " + t);
                    }
                });

    }


    /**
     * Reorders a dd-MM-yyyy label into yyyy-MM-dd for the request. Any text that does not parse,
     * including "", gives "" instead of throwing.
     */
    private String toServerDate(String date) {
        String result = "";
        try {
            DateFormat shownFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            result = requestFormat.format(shownFormat.parse(date));
            Log.d("outdate", result);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String defaultDate(String type) {
        String result = "";
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String today = year + "-" + month + "-" + day;
        String threeMonthsBack = year + "-" + (month - 3) + "-" + day;
        if (type.equals("current_day")) {
            Log.i("defaultDate: ", month + "");
            result = today;
        } else if (type.equals("3_months_back_day")) {
            result = threeMonthsBack;
        }
        return result;

    }

    /**
     * Every reload, from tabs, search, dialogs or scrolling, goes through here; the heading row is
     * hidden each time before the request is sent.
     */
    private void loadList(String offset) {
        headingLayout.setVisibility(View.GONE);
        getOrderList(offset);
    }
}
