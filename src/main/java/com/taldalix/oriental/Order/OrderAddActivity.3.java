package com.taldalix.oriental.Order;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.Utility.BottomSheetList;
import com.taldalix.oriental.Utility.Config;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.adapter.CommonListAdapter;
import com.taldalix.oriental.adapter.Productlistsearchadapter;
import com.taldalix.oriental.adapter.WareHouseAdapter;
import com.taldalix.oriental.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.oriental.session.SessionLite;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for creating or editing an order or enquiry. It prefills client fields from the launching
 * intent, builds the client and product search dialogs, keeps the added-product list and its
 * totals, and records an optional voice clip. It also implements swipe handling for the
 * added-product list.
 */
public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private String Businessnatureid, Companyid, DefaultBranchid, Enquiryid;
    private String Followupdate, Followupdateandtime, Followuptime;
    private LinearLayout LinearLayout1, LinearLayout2, LinearLayout5, LinearLayout6, LinearLayout7;
    private String Loggeduserid, Regionid, Salesdatebydefault;
    private TextView T1;
    private String activity;
    private RecyclerView addedProductrecyclerView;
    private String assigneduserurl;
    BottomSheetList bottomSheetList;
    private String branchurl;
    private Button btnvoicecancel, btnvoiceupload;
    private String budgeturl;
    private String clienname;
    private List<ClientListSerchResp> clientListSerchRespsList;
    private LinearLayout clientLoadinglayout;
    private JSONObject clientObject;
    private ConstraintLayout clientOopslayout;
    private EndlessRecyclerViewScrollListener clientScroll;
    private Dialog client_alertdialog;
    private RecyclerView client_alertdialog_recyclerview;
    private ProgressBar client_progress;
    private TextView client_txtnointernet, client_txtnothingtoshow;
    private String clientlocation, clientnamefromcheckin, clientphonenumber;
    private LinearLayout clientsearch;
    private ImageView clientsearchicon;
    private EditText clientsearchname;
    private ClintListSearchInOrderAdapter clintListSearchInOrderAdapter;
    private RadioButton cold;
    private ConstraintLayout constraintLayout;
    private TextView countdowntextview;
    private String currentdate, currentdatetime, currenttime;
    private ImageView deleteimage;
    private EditText edclientname, edcomment, eddeducion, edfollowupdate, edfollowuptime, edinvoiceid, edlocation, edprimaryphonenumber;
    private JSONObject enquiryObject;
    private Boolean feetFlag;
    private String filename;
    private ConstraintLayout grandtotallayout;
    private RadioButton hot;
    int i;
    private JSONObject jsonObject;
    private LinearLayout layoutAssignedUser, layoutBranch, layoutBudget, layoutSource;
    private LinearLayoutManager linearLayoutManager;
    private ImageView location;
    private CommonListAdapter mAssignedUserAdapter, mBranchAdapter, mBudgetAdapter;
    private float mFeet;
    private EndlessRecyclerViewScrollListener mScroll;
    private CommonListAdapter mSourceAdapter;
    private float mWidth;
    private OrderProductAdapter orderProductAdapter;
    private OrderProductAdapterMain orderProductAdapterMain;
    private List<OrderProductResp> orderProductRespList;
    private List<OrderProductResp> orderProductRespListMain;
    private LinearLayout playaudiolinearlayout;
    private ImageView playimage;
    private CheckBox productChk;
    private LinearLayout productLoadinglayout;
    private JSONObject productObject;
    private Dialog product_alertdialog;
    private RecyclerView product_alertdialog_recyclerview;
    private ProgressBar product_progress;
    private TextView product_txtnointernet, product_txtnothingtoshow;
    private JSONArray productarray;
    private Productlistsearchadapter productlistadapter;
    private ConstraintLayout productoopslayout;
    private ImageView productsearch, productsearchicon;
    private EditText productsearchname;
    private AVLoadingIndicatorView progressBar;
    private RadioButton rd1, rd2;
    private Dialog recordaudiodialog;
    private LinearLayout recordlinearlayout;
    private ImageView recordmicrophone;
    private LinearLayout searchlinearlayout;
    private SeekBar seekbar;
    JSONArray servicearray;
    private SessionLite sessionLite;
    private String sourceurl, statusurl;
    private ImageView stopimage;
    private String taxurl, time;
    private TextView tvassuser, tvbalanceamount, tvclientlocation, tvclientname, tvclientphonenumber, tvclosedenquiries;
    private TextView tvdeduction, tvgrandtotal, tvhiddencount, tvlostenquiries, tvnetamount, tvpaidamount, tvsalesdate;
    private TextView tvtotalamount, tvtotalenquiries, tvtotalitems;
    private TextView txtAssignedUser, txtBranch, txtBudget, txtExpClosure, txtSource, txtTotalAmount, txtTotalTax, txtwarehouse;
    private RadioButton warm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_order_add);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            final ActionBar actionBar = getSupportActionBar();


            servicearray = new JSONArray();
            usersjsonarray = new JSONArray();
            clientListSerchRespsList = new ArrayList<>();
            edclientname = (EditText) findViewById(R.id.edclientname);
            edprimaryphonenumber = (EditText) findViewById(R.id.edphone);
            edlocation = (EditText) findViewById(R.id.edlocation);

            Intent getintentvalues = getIntent();
            activity = getintentvalues.getStringExtra("activity");
            function = getintentvalues.getStringExtra("function");
            Enquiryid = getintentvalues.getStringExtra("Enquiryid");

            // "function" must be present, because equals is called on it directly. Only the
            // "client_list" source prefills the client id, name, mobile and location from the
            // extras.
            if (function.equals("client_list")) {
                Clientid = getintentvalues.getStringExtra("client_id");
                edclientname.setText(getintentvalues.getStringExtra("client_name"));
                edprimaryphonenumber.setText(getintentvalues.getStringExtra("client_mobile"));
                edlocation.setText(getintentvalues.getStringExtra("client_location"));
            }


            // Log.e with a null message throws, so a missing "Enquiryid" extra ends setup here.
            // The outer catch then logs it and the rest of the screen stays unbound.
            Log.e("Enquiryid", Enquiryid);

            // The list-screen names are folded into "order" and "enquiry" so that the title and
            // status-URL checks below only have to test the short names.
            if (activity.equals("orderlist")) {
                activity = "order";
            }
            if (activity.equals("enquirylist")) {
                activity = "enquiry";
            }

            // A positive Enquiryid means edit mode. A value that is not numeric throws
            // NumberFormatException, which the outer catch swallows, so setup stops before the
            // listeners are attached.
            if (Integer.parseInt(Enquiryid) > 0)
                isEdit = true;

            LinearLayout tvtrakid = (LinearLayout) findViewById(R.id.linearLayout30);
            if (isEdit) {
                tvtrakid.setVisibility(View.VISIBLE);
            } else {
                tvtrakid.setVisibility(View.GONE);
            }
            String parentToolBarTitle = "ToDo";
            if (activity.equals("enquiry") || activity.equals("addenquiryfrom_checkin")) {
                parentToolBarTitle = "Add Enquiry";
            }
            if (activity.equals("order") || activity.equals("addorderfrom_checkin")) {
                parentToolBarTitle = "Add Order";
            }
            if (isEdit) {
                parentToolBarTitle = "Edit";
            }

            if (actionBar != null)
                actionBar.setTitle(parentToolBarTitle);

            progressBar = (AVLoadingIndicatorView) findViewById(R.id.id_avi_progressbar);

            txtExpClosure = findViewById(R.id.id_closure_txt);
            // The soft keyboard is hidden before the closure-date picker opens so it does not
            // cover the picker.
            txtExpClosure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    updateClosureDate();
                }
            });


            // The voice dialog is built once and reused. It cannot be cancelled by tapping
            // outside, so only the cancel or upload buttons close it, and both update
            // voicecommentadded and refresh the options menu.
            voiceobject = new JSONObject();
            //FOR RECORDING AUDIO
            recordaudiodialog = new Dialog(OrderAddActivity.this);
            recordaudiodialog.setContentView(R.layout.record_audio_dialog);
            recordaudiodialog.setCancelable(false);
            recordaudiodialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            countdowntextview = (TextView) recordaudiodialog.findViewById(R.id.countDownTV);
            recordmicrophone = (ImageView) recordaudiodialog.findViewById(R.id.mainRoundButton);
            recordlinearlayout = (LinearLayout) recordaudiodialog.findViewById(R.id.recordLinearLayout);
            playaudiolinearlayout = (LinearLayout) recordaudiodialog.findViewById(R.id.myVoiceLinearLayout);
            playimage = (ImageView) recordaudiodialog.findViewById(R.id.playImageViewid);
            stopimage = (ImageView) recordaudiodialog.findViewById(R.id.stopImageViewid);
            deleteimage = (ImageView) recordaudiodialog.findViewById(R.id.deleteImageViewid);
            seekbar = (SeekBar) recordaudiodialog.findViewById(R.id.audioclipseekbarid);
            btnvoicecancel = (Button) recordaudiodialog.findViewById(R.id.cancelvoiceclipbuttonid);
            btnvoiceupload = (Button) recordaudiodialog.findViewById(R.id.uploadvoiceclipbuttonid);

            txtTotalAmount = (TextView) findViewById(R.id.id_total_amount_txt);
            txtTotalTax = (TextView) findViewById(R.id.id_total_tax_txt);
            txtBranch = (TextView) findViewById(R.id.id_branch_name_txt);
            layoutBranch = (LinearLayout) findViewById(R.id.id_branch_layout_n);
            txtBudget = (TextView) findViewById(R.id.id_budget_txt);
            layoutBudget = (LinearLayout) findViewById(R.id.id_budget_layout_n);
            txtSource = (TextView) findViewById(R.id.id_source_txt);
            layoutSource = (LinearLayout) findViewById(R.id.id_source_layout_n);
            txtAssignedUser = (TextView) findViewById(R.id.id_assigned_user_txt);
            layoutAssignedUser = (LinearLayout) findViewById(R.id.id_assigned_user_layout_n);
            // The width and feet values and their flags start at zero or false, so no measurement
            // is assumed until one is entered.
            feetFlag = false;
            widthFlag = false;
            mWidth = 0.0f;
            mFeet = 0.0f;

            // Each of these pickers opens a fresh BottomSheetList over its adapter. The adapters
            // are only filled by the list loads further down, which run only when not editing.
            layoutAssignedUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetList = new BottomSheetList(OrderAddActivity.this, "Select Assigned User", mAssignedUserAdapter, 0);
                    bottomSheetList.showDialog();
                }
            });

            layoutSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetList = new BottomSheetList(OrderAddActivity.this, "Select Source", mSourceAdapter, 0);
                    bottomSheetList.showDialog();
                }
            });

            layoutBudget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetList = new BottomSheetList(OrderAddActivity.this, "Select Budget", mBudgetAdapter, 0);
                    bottomSheetList.showDialog();
                }
            });

            layoutBranch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetList = new BottomSheetList(OrderAddActivity.this, "Select Branch", mBranchAdapter, 0);
                    bottomSheetList.showDialog();
                }
            });


            playimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clip path is built from currentdatetime, which is set later in onCreate
                    // at the moment the screen opens. Play and delete therefore both point at
                    // "/smart<yyyyMMddhhmmss>.mp4", for example "/smart20240105093015.mp4".
                    // Because the pattern uses "hh", times before and after noon with the same
                    // clock digits give the same name.
                    filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                    startPlaying();
                }
            });

            stopimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlaying();
                }
            });

            deleteimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is stopped and the recorder dialog is closed before the
                    // confirmation is shown, so the file is not in use when it is deleted.
                    stopPlaying();
                    recordaudiodialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderAddActivity.this);
                    builder.setMessage("Delete voice clip ?");
                    builder.setPositiveButton(
                            "delete",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The clip is marked as not attached even when the file is
                                    // already gone. Only an actual deletion refreshes the menu.
                                    voicecommentadded = false;
                                    File filetoDelete = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/smart" + currentdatetime + ".mp4");
                                    if (filetoDelete.exists()) {
                                        filetoDelete.delete();
                                        Toast.makeText(OrderAddActivity.this, "Audio deleted", Toast.LENGTH_SHORT).show();
                                        invalidateOptionsMenu();
                                    } else {
                                        Toast.makeText(OrderAddActivity.this, "file doesn't exist", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    builder.setNegativeButton(
                            "cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });

            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek the player. Progress updates made by code during
                    // playback are ignored here so they do not loop back into the player.
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            btnvoicecancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recordaudiodialog.dismiss();
                    voicecommentadded = false;
                    invalidateOptionsMenu();
                }
            });
            btnvoiceupload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recordaudiodialog.dismiss();
                    voicecommentadded = true;
                    invalidateOptionsMenu();
                }
            });

            //orderdetails
            edcomment = (EditText) findViewById(R.id.comment);
            edfollowupdate = (EditText) findViewById(R.id.followupdate);
            edfollowuptime = (EditText) findViewById(R.id.followuptime);
            tvnetamount = (TextView) findViewById(R.id.tvnetamount);
            tvdeduction = (TextView) findViewById(R.id.tvdeduction);
            tvgrandtotal = (TextView) findViewById(R.id.tvgrandtotals);
            tvtotalitems = (TextView) findViewById(R.id.tvtotalitems);
            tvhiddencount = (TextView) findViewById(R.id.tvhiddencount);
            tvsalesdate = (TextView) findViewById(R.id.tvsalesdate);
            edinvoiceid = (EditText) findViewById(R.id.edinvoiceid);
            eddeducion = (EditText) findViewById(R.id.eddeductamount);
            clientsearch = (LinearLayout) findViewById(R.id.linearLayout7);
            productsearch = (ImageView) findViewById(R.id.productsearch);
            rd1 = (RadioButton) findViewById(R.id.rd1);
            rd2 = (RadioButton) findViewById(R.id.rd2);
            location = (ImageView) findViewById(R.id.imglocationid);
            grandtotallayout = (ConstraintLayout) findViewById(R.id.constraintLayout4);
            constraintLayout = (ConstraintLayout) findViewById(R.id.constraintlayout);
            searchlinearlayout = (LinearLayout) findViewById(R.id.linearLayout12);
            tvassuser = (TextView) findViewById(R.id.txtassgnduserid);
            hot = (RadioButton) findViewById(R.id.hotradiobutton);
            warm = (RadioButton) findViewById(R.id.warmradiobutton);
            cold = (RadioButton) findViewById(R.id.coldradiobutton);
            LinearLayout1 = (LinearLayout) findViewById(R.id.linearLayout26);
            LinearLayout2 = (LinearLayout) findViewById(R.id.linearLayout21);
            LinearLayout5 = (LinearLayout) findViewById(R.id.linearLayout32);
            LinearLayout6 = (LinearLayout) findViewById(R.id.linearLayout37);
            LinearLayout7 = searchlinearlayout;
            tvtotalenquiries = (TextView) findViewById(R.id.tvtotalenquiries);
            tvclosedenquiries = (TextView) findViewById(R.id.tvclosedenquiries);
            tvlostenquiries = (TextView) findViewById(R.id.tvlostenquiries);
            tvtotalamount = (TextView) findViewById(R.id.tvtotalamount);
            tvpaidamount = (TextView) findViewById(R.id.tvpaidamount);
            tvbalanceamount = (TextView) findViewById(R.id.tvbalanceamount);
            T1 = (TextView) findViewById(R.id.textView30);


            //FROM CALLREPORT CLICK
            if (function.equals("call_report")) {
                String clientPhNo = getintentvalues.getStringExtra("client_no");
                edprimaryphonenumber.setText(clientPhNo);
                String clientId = getintentvalues.getStringExtra("client_id");
                // A call report may carry a client id of zero or less for an unknown number. In
                // that case only the phone number is filled in, and Clientid keeps any earlier
                // value.
                if (Integer.parseInt(clientId) > 0) {
                    String ClientName = getintentvalues.getStringExtra("client_name");
                    Clientid = clientId;
                    edclientname.setText(ClientName);
                }
            }

            //FROM CALL LOG CLICK
            if (function.equals("call_log")) {
                String clientPhNo = getintentvalues.getStringExtra("client_no");
                edprimaryphonenumber.setText(clientPhNo);
                String ClientName = getintentvalues.getStringExtra("contact_name");
                // A call-log contact is never a stored client, so the id is forced to "0" while
                // the contact name is used as the client name.
                Clientid = "0";
                edclientname.setText(ClientName);
            }

            //Product

            addedProductrecyclerView = (RecyclerView) findViewById(R.id.recyclerView2);
            // Nested scrolling is off so the added-product list scrolls with the outer page
            // instead of on its own.
            addedProductrecyclerView.setNestedScrollingEnabled(false);
            addedProductrecyclerView.setHasFixedSize(true);
            addedProductrecyclerView.setLayoutManager(new LinearLayoutManager(this));
            addedProductrecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Only right swipes are enabled on added products, and the swipe callback goes to this
            // activity as the listener. Drag is disabled by passing 0.
            RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(addedProductrecyclerView);

            initProductEditDialog();

            initProductMainRecyclerView();

            sessionLite = new SessionLite(this);
            // All the lookup URLs below are built from these session ids converted to strings, so
            // they must be read before any URL is built.
            Loggeduserid = String.valueOf(sessionLite.getliteUserid());
            Companyid = String.valueOf(sessionLite.getliteCompanyid());
            Regionid = String.valueOf(sessionLite.getliteRegionid());
            DefaultBranchid = String.valueOf(sessionLite.getliteBranchid());
            Businessnatureid = String.valueOf(sessionLite.getbusinessnatureid());
            // assigned user list url

            assigneduserurl = Config.LITE_URL_DEFAULT + "GetAssigneduserswith_previllages/" + Companyid + "/" + DefaultBranchid + "/" + Loggeduserid;

            // When adding, the status list is requested without a suffix. When editing,
            // "new_order" is appended for the order-type activities and "new_enquiry" for
            // everything else.
            statusurl = Config.LITE_URL_DEFAULT + "getEnquiryStatus/" + Companyid + "/1";
            if (isEdit) {
                if (!activity.equals("order") && !activity.equals("orderlist_fromclient") && !activity.equals("orderlist_fromcheckin"))
                    statusurl = Config.LITE_URL_DEFAULT + "getEnquiryStatus/" + Companyid + "/1" + "/" + "new_enquiry";
                else
                    statusurl = Config.LITE_URL_DEFAULT + "getEnquiryStatus/" + Companyid + "/1" + "/" + "new_order";
            }

            branchurl = Config.LITE_URL_DEFAULT + "GetBranchs/" + Companyid + "/" + Regionid + "/" + Loggeduserid;
            sourceurl = Config.LITE_URL_DEFAULT + "getsource";
            budgeturl = Config.LITE_URL_DEFAULT + "Getbudget/" + Companyid;
            taxurl = Config.LITE_URL_DEFAULT + "gettaxdata/" + Companyid;

            // When the screen is opened from a check-in, the client comes from the check-in extras
            // and its details are fetched right away.
            if (activity.equals("addorderfrom_checkin") || activity.equals("addenquiryfrom_checkin")) {
                Clientid = getintentvalues.getStringExtra("clientid_checkin");
                clientnamefromcheckin = getintentvalues.getStringExtra("clientname_checkin");
                getclientdata(Clientid);
            }

            // "cold" is the default lead temperature. The hot, warm and cold click handlers below
            // clear each other by hand, so exactly one stays checked.
            cold.setChecked(true);

            //clientDialogue
            client_alertdialog = new Dialog(OrderAddActivity.this);
            client_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            client_alertdialog.setContentView(R.layout.client_alertdialogue_recyclerview);
            client_alertdialog_recyclerview = (RecyclerView) client_alertdialog
                    .findViewById(R.id.clientrecyclerinsidedialogid);
            clientLoadinglayout = (LinearLayout) client_alertdialog
                    .findViewById(R.id.loadingLayout2);
            clientOopslayout = (ConstraintLayout) client_alertdialog
                    .findViewById(R.id.oopsLayout);
            clientsearchicon = (ImageView) client_alertdialog.findViewById(R.id.imsearchicon);
            clientsearchname = (EditText) client_alertdialog.findViewById(R.id.edsearchname);

            client_txtnointernet = (TextView) client_alertdialog.findViewById(R.id.ctxtnointernetid);
            client_txtnothingtoshow = (TextView) client_alertdialog.findViewById(R.id.ctxtnothingtoshow);
            client_progress = (ProgressBar) client_alertdialog.findViewById(R.id.cprogressid);

            linearLayoutManager = new LinearLayoutManager(OrderAddActivity.this);
            client_alertdialog_recyclerview.setHasFixedSize(true);
            client_alertdialog_recyclerview.setLayoutManager(linearLayoutManager);
            client_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            client_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            clintListSearchInOrderAdapter = new ClintListSearchInOrderAdapter(OrderAddActivity.this, clientListSerchRespsList);
            client_alertdialog_recyclerview.setAdapter(clintListSearchInOrderAdapter);

            // Page loads reuse searchclientname, which is set when a search is submitted, so
            // scrolling continues the last submitted query.
            clientScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    sPage = page;
                    clientsearch(searchclientname);
                }
            };
            client_alertdialog_recyclerview.addOnScrollListener(clientScroll);
            clientsearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A new query is sent first, then the page counter and the endless-scroll
                    // state are reset, so the next scroll starts from page one again.
                    searchclientname = clientsearchname.getText().toString();
                    clientsearch(searchclientname);
                    sPage = 0;
                    clientScroll.resetState();
                    return true; // consume.
                }
            });

            //product_dialogue

            product_alertdialog = new Dialog(OrderAddActivity.this);
            product_alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            product_alertdialog.setContentView(R.layout.product_alertdialogue_recyclerview);
            product_alertdialog_recyclerview = (RecyclerView) product_alertdialog
                    .findViewById(R.id.productrecyclerinsidedialogid);
            productLoadinglayout = (LinearLayout) product_alertdialog
                    .findViewById(R.id.loadingLayout2);
            productoopslayout = (ConstraintLayout) product_alertdialog
                    .findViewById(R.id.oopsLayout);
            productsearchicon = (ImageView) product_alertdialog.findViewById(R.id.imsearchicon);
            productsearchname = (EditText) product_alertdialog.findViewById(R.id.edsearchname);
            productChk = (CheckBox) product_alertdialog.findViewById(R.id.id_product_id_chk);

            warehouselayout = (RelativeLayout) product_alertdialog.findViewById(R.id.warehouselayout);
            txtwarehouse = (TextView) product_alertdialog.findViewById(R.id.id_tv_warehouse);

            warehouselayouts = (LinearLayout) product_alertdialog.findViewById(R.id.warehouselayouts);
            wareHouseAdapter = new WareHouseAdapter(this, warehouselist);

            warehouselayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWarehouseMethod();
                    showBottomDialogue("Warehouse", wareHouseAdapter);
                }
            });

            // Choosing a warehouse keeps the current search text and starts paging from zero with
            // the chosen warehouse code.
            wareHouseAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int position) {
                    bottomSheetList.hideDialog();
                    txtwarehouse.setText(warehouselist.get(position).warehouse_name);
                    getwarehouseid = warehouselist.get(position).warehouse_code;
                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    productsearch(searchproductname);
                }
            });

            productChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (productChk.isChecked()) {
                        productsearchname.setHint("Search by ID");
                    } else {
                        productsearchname.setHint("Search by Name");
                    }
                }
            });

            productsearchname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.e("onEditorAction", String.valueOf(actionId));
                    Log.e("onEditorAction", String.valueOf(EditorInfo.IME_ACTION_SEARCH));

                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    // A typed search resets the warehouse filter to "na". Only the warehouse
                    // picker sets a specific code.
                    getwarehouseid = "na";
                    productsearch(searchproductname);
                    return true; // consume.
                }
            });

            product_txtnointernet = (TextView) product_alertdialog.findViewById(R.id.ptxtnointernetid);
            product_txtnothingtoshow = (TextView) product_alertdialog.findViewById(R.id.ptxtnothingtoshow);
            product_progress = (ProgressBar) product_alertdialog.findViewById(R.id.pprogressid);

            product_alertdialog_recyclerview.setHasFixedSize(true);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(product_alertdialog.getContext());
            product_alertdialog_recyclerview.setLayoutManager(linearLayoutManager);
            product_alertdialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
            product_alertdialog_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            productlistadapter = new Productlistsearchadapter(OrderAddActivity.this, productlistArrayListR);

            orderProductRespList = new ArrayList<>();
            orderProductAdapter = new OrderProductAdapter(OrderAddActivity.this, orderProductRespList);
            // Tapping a search result appends it to the main added list, even if it is already
            // there, then recomputes the totals and closes the dialog.
            orderProductAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("ProductListMain", "size " + orderProductRespListMain.size());
                    orderProductRespListMain.add(orderProductRespList.get(position));
                    orderProductAdapterMain.setList(orderProductRespListMain);
                    orderProductAdapterMain.notifyDataSetChanged();
                    calculateTotal();
                    product_alertdialog.dismiss();
                    addedProductrecyclerView.setVisibility(View.VISIBLE);

                }
            });
            product_alertdialog_recyclerview.setAdapter(orderProductAdapter);
            // Every further page resets the warehouse filter to "na", so later pages are not
            // limited by a warehouse chosen earlier.
            mScroll = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    mPage = page;
                    getwarehouseid = "na";
                    productsearch(searchproductname);
                    orderProductAdapter.notifyItemRangeInserted(orderProductAdapter.getItemCount(), orderProductRespList.size() - 1);
                }
            };
            product_alertdialog_recyclerview.addOnScrollListener(mScroll);
            // Google Api Client

            buildGoogleApiClient();

            // branch, source, budget and assigned user lists
            if (!isEdit) {
                getBranchList();
                getSourceList();
                getBudgetList();
                getAssignedUsers();
            }

            //Json objects

            jsonObject = new JSONObject();
            clientObject = new JSONObject();
            enquiryObject = new JSONObject();
            productObject = new JSONObject();
            productarray = new JSONArray();

            // Follow-up date and time and the sales date all default to now. Followupdateandtime
            // joins the date with the converted time, for example "05-01-2024 " followed by the
            // converted form of "09:30 AM".
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            currentdate = df.format(c);
            SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");
            currenttime = df2.format(c);

            SimpleDateFormat df3 = new SimpleDateFormat("yyyyMMddhhmmss");
            currentdatetime = df3.format(c);

            edfollowupdate.setText(currentdate);
            edfollowuptime.setText(currenttime);
            tvsalesdate.setText(currentdate);

            Followupdate = currentdate;
            Followuptime = datefunction(currenttime);
            Followupdateandtime = Followupdate + " " + Followuptime;
            Salesdatebydefault = Followupdateandtime;
            tvhiddencount.setText("0");
            rd1.setChecked(true);
            rd2.setChecked(false);

            hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hot.setChecked(true);
                    warm.setChecked(false);
                    cold.setChecked(false);
                }
            });

            warm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warm.setChecked(true);
                    cold.setChecked(false);
                    hot.setChecked(false);
                }
            });

            cold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cold.setChecked(true);
                    warm.setChecked(false);
                    hot.setChecked(false);
                }
            });

            // percentage deduction
            rd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rd2.isChecked()) {
                        rd2.setChecked(false);
                        if (!tvdeduction.getText().toString().equals("0")) {
                            float totalamount = Float.parseFloat(tvnetamount.getText().toString());
                            float deductprice = ((totalamount * (Float.valueOf(eddeducion.getText().toString())) / hundred));
                            tvdeduction.setText(setDecimalPoint(deductprice));
                            float totalprice = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(tvdeduction.getText().toString());
                            tvgrandtotal.setText(setDecimalPoint(totalprice));
                        }
                    }
                }
            });

            // rd2 is the flat-amount mode, where the entered value is subtracted as it is. For
            // example, a net of 200 minus 10 gives 190.
            rd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rd1.isChecked()) {
                        rd1.setChecked(false);
                        if (!tvdeduction.getText().toString().equals("0")) {
                            float deductprice = Float.parseFloat(eddeducion.getText().toString());
                            tvdeduction.setText(setDecimalPoint(deductprice));
                            float totalprice = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(eddeducion.getText().toString());
                            tvgrandtotal.setText(setDecimalPoint(totalprice));
                        }
                    }
                }
            });

            // Click Listener

            location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Location updates need both internet and GPS. If only GPS is off,
                    // isfromaclick is set to 1 so the settings result can tell that a tap started
                    // the request.
                    if (checkInternetConnection() && checkGPSConnection()) {
                        startLocationUpdates();
                    } else if (!checkInternetConnection()) {
                        Toast.makeText(OrderAddActivity.this, "Please enable your internet", Toast.LENGTH_SHORT).show();
                    } else if (!checkGPSConnection()) {
                        Toast.makeText(OrderAddActivity.this, "Please enable location services", Toast.LENGTH_SHORT).show();
                        isfromaclick = 1;
                        settingRequest();
                    }
                }
            });

            clientsearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clientsearch(searchclientname);
                    sPage = 0;
                    clientScroll.resetState();
                    client_alertdialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    client_alertdialog.show();
                }
            });

            clientsearchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchclientname = clientsearchname.getText().toString();
                    clientsearch(searchclientname);
                    sPage = 0;
                    clientScroll.resetState();
                }
            });

            searchlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchproductname = "";
                    productsearchname.setText(searchproductname);
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    getwarehouseid = "na";
                    txtwarehouse.setText("");
                    productsearch(searchproductname);
                    product_alertdialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    product_alertdialog.show();
                }
            });

            productsearchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchproductname = productsearchname.getText().toString();
                    mScroll.resetState();
                    mPage = 0;
                    productlistArrayListR.clear();
                    productlistadapter.notifyDataSetChanged();
                    getwarehouseid = "na";
                    productsearch(searchproductname);
                }
            });

            // Two item-touch listeners are attached to the client list. This first one also stores
            // Clientid and the selected name, location and phone number in fields.
            client_alertdialog_recyclerview.addOnItemTouchListener(new OrderAddActivity.RecyclerTouchListener(OrderAddActivity.this, client_alertdialog_recyclerview, new OrderAddActivity.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    tvclientname = (TextView) view.findViewById(R.id.name);
                    tvclientlocation = (TextView) view.findViewById(R.id.location);
                    tvclientphonenumber = (TextView) view.findViewById(R.id.phonenumber);
                    TextView clientid = (TextView) view.findViewById(R.id.clientid);
                    Clientid = clientid.getText().toString().trim();
                    clienname = tvclientname.getText().toString();
                    clientlocation = tvclientlocation.getText().toString();
                    clientphonenumber = tvclientphonenumber.getText().toString();
                    edclientname.setText(clienname);
                    edlocation.setText(clientlocation);
                    edprimaryphonenumber.setText(clientphonenumber);
                    client_alertdialog.dismiss();
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // TextWatcher

            tvnetamount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty value or a lone "." is skipped so that Float parsing does not throw
                    // while the user is still typing.
                    if (s.toString().length() == 0 || s.toString().equals(".")) {

                    } else {
                        String a = s.toString();
                        if (rd1.isChecked()) {
                            if (eddeducion.getText().toString().isEmpty()) {
                                float totalprice = Float.valueOf(a);
                                tvgrandtotal.setText(setDecimalPoint(totalprice));
                            } else {
                                // This repeats the deduction rules for a changed net amount. With
                                // an empty deduction field, the grand total equals the net.
                                float deductprice = ((Float.parseFloat(a) * (Float.valueOf(eddeducion.getText().toString())) / hundred));
                                tvdeduction.setText(setDecimalPoint(deductprice));
                                float totalprice = Float.parseFloat(a) - deductprice;
                                tvgrandtotal.setText(setDecimalPoint(totalprice));
                            }
                        } else {
                            if (eddeducion.getText().toString().isEmpty()) {
                                float totalprice = Float.valueOf(a);
                                tvgrandtotal.setText(setDecimalPoint(totalprice));
                            } else {
                                float deductprice = Float.parseFloat(eddeducion.getText().toString());
                                tvdeduction.setText(setDecimalPoint(deductprice));
                                float totalprice = Float.parseFloat(a) - deductprice;
                                tvgrandtotal.setText(setDecimalPoint(totalprice));
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            eddeducion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().length() == 0 || s.toString().equals(".")) {

                    } else {
                        String a = s.toString();
                        if (rd1.isChecked()) {
                            // A changed deduction only updates the totals once at least one
                            // product has been added. A blank net amount would make parsing throw.
                            if (!orderProductRespListMain.isEmpty()) {
                                if (!a.isEmpty()) {
                                    float deductamount = Float.valueOf(a);
                                    float deductprice = ((Float.parseFloat(tvnetamount.getText().toString()) * deductamount) / hundred);
                                    tvdeduction.setText(setDecimalPoint(deductprice));
                                    float totalprice = Float.parseFloat(tvnetamount.getText().toString()) - deductprice;
                                    tvgrandtotal.setText(setDecimalPoint(totalprice));
                                }
                            }
                        } else if (rd2.isChecked()) {
                            if (!orderProductRespListMain.isEmpty()) {
                                if (!a.isEmpty()) {
                                    float deductamount = Float.valueOf(a);
                                    tvdeduction.setText(setDecimalPoint(deductamount));
                                    float totalprice = Float.parseFloat(tvnetamount.getText().toString()) - deductamount;
                                    tvgrandtotal.setText(setDecimalPoint(totalprice));
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edprimaryphonenumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // When adding, every focus change on the phone field, both gaining and losing focus,
            // checks whether the mobile number already exists.
            edprimaryphonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!isEdit) {
                        getMobileExistency();
                    }
                }
            });

            edclientname.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Date and time pickers

            edfollowupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    updateDate();
                }
            });

            edfollowuptime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    updateTime();
                }
            });

            tvsalesdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    updateDates();
                }
            });


            // This second listener fires for the same taps, but it copies only the visible text
            // into the fields and leaves Clientid untouched.
            client_alertdialog_recyclerview.addOnItemTouchListener(new OrderAddActivity.RecyclerTouchListener(OrderAddActivity.this, client_alertdialog_recyclerview, new OrderAddActivity.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    TextView clientname = (TextView) view.findViewById(R.id.name);
                    TextView clientlocation = (TextView) view.findViewById(R.id.location);
                    TextView clientphonenumber = (TextView) view.findViewById(R.id.phonenumber);
                    edclientname.setText(clientname.getText().toString());
                    edlocation.setText(clientlocation.getText().toString());
                    edprimaryphonenumber.setText(clientphonenumber.getText().toString());
                    client_alertdialog.dismiss();
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            // Existing data is loaded last, after all views, adapters and JSON holders exist.
            if (isEdit) {
                getEditData();
            }
        } catch (Exception ex) {
            // Any failure during setup is only logged. Because ex.getMessage() can be null, this
            // call to Log.e can itself throw.
            Log.e("OCreate", ex.getMessage());
        }
    }

}
