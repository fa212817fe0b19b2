/*
 * Shows one user's visit plan for one day and lets that user add, remove and edit the visits in
 * it. The header holds an assigned user and a "dd-MM-yyyy" date, and fetchSelectedClientsCall
 * turns those two into a server query that refills the shared selectedClientList shown below. A
 * full-screen dialog searches clients, and a tap there adds that client as a visit. Each row's
 * delete and edit buttons first fetch the full records for the same user and date, then act on the
 * tapped row index in that fresh list. Edit fills a second dialog whose pickers set the id fields
 * that saveEditedClientData sends. Every server call is an enqueued Retrofit call, so its callback
 * runs later, and calls started together may finish in any order.
 */
package com.taldalix.oriental.Visit.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.Utility.BottomSheetList;
import com.taldalix.oriental.Visit.Adapters.VisitClientListAdapter;
import com.taldalix.oriental.Visit.Adapters.VisitPlanModeAdapter;
import com.taldalix.oriental.Visit.Adapters.VisitPlanPriorityAdapter;
import com.taldalix.oriental.Visit.Adapters.VisitPlanStatusAdapter;
import com.taldalix.oriental.Visit.Adapters.VisitPlanTypeAdapter;
import com.taldalix.oriental.Visit.Adapters.VisitSelectedClientAdapter;
import com.taldalix.oriental.Visit.Adapters.VisitUserListAdapter;
import com.taldalix.oriental.Visit.Model.SelectedUserListAtStartBody;
import com.taldalix.oriental.Visit.Model.VisitClientListBody;
import com.taldalix.oriental.Visit.Model.VisitClientListFetchedResp;
import com.taldalix.oriental.Visit.Model.VisitClientListResp;
import com.taldalix.oriental.Visit.Model.VisitPlanAddClientToSubListBody;
import com.taldalix.oriental.Visit.Model.VisitPlanDeleteClientFromSubListBody;
import com.taldalix.oriental.Visit.Model.VisitPlanEditClientSpinnerDataResp;
import com.taldalix.oriental.Visit.Model.VisitPlanModeResp;
import com.taldalix.oriental.Visit.Model.VisitPlanPriorityResp;
import com.taldalix.oriental.Visit.Model.VisitPlanSaveEditedDataPojo;
import com.taldalix.oriental.Visit.Model.VisitPlanStatusResp;
import com.taldalix.oriental.Visit.Model.VisitPlanTypeBody;
import com.taldalix.oriental.Visit.Model.VisitPlanTypeResp;
import com.taldalix.oriental.Visit.Model.VisitUserListResp;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.recyclerview.ClickListener;
import com.taldalix.oriental.session.SessionLite;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps every view, list and picked id in fields, so that the click listeners, the two dialogs and
 * the network callbacks all read and write the same state, with nothing passed between them.
 */
public class VisitActivity extends AppCompatActivity {

    private ImageView visit_client_no_data_imageView_id, search_client_icon;
    private TextView visit_assigned_user_spinner_id, visit_date_time_picker_id,visit_add_client_link_id;
    private RecyclerView visit_client_recyclerView_id,clientList_dlg_recyclerView;
    /**
     * The names and ids lists come in pairs, such as typeNames and typeIds, filled in the same
     * loop step from one response, so index i in both refers to one entry; the pick listeners read
     * both with one position. typeName, priorityName, modeName and statusName are copies of the
     * names lists, made after each load.
     */
    private List<String> statusNames,modeIds,modeNames,typeNames,typeIds,priorityNames,priorityIds,statusIds,userIds,userList,toDostatusIds,statusName,modeName,typeName,priorityName;
    /**
     * clientList holds the latest client search results shown in the search dialog;
     * selectedClientList holds the visits for the header user and date and is the list object
     * given to the row adapter.
     */
    private List<VisitClientListResp> clientList,selectedClientList,selectedClientListTemp;
    private VisitClientListAdapter visitClientListAdapter;
    private VisitPlanTypeAdapter visitPlanTypeAdapter;
    private TextView visit_plan_types_text_view,visit_plan_priority_text_view,visit_plan_client_name_text_view,
            visit_plan_mode_text_view,visit_plan_date_text_view,visit_plan_time_text_view,
            visit_plan_assigned_user_text_view,visit_plan_status_user_text_view;
    private EditText visit_plan_title_edit_text, visit_plan_comments_edit_text,client_search_dlg_exit_text;
    private Button visit_plan_save_button;
    private BottomSheetList bottomSheetList;
    private ItemClickListner assignedUserSelectClickListners;
    private List<VisitPlanTypeResp> visitPlanTypeRespList;
    private List<VisitPlanModeResp> visitPlanModeRespList;
    private List<VisitPlanPriorityResp> visitPlanPriorityRespList;
    private List<VisitPlanEditClientSpinnerDataResp> visitPlanEditClientSpinnerDataResps;
    private List<VisitPlanStatusResp> visitPlanStatusResps;
    private ClickListener typeClickListener,priorityClickListener,modeClickListener,statusClickListener,deleteClientClickListener,editClientClickListener,clientAddClickListener;
    private VisitPlanPriorityAdapter visitPlanPriorityAdapter;
    private VisitPlanModeAdapter visitPlanModeAdapter;
    private VisitPlanStatusAdapter visitPlanStatusAdapter;
    private Dialog clientEditVisitDialog,clientListDialog;
    private VisitSelectedClientAdapter visitSelectedClientAdapter;
    /**
     * companyId and loggedInUserId are read from SessionLite in onCreate and stay empty until
     * then; companyId is the first argument of most server calls here.
     */
    private String companyId = "";
    private String regionId = "";
    private String loggedInUserId = "";
    /**
     * Year, Month and Dayofmonth are shared by the header date picker and the dialog date picker,
     * and whichever picker fires last overwrites them; month and day are always two digits once
     * set.
     */
    private String Year;
    private String client_type = "1";
    private String Month;
    private String Dayofmonth;
    /**
     * Holds the last text sent by the search field or icon; the first search in onCreate uses the
     * empty string directly instead.
     */
    private String searchClientName = "";
    SessionLite sessionLite;
    /**
     * Holds the time sent by Save: editVisit sets it to the stored visit time, the time picker
     * changes only its hour and minute, and saveEditedClientData formats it as "HH:mm:ss".
     */
    Calendar dateTime = Calendar.getInstance();
    private VisitUserListAdapter visitUserListAdapter;
    /**
     * A position in userList and userIds written as a string by the user pick listener; the empty
     * string means no user was picked and shownUserId falls back to the logged-in user.
     */
    private String assignedUserPos = "";
    private static final String TAG = "VisitActivity";
    private ActionBar actionBar;
    /**
     * The tapped row index, written as a string when the record lookup in
     * clientToSubListModifyCall succeeds and parsed again by the Save button.
     */
    private String  editClickPos = "";
    /**
     * Full visit records for the header user and date, replaced on each successful edit or delete
     * lookup and indexed by the tapped row position.
     */
    List<VisitClientListFetchedResp> visitClientListFetchedRespsList;
    /** called when a time is picked in the edit dialog's time picker */
    TimePickerDialog.OnTimeSetListener timeListener;
    /**
     * Starts as an empty object and is replaced by the server body in loadUserList before
     * setValuesToAdapter reads its users.
     */
    VisitUserListResp visitUserListResp;
    /**
     * Ids sent with an edit: editVisit sets them to the record's own, and a pick in the dialog
     * replaces them.
     */
    int typeId = 4;
    int priorityId = 1;
    int modeId = 1;
    int toDostatusId = 1;
    int statusId = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_visit);

            // An exception anywhere in this setup is logged and the remaining steps are skipped,
            // so views wired after the failing step keep no listeners.
            try {

                getSupportActionBar().setTitle("Visit Plan");
                actionBar = getSupportActionBar();
                // The up arrow shown here is handled by onSupportNavigateUp, which acts like back.
                actionBar.setDisplayHomeAsUpEnabled(true);


                Date today = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                // Today in "dd-MM-yyyy", the only header date format toServerDate can parse; for
                // example day 5 of month 3 shows as "05-03-" followed by the four-digit year.
                String formattedDate = df.format(today);

                timeListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Only the hour and minute of dateTime are changed; Save sends them with
                        // the dialog's date.
                        dateTime.set(Calendar.HOUR_OF_DAY, hour);
                        dateTime.set(Calendar.MINUTE, minute);
                        try {
                            updateTimePlace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // All lists are created before any request is enqueued, because the callbacks add
                // to them and the listeners read them by index.
                visitUserListResp = new VisitUserListResp();
                visitPlanTypeRespList = new ArrayList<>();
                visitPlanPriorityRespList = new ArrayList<>();
                visitPlanModeRespList = new ArrayList<>();
                visitPlanStatusResps = new ArrayList<>();
                visitPlanEditClientSpinnerDataResps = new ArrayList<>();
                priorityNames = new ArrayList<>();
                priorityIds = new ArrayList<>();
                priorityName = new ArrayList<>();
                statusNames = new ArrayList<>();
                toDostatusIds = new ArrayList<>();
                statusIds = new ArrayList<>();
                statusName = new ArrayList<>();
                modeNames  = new ArrayList<>();
                modeIds = new ArrayList<>();
                modeName = new ArrayList<>();
                typeNames = new ArrayList<>();
                typeIds = new ArrayList<>();
                typeName = new ArrayList<>();
                userList = new ArrayList<>();
                userIds = new ArrayList<>();
                clientList = new ArrayList<>();
                selectedClientList = new ArrayList<>();
                selectedClientListTemp = new ArrayList<>();
                visitClientListFetchedRespsList = new ArrayList<>();


                sessionLite = new SessionLite(VisitActivity.this);
                companyId = String.valueOf(sessionLite.getliteCompanyid());
                regionId = String.valueOf(sessionLite.getliteRegionid());
                // String.valueOf turns the session's values into the path strings the calls below
                // use.
                loggedInUserId = String.valueOf(sessionLite.getliteUserid());


                visit_client_no_data_imageView_id = findViewById(R.id.visit_client_no_data_imageView_id);
                visit_assigned_user_spinner_id = findViewById(R.id.visit_assigned_user_spinner_id);
                visit_date_time_picker_id = findViewById(R.id.visit_date_time_picker_id);
                visit_client_recyclerView_id = findViewById(R.id.visit_client_recyclerView_id);
                visit_add_client_link_id = findViewById(R.id.visit_add_client_link_id);


                // The header starts with the logged-in user's name, which matches shownUserId's
                // fallback while assignedUserPos is still empty.
                visit_assigned_user_spinner_id.setText(sessionLite.getliteuserfullname());
                visit_date_time_picker_id.setText(formattedDate);

                // This first fetch is enqueued before visitSelectedClientAdapter exists; its
                // callback runs after onCreate returns, by which time the adapter below has been
                // built.
                fetchSelectedClientsCall();
                // The header user picker becomes clickable only after this call succeeds, since
                // setValuesToAdapter attaches its click listener.
                loadUserList();// Fetch and Set to User List

                // The search dialog must exist before searchClient below, because a successful
                // search sets its adapter on that dialog's RecyclerView.
                initClientSearchDlg();

                // These responses call setList on the type, priority and mode adapters, which are
                // built further down in onCreate; that works because the callbacks run after
                // onCreate finishes.
                visitPlanEditClientFetchSpinnerArrayValues(); // Fetch Types,Priority,Mode,Status

                initEditClientVisitPlanDlg(); // Dialog for editing a client's visit plan from the recycler view

                // An empty search string loads the first client list for the search dialog.
                searchClient("");


                // position is a row in selectedClientList; the delete goes through
                // clientToSubListModifyCall, which fetches full records first, because the row
                // objects are not sent as they are.
                deleteClientClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        clientToSubListModifyCall(position,"delete");
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };

                // Edit also goes through the record lookup, and that lookup stores the row index
                // Save later needs in editClickPos.
                editClientClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                        clientToSubListModifyCall(position,"edit");
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };

                // The adapter keeps selectedClientList itself, which fetchSelectedClientsCall
                // clears and refills.
                visitSelectedClientAdapter = new VisitSelectedClientAdapter(selectedClientList,deleteClientClickListener,editClientClickListener);
                visit_client_recyclerView_id.setItemAnimator(new DefaultItemAnimator());
                visit_client_recyclerView_id.addItemDecoration(new DividerItemDecoration(VisitActivity.this, LinearLayoutManager.VERTICAL));
                // The visit list has no layout manager set here.
                visit_client_recyclerView_id.setAdapter(visitSelectedClientAdapter);

                // A pick shows the user's name, stores the position for shownUserId, closes the
                // sheet and reloads the visits for that user and the header date.
                assignedUserSelectClickListners = new ItemClickListner() {
                    @Override
                    public void onItemClick(View v, int position) {
                        visit_assigned_user_spinner_id.setText(userList.get(position));
                        assignedUserPos = String.valueOf(position);
                        bottomSheetList.hideDialog();
                        fetchSelectedClientsCall();
                    }
                };

                // position indexes the current clientList. With an empty selected list no
                // duplicate is possible, so the client is added without a check. For example, if
                // the tapped client's client_id already appears in selectedClientList, only the
                // "Client Already Exist" toast shows. The dialog closes in every case.
                clientAddClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if(selectedClientList.size()>0){
                            if(checkSubArrayContainsNewElement(clientList,selectedClientList,position)){
                                customToast("Client Already Exist");
                            }else{
                                addClientToSubListCall(position);
                            }
                        }else{
                            addClientToSubListCall(position);
                        }

                        clientListDialog.dismiss();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };
                // The header date picker always opens at today, not at the date shown, and a pick
                // reloads the visits for the new date.
                visit_date_time_picker_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar mCalendar = Calendar.getInstance();
                        int mYear = mCalendar.get(Calendar.YEAR);
                        int mMonth = mCalendar.get(Calendar.MONTH);
                        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog mDatePicker = new DatePickerDialog(VisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                                Year = String.valueOf(selectedyear);

                                // DatePicker months are zero-based, so 1 is added before padding;
                                // month index 2 becomes "3" and then "03", while day 14 stays
                                // "14".
                                Month = String.valueOf(selectedmonth + 1);
                                if (Month.length() == 1) {
                                    Month = "0" + Month;
                                }
                                Dayofmonth = String.valueOf(selectedday);
                                if (Dayofmonth.length() == 1) {
                                    Dayofmonth = "0" + Dayofmonth;
                                }
                                // The header date must stay "dd-MM-yyyy", because toServerDate parses
                                // it in exactly that pattern before every server call.
                                String main_date = Dayofmonth + "-" + Month + "-" + Year;
                                visit_date_time_picker_id.setText(main_date);
                                fetchSelectedClientsCall();

                            }

                        }, mYear, mMonth, mDay);
                        mDatePicker.show();
                    }
                });

                visit_add_client_link_id.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is built once in initClientSearchDlg and shown again here
                        // with whatever results it last held.
                        clientListDialog.show();
                    }
                });

                // position indexes typeNames and typeIds together; Integer.parseInt turns the
                // picked id into the typeId that Save sends.
                typeClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        visit_plan_types_text_view.setText(typeNames.get(position));
                        typeId = Integer.parseInt(typeIds.get(position));
                        bottomSheetList.hideDialog();
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };
                // Built with typeNames, the list the type listener reads; the load callback later
                // hands the adapter the typeName copy with the same entries in the same order, so
                // positions still match.
                visitPlanTypeAdapter = new VisitPlanTypeAdapter(typeNames, typeClickListener);

                priorityClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        visit_plan_priority_text_view.setText(priorityNames.get(position));
                        priorityId = Integer.parseInt(priorityIds.get(position));
                        bottomSheetList.hideDialog();
                        Log.i("actual priorityId ", String.valueOf(priorityId));
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };
                // The priority load callback later hands this adapter the priorityName copy with
                // the same order as priorityNames, so a tapped position reads the right id.
                visitPlanPriorityAdapter = new VisitPlanPriorityAdapter(priorityNames, priorityClickListener);

                modeClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        visit_plan_mode_text_view.setText(modeNames.get(position));
                        modeId = Integer.parseInt(modeIds.get(position));
                        bottomSheetList.hideDialog();
                        Log.i("actual modeId ", String.valueOf(modeId));
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };
                // As with priority, the mode load callback later gives this adapter the modeName
                // copy, whose order matches modeNames and modeIds.
                visitPlanModeAdapter = new VisitPlanModeAdapter(modeNames, modeClickListener);

                statusClickListener = new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        visit_plan_status_user_text_view.setText(statusNames.get(position));
                        toDostatusId = Integer.parseInt(toDostatusIds.get(position));
                        statusId = Integer.parseInt(statusIds.get(position));
                        bottomSheetList.hideDialog();
                        Log.i("actual statusId ", String.valueOf(toDostatusIds));
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                };
                visitPlanStatusAdapter = new VisitPlanStatusAdapter(statusNames, statusClickListener);

            } catch (Exception e) {
                // The log holds only the exception message; the activity stays open with whatever
                // setup finished.
                Log.e(TAG, "onCreate: " + e.getMessage());
            }

    }

    /**
     * The user shown in the header. assignedUserPos indexes userIds, which is filled only after
     * loadUserList succeeds. An empty assignedUserPos means no user has been picked, so the
     * logged-in user is used.
     */
    private String shownUserId() {
        if(assignedUserPos!=null && !assignedUserPos.isEmpty()){
            // The string is the position the user pick listener wrote; for example "2" returns
            // userIds.get(2), the id of the third user in the loaded list.
            return userIds.get(Integer.parseInt(assignedUserPos));
        }else{
            return String.valueOf(sessionLite.getliteUserid());
        }
    }

    /**
     * Loads the visits for the header user and date and shows them in the main list; it runs at
     * start, after a header user or date pick, and after each add, delete or save.
     */
    private void fetchSelectedClientsCall(){
        try {
            SelectedUserListAtStartBody selectedUserListAtStartBody = new SelectedUserListAtStartBody();
            selectedUserListAtStartBody.user_id = shownUserId();
            // The header text is kept as "dd-MM-yyyy", so it must go through toServerDate to reach the
            // server as "yyyy-MM-dd". Any other format in that TextView makes toServerDate return "".
            selectedUserListAtStartBody.todo_date = toServerDate(visit_date_time_picker_id.getText().toString());

            // The company id is read again from the session here rather than from companyId; both
            // come from the same getter.
            Call<List<VisitClientListResp>> call = BaseActivity.apiInterface.getVisitPlanfetchSelectedUsersAtStart(
                    String.valueOf(sessionLite.getliteCompanyid()),selectedUserListAtStartBody
            );
            call.enqueue(new Callback<List<VisitClientListResp>>() {
                @Override
                public void onResponse(Call<List<VisitClientListResp>> call, Response<List<VisitClientListResp>> response) {

                    // A non-success response or a failure leaves the shown list and the empty
                    // image as they were.
                    if (response.isSuccessful()) {

                        // The empty image and the list swap visibility, so exactly one of them is
                        // shown after each successful load.
                        if(response.body().size()==0){
                            visit_client_no_data_imageView_id.setVisibility(View.VISIBLE);
                            visit_client_recyclerView_id.setVisibility(View.GONE);
                        }else{
                            visit_client_no_data_imageView_id.setVisibility(View.GONE);
                            visit_client_recyclerView_id.setVisibility(View.VISIBLE);
                        }
                        // The contents are replaced in place rather than assigning a new list, so
                        // the adapter and the row positions used by delete and edit keep pointing
                        // at this one list object.
                        selectedClientList.clear();
                        selectedClientList.addAll(response.body());
                        visitSelectedClientAdapter.setList(selectedClientList);
                        visitSelectedClientAdapter.notifyDataSetChanged();
                        Log.i("fetchSelectedClientsCall: ", "Succ");

                    }
                }

                @Override
                public void onFailure(Call<List<VisitClientListResp>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "fetchSelectedClientsCall: " +e.getMessage() );
        }

    }

    /**
     * Builds the edit dialog once; its views become fields that editVisit fills and
     * saveEditedClientData reads, so the dialog is reused for every row.
     */
    private void initEditClientVisitPlanDlg() {

        try {
            clientEditVisitDialog = new Dialog(this);
            clientEditVisitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clientEditVisitDialog.setContentView(R.layout.dlg_client_visit_plan_edit);
            Window window = clientEditVisitDialog.getWindow();
            // The dialog spans the full width, and its height follows its content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);


            visit_plan_types_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_types_text_view);
            visit_plan_title_edit_text = clientEditVisitDialog.findViewById(R.id.visit_plan_title_edit_text);
            visit_plan_priority_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_priority_text_view);
            visit_plan_client_name_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_client_name_text_view);
            visit_plan_mode_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_mode_text_view);
            visit_plan_date_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_date_text_view);
            visit_plan_time_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_time_text_view);
            visit_plan_assigned_user_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_assigned_user_text_view);
            visit_plan_status_user_text_view = clientEditVisitDialog.findViewById(R.id.visit_plan_status_user_text_view);
            visit_plan_comments_edit_text = clientEditVisitDialog.findViewById(R.id.visit_plan_comments_edit_text);
            visit_plan_save_button = clientEditVisitDialog.findViewById(R.id.visit_plan_save_button);

            // This initial name is overwritten with the record's full_name each time editVisit's
            // response arrives.
            visit_plan_assigned_user_text_view.setText(sessionLite.getliteuserfullname());

            visit_plan_save_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // editClickPos is the row index stored by the last successful record lookup.
                    saveEditedClientData(Integer.parseInt(editClickPos));
                }
            });

            // Each of these four fields opens a new bottom sheet over its adapter; a pick there
            // sets both the field's text and the id that Save sends.
            visit_plan_types_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Types", visitPlanTypeAdapter);
                }
            });

            visit_plan_priority_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Priority", visitPlanPriorityAdapter);
                }
            });

            visit_plan_mode_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Mode", visitPlanModeAdapter);
                }
            });

            visit_plan_status_user_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Status", visitPlanStatusAdapter);
                }
            });
            // This picker also opens at today rather than at the date already shown in the field.
            visit_plan_date_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mCalendar = Calendar.getInstance();
                    int mYear = mCalendar.get(Calendar.YEAR);
                    int mMonth = mCalendar.get(Calendar.MONTH);
                    int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog mDatePicker = new DatePickerDialog(VisitActivity.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                            Year = String.valueOf(selectedyear);

                            Month = String.valueOf(selectedmonth + 1);
                            if (Month.length() == 1) {
                                Month = "0" + Month;
                            }
                            Dayofmonth = String.valueOf(selectedday);
                            if (Dayofmonth.length() == 1) {
                                Dayofmonth = "0" + Dayofmonth;
                            }
                            // The dialog date is built directly as "yyyy-MM-dd" and sent as is by
                            // saveEditedClientData, unlike the header date, which is "dd-MM-yyyy"
                            // and is converted by toServerDate.
                            String main_date = Year + "-" + Month + "-" + Dayofmonth;
                            visit_plan_date_text_view.setText(main_date);

                        }

                    }, mYear, mMonth, mDay);
                    mDatePicker.show();

                }
            });

            visit_plan_time_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateTime();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "initEditClientVisitPlanDlg: " + e.getMessage());
        }

    }

    /** called when visit_plan_time_text_view is clicked */
    private void updateTime() {
        // The picker starts at the shown time and uses a 12-hour clock.
        new TimePickerDialog(this, timeListener, dateTime.get(Calendar.HOUR_OF_DAY), dateTime.get(Calendar.MINUTE), false).show();
    }

    /**
     * Builds the full-screen client search dialog once; its RecyclerView receives a new adapter on
     * each successful search.
     */
    private void initClientSearchDlg() {
        try {

            clientListDialog = new Dialog(this);
            clientListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            clientListDialog.setContentView(R.layout.dlg_client_list_visit_activity);
            Window window = clientListDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            clientList_dlg_recyclerView = clientListDialog.findViewById(R.id.clientList_dlg_recyclerView);
            client_search_dlg_exit_text = clientListDialog.findViewById(R.id.client_search_dlg_exit_text);
            search_client_icon = clientListDialog.findViewById(R.id.search_client_icon);

            // The RecyclerView's size does not depend on its adapter contents, which lets it skip
            // layout when a new list arrives.
            clientList_dlg_recyclerView.setHasFixedSize(true);
            clientList_dlg_recyclerView.setLayoutManager(new LinearLayoutManager(this));
            clientList_dlg_recyclerView.setItemAnimator(new DefaultItemAnimator());
            clientList_dlg_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

            // Any editor action, such as the keyboard's done key, runs a search with the current
            // text; returning true consumes the action.
            client_search_dlg_exit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    searchClientName =  client_search_dlg_exit_text.getText().toString();
                    searchClient(searchClientName);

                    return true;
                }
            });

            search_client_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchClientName =  client_search_dlg_exit_text.getText().toString();
                    searchClient(searchClientName);
                }
            });


        } catch (Exception e) {
            Log.e(TAG, "initClientSearchDlg: " + e.getMessage());
        }


    }

    /**
     * Searches clients by the given text and shows the results in the search dialog; an empty
     * string is sent as is.
     */
    private void searchClient(String searchedClientName) {
        try {
            // The list is cleared at once, and on success it is replaced by the response body and
            // a new adapter. The shown adapter is told, so no row is left pointing into it.
            clientList.clear();
            if (visitClientListAdapter != null) {
                visitClientListAdapter.notifyDataSetChanged();
            }
            VisitClientListBody visitClientListBody = new VisitClientListBody();
            // The search text is sent in the body's location field.
            visitClientListBody.location = searchedClientName;


            Call<List<VisitClientListResp>> callGet = BaseActivity.apiInterface.getClientsList(
                    companyId,
                     visitClientListBody);

            callGet.enqueue(new Callback<List<VisitClientListResp>>() {
                @Override
                public void onResponse(Call<List<VisitClientListResp>> call, Response<List<VisitClientListResp>> response) {

                    if (response.isSuccessful()) {
                        // clientList is given the response body as a new list, so
                        // clientAddClickListener and addClientToSubListCall index these results;
                        // each success also builds a new adapter over them.
                        clientList = response.body();

                        visitClientListAdapter = new VisitClientListAdapter(clientList,clientAddClickListener);
                        clientList_dlg_recyclerView.setAdapter(visitClientListAdapter);
                    }
                }

                @Override
                public void onFailure(Call<List<VisitClientListResp>> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "searchClient: " + e.getMessage());
        }

    }

    /**
     * Loads the company's users once; a failure is logged and leaves the header picker without a
     * click listener.
     */
    private void loadUserList() {

        try {

            Call<VisitUserListResp> callGet = BaseActivity.apiInterface.getVisitUserList(
                    companyId
            );

            callGet.enqueue(new Callback<VisitUserListResp>() {
                @Override
                public void onResponse(Call<VisitUserListResp> call, Response<VisitUserListResp> response) {

                    if (response.isSuccessful()) {
                        visitUserListResp = response.body();
                        setValuesToAdapter();
                    } else {
                        Log.i("loadUserList: ", "Faild");
                    }
                }

                @Override
                public void onFailure(Call<VisitUserListResp> call, Throwable t) {
                    Log.i("loadUserList: ", " call Err");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "loadUserList: " + e.getMessage());
        }
    }

    /**
     * Copies each user's name and id into the two aligned lists and only then makes the header
     * user field open the picker.
     */
    private void setValuesToAdapter() {
        try {
            // Entries are appended, never cleared, so userList and userIds stay aligned by index.
            // The assignedUserPos lookups depend on that alignment.
            for (int z = 0; z < visitUserListResp.users.size(); z++) {
                userList.add(visitUserListResp.users.get(z).full_name);
                userIds.add(visitUserListResp.users.get(z).user_id);
            }
            // The adapter shows userList, so a picked position is a valid index into userIds as
            // well.
            visitUserListAdapter = new VisitUserListAdapter(userList, assignedUserSelectClickListners);

            visit_assigned_user_spinner_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomDialogue("Users", visitUserListAdapter);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setValuesToAdapter: " + e.getMessage());
        }


    }

    /**
     * Starts four independent requests for the edit dialog's pick lists; each one fills its own
     * names and ids lists, and a failure leaves that list empty.
     */
    private void visitPlanEditClientFetchSpinnerArrayValues() {

        try {

            VisitPlanTypeBody visitPlanTypeBody = new VisitPlanTypeBody();
            // All three flags go to the type request as the fixed string "1".
            visitPlanTypeBody.General_type_dd = "1";
            visitPlanTypeBody.Target_type_dd = "1";
            visitPlanTypeBody.vw_client = "1";

            Call<List<VisitPlanTypeResp>> call = BaseActivity.apiInterface.getVisitPlanTypes(companyId, visitPlanTypeBody);
            call.enqueue(new Callback<List<VisitPlanTypeResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanTypeResp>> call, Response<List<VisitPlanTypeResp>> response) {
                    if (response.isSuccessful()) {
                        visitPlanTypeRespList = response.body();
                        for (int i = 0; i < visitPlanTypeRespList.size(); i++) {
                            typeNames.add(visitPlanTypeRespList.get(i).type_name);
                            typeIds.add(visitPlanTypeRespList.get(i).todo_type_id);
                        }
                        // Adding after the loop copies every name loaded so far into typeName,
                        // which then becomes the list the adapter shows.
                        typeName.addAll(typeNames);
                        visitPlanTypeAdapter.setList(typeName);
                        visitPlanTypeAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<VisitPlanTypeResp>> call, Throwable t) {
                    Log.e("getToDoTypeList", String.valueOf(t.getMessage()));

                }
            });

            // Priority names and ids are filled in the same loop step, so a pick's position reads
            // the matching id.
            Call<List<VisitPlanPriorityResp>> callPriority = BaseActivity.apiInterface.getVisitPlanPriority(companyId);
            callPriority.enqueue(new Callback<List<VisitPlanPriorityResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanPriorityResp>> call, Response<List<VisitPlanPriorityResp>> response) {
                    if (response.isSuccessful()) {
                        visitPlanPriorityRespList = response.body();
                        for (int i = 0; i < visitPlanPriorityRespList.size(); i++) {
                            priorityNames.add(visitPlanPriorityRespList.get(i).priority_name);
                            priorityIds.add(visitPlanPriorityRespList.get(i).priority_id);
                        }
                        priorityName.addAll(priorityNames);
                        visitPlanPriorityAdapter.setList(priorityName);
                        visitPlanPriorityAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<List<VisitPlanPriorityResp>> call, Throwable t) {
                    Log.e("getPriorityList", String.valueOf(t.getMessage()));
                }
            });

            // Mode loading follows the same pattern: names and ids in one loop, then a copy handed
            // to the adapter.
            Call<List<VisitPlanModeResp>> callMode = BaseActivity.apiInterface.getVisitPlanMode(companyId);
            callMode.enqueue(new Callback<List<VisitPlanModeResp>>() {

                @Override
                public void onResponse(Call<List<VisitPlanModeResp>> call, Response<List<VisitPlanModeResp>> response) {
                    if (response.isSuccessful()) {
                        visitPlanModeRespList = response.body();
                        for (int i = 0; i < visitPlanModeRespList.size(); i++) {
                            modeNames.add(visitPlanModeRespList.get(i).mode_name);
                            modeIds.add(visitPlanModeRespList.get(i).mode_id);
                        }
                        modeName.addAll(modeNames);
                        visitPlanModeAdapter.setList(modeName);
                        visitPlanModeAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<List<VisitPlanModeResp>> call, Throwable t) {
                    Log.e("getModeList", String.valueOf(t.getMessage()));
                    Log.i("getModeList","Err");
                }
            });

            // The status request passes the fixed value "4" with the company id.
            Call<List<VisitPlanStatusResp>> callStatus = BaseActivity.apiInterface.getVisitPlanStatus(companyId, "4");
            callStatus.enqueue(new Callback<List<VisitPlanStatusResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanStatusResp>> call, Response<List<VisitPlanStatusResp>> response) {
                    if (response.isSuccessful()) {
                        visitPlanStatusResps = response.body();
                        for (int i = 0; i < visitPlanStatusResps.size(); i++) {
                            statusNames.add(visitPlanStatusResps.get(i).status_name);
                            toDostatusIds.add(visitPlanStatusResps.get(i).todo_status_id);
                            statusIds.add(visitPlanStatusResps.get(i).status_id);
                        }
                        statusName.addAll(statusNames);
                    }

                }

                @Override
                public void onFailure(Call<List<VisitPlanStatusResp>> call, Throwable t) {
                    Log.i("onResponse: ", "Err");
                }
            });
        }catch (Exception e){
            Log.e(TAG, "visitPlanEditClientFetchSpinnerArrayValues: "+e.getMessage() );
        }

    }

    /**
     * Adds one client as a new visit with fixed defaults: master id "0", priority, mode and status
     * "1", type "4", title "To Visit". The visit is assigned to the user shown in the header.
     */
    private void addClientToSubListCall(int position) {

        try {
            VisitPlanAddClientToSubListBody visitPlanAddClientToSubListBody = new VisitPlanAddClientToSubListBody();
            // The visit is assigned to the header user, while the path argument below is the
            // logged-in user's id.
            visitPlanAddClientToSubListBody.assigned_user_id = shownUserId();
            // position indexes clientList, the results of the latest search that the tapped row
            // came from.
            visitPlanAddClientToSubListBody.client_id = clientList.get(position).client_id;
            visitPlanAddClientToSubListBody.client_location = clientList.get(position).client_location;
            visitPlanAddClientToSubListBody.client_name = clientList.get(position).client_name;
            visitPlanAddClientToSubListBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
            visitPlanAddClientToSubListBody.prority_id = "1";
            visitPlanAddClientToSubListBody.title = "To Visit";
            // Only a date reaches the server here, the header's "dd-MM-yyyy" text converted to
            // "yyyy-MM-dd", with no time part.
            visitPlanAddClientToSubListBody.todo_datetime = toServerDate(visit_date_time_picker_id.getText().toString());
            visitPlanAddClientToSubListBody.todo_master_id = "0";
            visitPlanAddClientToSubListBody.todo_mode_id = "1";
            visitPlanAddClientToSubListBody.todo_status_id = "1";
            visitPlanAddClientToSubListBody.todo_type_id = "4";

            // The endpoint takes a list, so the single visit is sent wrapped in a one-element
            // list.
            List<VisitPlanAddClientToSubListBody> newVisits = new ArrayList<VisitPlanAddClientToSubListBody>();
            newVisits.add(visitPlanAddClientToSubListBody);
            Call<List<VisitPlanAddClientToSubListBody>> call = BaseActivity.apiInterface.getVisitPlanAddClientToSubList(String.valueOf(sessionLite.getliteUserid()),newVisits);

            call.enqueue(new Callback<List<VisitPlanAddClientToSubListBody>>() {
                @Override
                public void onResponse(Call<List<VisitPlanAddClientToSubListBody>> call, Response<List<VisitPlanAddClientToSubListBody>> response) {
                    if (response.isSuccessful()) {
                        customToast("Visit Added Successfully");
                        // On success the visit list reloads, so the new visit appears and later
                        // duplicate checks see it.
                        fetchSelectedClientsCall();
                    }else{
                        customToast("Faild to add Visit");

                    }
                }

                @Override
                public void onFailure(Call<List<VisitPlanAddClientToSubListBody>> call, Throwable t) {
                    customToast("Faild to add Visit");
                }
            });

        }catch (Exception e){
            Log.e(TAG, "addClientToSubListCall: "+e.getMessage() );
        }

    }

    /**
     * Fetches the full records for the header user and date, then deletes or edits the record at
     * position. This works only while those records come back in the same order as the rows in
     * selectedClientList.
     */
    public void clientToSubListModifyCall(int position,String op) {
        try {
            SelectedUserListAtStartBody selectedUserListAtStartBody = new SelectedUserListAtStartBody();
            // The user and date match fetchSelectedClientsCall, so the fresh list covers the same
            // visits as the rows on screen.
            selectedUserListAtStartBody.user_id = shownUserId();
            selectedUserListAtStartBody.todo_date = toServerDate(visit_date_time_picker_id.getText().toString());

            Call<List<VisitClientListFetchedResp>> call = BaseActivity.apiInterface.getVisitPlanAllSelectedClients(
                    String.valueOf(sessionLite.getliteCompanyid()),selectedUserListAtStartBody
            );
            call.enqueue(new Callback<List<VisitClientListFetchedResp>>() {
                @Override
                public void onResponse(Call<List<VisitClientListFetchedResp>> call, Response<List<VisitClientListFetchedResp>> response) {

                    if (response.isSuccessful()) {
                        // The index is stored before either action, so Save in the edit dialog
                        // sends the record of the row that was tapped.
                        editClickPos = String.valueOf(position);
                        visitClientListFetchedRespsList = response.body();
                        Log.i("clientToSubListModifyCall: ", "Succ");

                        // Any op other than "delete" or "edit" only stores the index and the
                        // records.
                        if(op.equals("delete")){
                            deleteVisit(position);
                        }else if(op.equals("edit")){
                            editVisit(position);
                        }

                    }else{
                        Log.i("clientToSubListModifyCall: ", "Not succ");

                    }
                }

                @Override
                public void onFailure(Call<List<VisitClientListFetchedResp>> call, Throwable t) {

                    Log.i("clientToSubListModifyCall: ", "Not succ" + t);


                }
            });
        } catch (Exception e) {
            Log.e(TAG, "clientToSubListModifyCall: " + e.getMessage());
        }
    }

    /**
     * Sends a copy of the fetched record, field by field, as the delete request.
     */
    private void deleteVisit(int position) {

        try {
            VisitPlanDeleteClientFromSubListBody visitPlanDeleteClientFromSubListBody = new VisitPlanDeleteClientFromSubListBody();
            // Every field comes from the fresh record at the tapped row, not from the row object
            // the adapter shows.
            visitPlanDeleteClientFromSubListBody.assigned_user_id = visitClientListFetchedRespsList.get(position).assigned_user_id;
            visitPlanDeleteClientFromSubListBody.client_id = visitClientListFetchedRespsList.get(position).client_id;
            visitPlanDeleteClientFromSubListBody.client_location = visitClientListFetchedRespsList.get(position).client_location;
            visitPlanDeleteClientFromSubListBody.client_name = visitClientListFetchedRespsList.get(position).client_name;
            visitPlanDeleteClientFromSubListBody.company_id = visitClientListFetchedRespsList.get(position).company_id;
            visitPlanDeleteClientFromSubListBody.prority_id = visitClientListFetchedRespsList.get(position).prority_id;
            visitPlanDeleteClientFromSubListBody.title = visitClientListFetchedRespsList.get(position).title;
            visitPlanDeleteClientFromSubListBody.todo_datetime = visitClientListFetchedRespsList.get(position).todo_datetime;
            visitPlanDeleteClientFromSubListBody.todo_master_id = visitClientListFetchedRespsList.get(position).todo_master_id;
            visitPlanDeleteClientFromSubListBody.todo_mode_id = visitClientListFetchedRespsList.get(position).todo_mode_id;
            visitPlanDeleteClientFromSubListBody.todo_status_id = visitClientListFetchedRespsList.get(position).todo_status_id;
            visitPlanDeleteClientFromSubListBody.todo_type_id = visitClientListFetchedRespsList.get(position).todo_type_id;

            Call<VisitPlanDeleteClientFromSubListBody> call = BaseActivity.apiInterface.getVisitPlanDeleteClientFromSubList(visitPlanDeleteClientFromSubListBody);
            call.enqueue(new Callback<VisitPlanDeleteClientFromSubListBody>() {
                @Override
                public void onResponse(Call<VisitPlanDeleteClientFromSubListBody> call, Response<VisitPlanDeleteClientFromSubListBody> response) {
                    if (response.isSuccessful()) {
                        customToast("Visit Removed Successfully");
                        // A successful delete reloads the list; a non-success response shows
                        // nothing.
                        fetchSelectedClientsCall();
                    }
                }

                @Override
                public void onFailure(Call<VisitPlanDeleteClientFromSubListBody> call, Throwable t) {
                    Log.i("deleteVisit: ", "Fail");
                }
            });

        }catch (Exception e){

        }
    }

    public void editVisit(int position){

        try {

            // The record at position comes from the lookup in clientToSubListModifyCall, which ran
            // just before this.
            Call<List<VisitPlanEditClientSpinnerDataResp>> call = BaseActivity.apiInterface.getVisitPlanClientEditSpinnerData(
                    companyId,visitClientListFetchedRespsList.get(position).todo_master_id
            );
            call.enqueue(new Callback<List<VisitPlanEditClientSpinnerDataResp>>() {
                @Override
                public void onResponse(Call<List<VisitPlanEditClientSpinnerDataResp>> call, Response<List<VisitPlanEditClientSpinnerDataResp>> response) {

                    if (response.isSuccessful()) {
                            // The time field and the picker start at the stored visit time, which
                            // Save sends unless the user picks another time.
                            Date date=new Date(System.currentTimeMillis());
                            try {
                                // Stored times are parsed as "yyyy-MM-dd HH:mm:ss"; if parsing
                                // fails, date keeps the current time, and that time is what the
                                // field and Save use.
                                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(response.body().get(0).todo_datetime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            dateTime.setTime(date);
                            // The field shows a 12-hour time with an AM or PM marker in the device
                            // locale.
                            String shownTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);

                            visitPlanEditClientSpinnerDataResps = response.body();
                            // The ids Save sends start at this record's own.
                            typeId = Integer.parseInt(visitClientListFetchedRespsList.get(position).todo_type_id);
                            priorityId = Integer.parseInt(visitClientListFetchedRespsList.get(position).prority_id);
                            modeId = Integer.parseInt(visitClientListFetchedRespsList.get(position).todo_mode_id);
                            toDostatusId = Integer.parseInt(visitClientListFetchedRespsList.get(position).todo_status_id);
                            visit_plan_title_edit_text.setText(response.body().get(0).title);
                            visit_plan_types_text_view.setText(response.body().get(0).type_name);
                            visit_plan_priority_text_view.setText(response.body().get(0).priority_name);
                            visit_plan_client_name_text_view.setText(response.body().get(0).client_name);
                            visit_plan_mode_text_view.setText(response.body().get(0).mode_name);
                            // The first ten characters of "yyyy-MM-dd HH:mm:ss" are the date part,
                            // which is the format Save joins with the time.
                            visit_plan_date_text_view.setText(response.body().get(0).todo_datetime.substring(0,10));
                            visit_plan_assigned_user_text_view.setText(response.body().get(0).full_name);
                            visit_plan_status_user_text_view.setText(response.body().get(0).status_name);
                            visit_plan_comments_edit_text.setText(response.body().get(0).comments);
                            visit_plan_time_text_view.setText(shownTime);
                    }
                }

                @Override
                public void onFailure(Call<List<VisitPlanEditClientSpinnerDataResp>> call, Throwable t) {

                }
            });

            // The dialog opens right after the request is enqueued, before the response arrives,
            // so until then it shows the values from the previous edit.
            clientEditVisitDialog.show();
        }catch (Exception e){

        }


    }

    /**
     * Builds the save body from the first edit-data record, then lays the dialog's title,
     * comments, date, time and picked ids over it. The position argument is not read here.
     */
    private void saveEditedClientData(int position) {

        try {
            VisitPlanSaveEditedDataPojo visitPlanSaveEditedDataPojo = new VisitPlanSaveEditedDataPojo();
            // Fields not edited in the dialog, such as branch, region and target, are sent back
            // exactly as editVisit loaded them.
            visitPlanSaveEditedDataPojo.assigned_user_id = visitPlanEditClientSpinnerDataResps.get(0).assigned_user_id;
            visitPlanSaveEditedDataPojo.branch_id = visitPlanEditClientSpinnerDataResps.get(0).branch_id;
            visitPlanSaveEditedDataPojo.branch_name = visitPlanEditClientSpinnerDataResps.get(0).branch_name;
            visitPlanSaveEditedDataPojo.client_id = visitPlanEditClientSpinnerDataResps.get(0).client_id;
            visitPlanSaveEditedDataPojo.client_location = visitPlanEditClientSpinnerDataResps.get(0).client_location;
            visitPlanSaveEditedDataPojo.client_name = visitPlanEditClientSpinnerDataResps.get(0).client_name;
            visitPlanSaveEditedDataPojo.comments = visit_plan_comments_edit_text.getText().toString();
            visitPlanSaveEditedDataPojo.company_id = visitPlanEditClientSpinnerDataResps.get(0).company_id;
            visitPlanSaveEditedDataPojo.cre_full_name = visitPlanEditClientSpinnerDataResps.get(0).cre_full_name;
            visitPlanSaveEditedDataPojo.created_date = visitPlanEditClientSpinnerDataResps.get(0).created_date;
            visitPlanSaveEditedDataPojo.created_user_id = visitPlanEditClientSpinnerDataResps.get(0).created_user_id;
            visitPlanSaveEditedDataPojo.full_name = visitPlanEditClientSpinnerDataResps.get(0).full_name;
            visitPlanSaveEditedDataPojo.mode_name = visitPlanEditClientSpinnerDataResps.get(0).mode_name;
            visitPlanSaveEditedDataPojo.priority_name = visitPlanEditClientSpinnerDataResps.get(0).priority_name;
            visitPlanSaveEditedDataPojo.prority_id = String.valueOf(priorityId);
            visitPlanSaveEditedDataPojo.region_id = visitPlanEditClientSpinnerDataResps.get(0).region_id;
            visitPlanSaveEditedDataPojo.region_name = visitPlanEditClientSpinnerDataResps.get(0).region_name;
            visitPlanSaveEditedDataPojo.status_id = "1";
            visitPlanSaveEditedDataPojo.status_name = visitPlanEditClientSpinnerDataResps.get(0).status_name;
            visitPlanSaveEditedDataPojo.target = visitPlanEditClientSpinnerDataResps.get(0).target;
            visitPlanSaveEditedDataPojo.target_achieved = visitPlanEditClientSpinnerDataResps.get(0).target_achieved;
            visitPlanSaveEditedDataPojo.td1_name = visitPlanEditClientSpinnerDataResps.get(0).td1_name;
            visitPlanSaveEditedDataPojo.td2_name = visitPlanEditClientSpinnerDataResps.get(0).td2_name;
            visitPlanSaveEditedDataPojo.td3_name = visitPlanEditClientSpinnerDataResps.get(0).td3_name;
            visitPlanSaveEditedDataPojo.title = visit_plan_title_edit_text.getText().toString();
            // The dialog's date with the shown time, as "yyyy-MM-dd HH:mm:ss".
            visitPlanSaveEditedDataPojo.todo_datetime = visit_plan_date_text_view.getText().toString()
                    + " " + new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(dateTime.getTime());
            visitPlanSaveEditedDataPojo.todo_dd_1 = visitPlanEditClientSpinnerDataResps.get(0).todo_dd_1;
            visitPlanSaveEditedDataPojo.todo_dd_2 = visitPlanEditClientSpinnerDataResps.get(0).todo_dd_2;
            visitPlanSaveEditedDataPojo.todo_dd_3 = visitPlanEditClientSpinnerDataResps.get(0).todo_dd_3;
            visitPlanSaveEditedDataPojo.todo_master_id = visitPlanEditClientSpinnerDataResps.get(0).todo_master_id;
            visitPlanSaveEditedDataPojo.todo_mode_id = String.valueOf(modeId);
            visitPlanSaveEditedDataPojo.todo_status_id = String.valueOf(toDostatusId);
            visitPlanSaveEditedDataPojo.todo_text_box_1 = visitPlanEditClientSpinnerDataResps.get(0).todo_text_box_1;
            visitPlanSaveEditedDataPojo.todo_text_box_2 = visitPlanEditClientSpinnerDataResps.get(0).todo_text_box_2;
            visitPlanSaveEditedDataPojo.todo_text_box_3 = visitPlanEditClientSpinnerDataResps.get(0).todo_text_box_3;
            visitPlanSaveEditedDataPojo.todo_type_id = String.valueOf(typeId);
            visitPlanSaveEditedDataPojo.type_name = visitPlanEditClientSpinnerDataResps.get(0).type_name;
            visitPlanSaveEditedDataPojo.updated_date = visitPlanEditClientSpinnerDataResps.get(0).updated_date;
            visitPlanSaveEditedDataPojo.updated_user_id = visitPlanEditClientSpinnerDataResps.get(0).updated_user_id;

            Call<VisitPlanSaveEditedDataPojo> call = BaseActivity.apiInterface.getVisitPlanSaveEditedData(
                    companyId,String.valueOf(sessionLite.getliteUserid()),visitPlanSaveEditedDataPojo
            );
            call.enqueue(new Callback<VisitPlanSaveEditedDataPojo>() {
                @Override
                public void onResponse(Call<VisitPlanSaveEditedDataPojo> call, Response<VisitPlanSaveEditedDataPojo> response) {

                    if (response.isSuccessful()) {
                        customToast("Edited Details Successfully");
                    }
                    // The list reloads after any response, successful or not; only success shows
                    // the toast.
                    fetchSelectedClientsCall();
                }

                @Override
                public void onFailure(Call<VisitPlanSaveEditedDataPojo> call, Throwable t) {

                }
            });
            // The dialog closes as soon as the request is enqueued, without waiting for the
            // result.
            clientEditVisitDialog.dismiss();
        }catch (Exception e){

        }
    }

    /** Shows the picked time in visit_plan_time_text_view */
    private void updateTimePlace() throws ParseException {
        // The picked time is formatted, parsed and formatted again in the default locale to
        // display it.
        String myFormat = "hh:mm a";
        // Formatting dateTime in 12-hour form gives, for example, "02:30 PM" for 14:30.
        String pickedTime = new SimpleDateFormat(myFormat, Locale.getDefault()).format(dateTime.getTime());

        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Date date = parseFormat.parse(pickedTime);
        visit_plan_time_text_view.setText(displayFormat.format(date));
    }

    /**
     * A new sheet is built for each opening and stored in bottomSheetList, so the pick listeners'
     * hideDialog calls close the sheet that is currently shown.
     */
    private void showBottomDialogue(String spinName, RecyclerView.Adapter adapter) {

        bottomSheetList = new BottomSheetList(VisitActivity.this, spinName, adapter, 0);
        bottomSheetList.showDialog();

    }

    /**
     * The toast layout and icon are chosen by the exact message text; any other message shows no
     * toast at all.
     */
    private void customToast(String msg) {
        if(msg.equals("Visit Added Successfully")||msg.equals("Edited Details Successfully")){
            View toastLayout = getLayoutInflater().inflate(R.layout.custom_toast_success,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            ImageView image = (ImageView) toastLayout.findViewById(R.id.image);
            image.setImageResource(R.drawable.ic_white_thumb_up);
            TextView text = (TextView) toastLayout.findViewById(R.id.text);
            text.setText(msg);
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
        }else if(msg.equals("Faild to add Visit")||msg.equals("Client Already Exist")||msg.equals("Visit Removed Successfully")){
            View toastLayout = getLayoutInflater().inflate(R.layout.custom_toast_not_success,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            ImageView image = (ImageView) toastLayout.findViewById(R.id.image);
            if(msg.equals("Visit Removed Successfully")){
                image.setImageResource(R.drawable.ic_white_thumb_up);
            }else{
                image.setImageResource(R.drawable.ic_white_thumb_down);
            }

            TextView text = (TextView) toastLayout.findViewById(R.id.text);
            text.setText(msg);
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();
        }

    }

    /**
     * Returns whether the client at index position in array already appears in subArray. position must be a
     * valid index into array.
     */
    private boolean checkSubArrayContainsNewElement(List<VisitClientListResp> array, List<VisitClientListResp> subArray,
                                                    int position) {
        // Counts how many entries of subArray share the client_id of array's entry at position;
        // any count above zero means it is already present. For example, client_id "7" against a
        // subArray holding "3" and "7" counts one and returns true.
        int check = 0;
        for(int j = 0; j < subArray.size(); j++) {
            // client_id values are compared as strings with equals, so "07" and "7" count as
            // different clients.
            if (array.get(position).client_id.equals(subArray.get(j).client_id)) {
                check++;
            }
        }

        if(check>0){
            return true;
        }
        return false;

    }

    /**
     * Converts a "dd-MM-yyyy" header date into "yyyy-MM-dd" for the server; for example day 05,
     * month 03 and a four-digit year become that year, then 03, then 05. Text in any other format
     * fails to parse and the empty string is returned.
     */
    private String toServerDate(String oldStringDate) {
        String newDate = "";
        try{
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
            // the next month instead of failing.
            DateFormat oldFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            DateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            newDate = newFormat.format(oldFormat.parse(oldStringDate));
            Log.d("outdate", newDate);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * The up arrow in the action bar runs the same path as the back button, and returning true
     * marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
