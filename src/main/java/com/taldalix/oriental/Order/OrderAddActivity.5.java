package com.taldalix.oriental.Order;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationListener;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.taldalix.oriental.Model.AssignedUsers;
import com.taldalix.oriental.Model.ClientDtl;
import com.taldalix.oriental.OrientalProduct.OrientalEnqByIdResp;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.Utility.BottomSheetList;
import com.taldalix.oriental.Utility.Config;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.adapter.Clintlistsearchadapter;
import com.taldalix.oriental.adapter.CommonListAdapter;
import com.taldalix.oriental.app.AppController;
import com.taldalix.oriental.bean.ClientlistsearchBean;
import com.taldalix.oriental.bean.CommonClass;
import com.taldalix.oriental.session.SessionLite;
import com.wang.avi.AVLoadingIndicatorView;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {


    private String Companyid;
    private String Regionid;
    private String Loggeduserid;




    private String clientlisturl;
    private String currentdatetime;
    private String activity;


    private TextView countdowntextview;

    private AVLoadingIndicatorView progressBar;
    private ConstraintLayout constraintLayout;
    private SessionLite sessionLite;



    private ImageView recordmicrophone;

    private LinearLayout recordlinearlayout;
    private LinearLayout playaudiolinearlayout;
    private LinearLayout clientLoadinglayout;
    private Dialog recordaudiodialog;

    private JSONObject clientlistbodyobject;

    private RecyclerView client_alertdialog_recyclerview;

    private TextView client_txtnothingtoshow;
    private TextView client_txtnointernet;
    private ProgressBar client_progress;
    private Clintlistsearchadapter clientlistadapter;
    private List<ClientlistsearchBean> clientlistArrayList = new ArrayList<>();


    /**
     * Only the value 1 changes the menu, by adding the liteemptyorders items.
     */
    private int abouttosave = 0;

    private String assigneduserid_spinner = "0";

    private String Clientid = "0";

    private EditText edclientname;
    private EditText edprimaryphonenumber;




    private String voiceclippath = "";
    private int add = 5;
    private boolean voicecommentadded = false;


    private String filename;
    // Requesting permission to RECORD_AUDIO
    String[] audiopermissionsRequired = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private boolean isEdit = false;


    private OrientalEnqByIdResp orientalEnqByIdResp;


    //ASSIGNED USER
    private TextView txtAssignedUser;
    private List<CommonClass> mAssignedUserList;
    private CommonListAdapter mAssignedUserAdapter;
    BottomSheetList bottomSheetList;
    int i;
    private List<AssignedUsers> assignedUsersList;
    private ArrayList<String> assignedUserList;







    /**
     * Counts down from 30 s, ticking each second; the text shows whole seconds left (e.g. 29999 ms
     * left shows "29"). onFinish does nothing, so recording does not stop when the time runs out;
     * it stops only when the finger is lifted.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countdowntextview.setText(String.valueOf(millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {

        }
    };


    private void xclientsearch(final String clientnamesearch) {
        clientlisturl = Config.LITE_URL_DEFAULT + "Get_Client_Details_For_Enquiry/" + Companyid + "/" + Regionid;
        Log.d("clientlist", clientlisturl);
        // The list is cleared before the response arrives, so the old results are gone even if the
        // request then fails.
        clientlistArrayList.clear();
        client_progress.setVisibility(View.VISIBLE);
        // The search is sent as PUT with a JSON body built in getBody; the name to search travels
        // only in that body, not in the URL.
        StringRequest clientsearch = new StringRequest(Request.Method.PUT, clientlisturl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonResponse = new JSONArray(response);


                    // An empty array shows the "nothing to show" text and hides the results; any
                    // non-empty array shows the results instead.
                    if (jsonResponse.length() == 0) {
                        clientLoadinglayout.setVisibility(View.GONE);
                        client_txtnothingtoshow.setVisibility(View.VISIBLE);
                        client_txtnointernet.setVisibility(View.GONE);
                        client_progress.setVisibility(View.GONE);

                    } else {
                        clientLoadinglayout.setVisibility(View.VISIBLE);
                        client_txtnothingtoshow.setVisibility(View.GONE);
                        client_txtnointernet.setVisibility(View.GONE);
                        client_progress.setVisibility(View.GONE);
                        for (int i = 0; i < jsonResponse.length(); i++) {
                            JSONObject obj = jsonResponse.optJSONObject(i);
                            // getString throws if a key is missing, so one malformed entry ends
                            // the loop, and the entries after it are never added.
                            String clientid = obj.getString("client_id");
                            String clientname = obj.getString("client_name");
                            String clientphnnumber = obj.getString("client_mobile_number");
                            String clientlocation = obj.getString("client_location");

                            ClientlistsearchBean clientsearch = new ClientlistsearchBean(clientid, clientname, clientlocation, clientphnnumber, "");
                            clientlistArrayList.add(clientsearch);
                        }


                        // A new adapter is created on every search rather than updating the
                        // existing one.
                        clientlistadapter = new Clintlistsearchadapter(OrderAddActivity.this, clientlistArrayList);
                        clientlistadapter.notifyDataSetChanged();
                        client_alertdialog_recyclerview.setAdapter(clientlistadapter);


                    }


                } catch (JSONException e) {
                    Log.e("clientsearch", e.getMessage());
                } catch (Exception ex) {
                    Log.e("clientsearch", ex.getMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the "no internet" text stays visible; the
                // results layout keeps whatever visibility it had before.
                client_txtnothingtoshow.setVisibility(View.GONE);
                client_txtnointernet.setVisibility(View.VISIBLE);
                client_progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Returning null means Volley adds no form parameters, so getBody below sets the
                // whole payload.
                return null;
            }

            @Override
            public byte[] getBody() {

                try {
                    clientlistbodyobject = new JSONObject();


                    clientlistbodyobject.put("company_id", String.valueOf(sessionLite.getliteCompanyid()));
                    clientlistbodyobject.put("Client_Name_For_Search", clientnamesearch);
                    // limit and flag are sent as 0 for this search.
                    clientlistbodyobject.put("limit", 0);
                    clientlistbodyobject.put("flag", 0);
                    clientlistbodyobject.put("user_id", Loggeduserid);

                } catch (JSONException je) {
                    Log.e("JsonException", je.toString());
                    Toast.makeText(OrderAddActivity.this, "error is here", Toast.LENGTH_SHORT).show();
                }

                // If the JSON cannot be encoded, null is returned and the request goes out with no
                // body.
                byte[] sendByte = null;
                try {
                    sendByte = clientlistbodyobject.toString().getBytes("UTF-8");
                    Log.d("clientlistbody", clientlistbodyobject.toString());
                    Log.e("clientlist body", clientlistbodyobject.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return sendByte;

            }
        };

        AppController.getInstance().addToRequestQueue(clientsearch);
        // The retry policy is set after the request is queued; Volley reads it when the request is
        // sent, so it is applied in practice. The values give a 60000 ms timeout, one retry and a
        // backoff multiplier of 1.0.
        clientsearch.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
    }

    /**
     * Fills the bottom-sheet list of users who can be assigned an enquiry. It also picks the
     * default user: the logged-in user, or in edit mode the enquiry's saved assignee.
     */
    private void getAssignedUsers() {
        try {


            mAssignedUserList = new ArrayList<>();
            mAssignedUserAdapter = new CommonListAdapter(OrderAddActivity.this, mAssignedUserList);

            mAssignedUserAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int position) {
                    CommonClass getAssignedUser = mAssignedUserList.get(position);
                    txtAssignedUser.setText(getAssignedUser.getItemName());

                    // The chosen user's id replaces the default that was set when the list loaded.
                    assigneduserid_spinner = getAssignedUser.getItemId();

                    bottomSheetList.hideDialog();
                }
            });


            assignedUserList = new ArrayList<>();

            String companyId = String.valueOf(sessionLite.getliteCompanyid());
            String userId = String.valueOf(sessionLite.getliteUserid());

            // The request is sent with the type "enquiry", and the reply arrives asynchronously.
            BaseActivity.apiInterface.getAssignedUsers(companyId, userId, "enquiry").enqueue(new Callback<List<AssignedUsers>>() {
                @Override
                public void onResponse(Call<List<AssignedUsers>> call, retrofit2.Response<List<AssignedUsers>> response) {
                    if (response.isSuccessful()) {
                        try {
                            // A successful response with no body makes size() throw. The catch
                            // below then logs it and the list stays empty.
                            assignedUsersList = response.body();

                            for (int i = 0; i < assignedUsersList.size(); i++) {
                                CommonClass commonClass = new CommonClass();
                                commonClass.setItemId(assignedUsersList.get(i).user_id);
                                commonClass.setItemName(assignedUsersList.get(i).full_name);
                                mAssignedUserList.add(commonClass);

                                // setList is called on each pass of the loop; the same list object
                                // is passed each time.
                                mAssignedUserAdapter.setList(mAssignedUserList);

                                assignedUserList.add(assignedUsersList.get(i).full_name);

                                // Preselect the logged-in user
                                if (assignedUsersList.get(i).user_id.equals(String.valueOf(sessionLite.getliteUserid()))) {
                                    assigneduserid_spinner = assignedUsersList.get(i).user_id;
                                    txtAssignedUser.setText(assignedUsersList.get(i).full_name);


                                }

                                // This check comes after the logged-in user check, so in edit mode
                                // the enquiry's saved assignee wins over the logged-in user for
                                // the id. The name shown is not changed here, though.
                                if (isEdit) {

                                    if (assignedUsersList.get(i).user_id.equals(orientalEnqByIdResp.enquiry.assigned_user_id)) {
                                        assigneduserid_spinner = orientalEnqByIdResp.enquiry.assigned_user_id;

                                    }

                                }


                            }


                        } catch (Exception e) {
                            Log.e("getAssignedUsersApiCall", e.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<AssignedUsers>> call, Throwable t) {
                    Log.e("getAssignedUsers", t.getMessage());

                }
            });


        } catch (Exception ex) {
            Log.e("getAssignedUsers: ", ex.toString());
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // When abouttosave is 1, its menu is inflated in addition to one of the two voice menus
        // below.
        if (abouttosave == 1) {
            getMenuInflater().inflate(R.menu.liteemptyorders_menu, menu);
        }
        // Which voice icon shows depends on whether a clip has been recorded.
        if (voicecommentadded) {
            getMenuInflater().inflate(R.menu.add_new_enquiry_menu_voiceadded, menu);
        } else {
            getMenuInflater().inflate(R.menu.add_new_enquiry_menu_addvoice, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:
                validateFields();

                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.uploadvoicemenu_id:

                // Recording is allowed only when all three permissions (microphone and external
                // storage read/write) are granted; otherwise the request path below is taken.
                if (ContextCompat.checkSelfPermission(this, audiopermissionsRequired[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, audiopermissionsRequired[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, audiopermissionsRequired[2]) == PackageManager.PERMISSION_GRANTED) {
                    if (voicecommentadded) {
                        recordaudiodialog.setCancelable(false);

                        playaudiolinearlayout.setVisibility(View.VISIBLE);

                        recordlinearlayout.setVisibility(View.GONE);

                        recordaudiodialog.show();
                    } else {
                        recordaudiodialog.setCancelable(true);
                        playaudiolinearlayout.setVisibility(View.GONE);
                        recordlinearlayout.setVisibility(View.VISIBLE);

                        // Both paths are built from currentdatetime, so every recording in this
                        // screen writes to the same file unless currentdatetime changes.
                        filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                        voiceclippath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smart" + currentdatetime + ".mp4";
                        // Hold the microphone to record, release to stop
                        recordmicrophone.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {

                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                                    mCountDownTimer.start();
                                    Toast.makeText(OrderAddActivity.this, "Recording started", Toast.LENGTH_SHORT).show();
                                    startRecording();
                                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {



                                    // This resets the display to the full 30 s so the next press
                                    // starts from the top again.
                                    countdowntextview.setText("30");
                                    mCountDownTimer.cancel();

                                    Toast.makeText(OrderAddActivity.this, "Recording stopped", Toast.LENGTH_SHORT).show();
                                    stopRecording();
                                    // After a recording, the menu and this dialog switch to play
                                    // mode, and the dialog can no longer be cancelled by tapping
                                    // outside.
                                    voicecommentadded = true;

                                    recordaudiodialog.setCancelable(false);
                                    recordlinearlayout.setVisibility(View.GONE);
                                    playaudiolinearlayout.setVisibility(View.VISIBLE);


                                }
                                return true;
                            }
                        });

                        recordaudiodialog.show();
                    }
                } else {


                    // If any permission needs a rationale, a dialog explains it first and then
                    // asks for all three together with request code 465.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, audiopermissionsRequired[2])) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                this);
                        alertDialogBuilder.setMessage("Please grant these permissions to continue");
                        alertDialogBuilder.setTitle("Permissions Needed");

                        alertDialogBuilder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int arg1) {

                                        ActivityCompat.requestPermissions(OrderAddActivity.this, audiopermissionsRequired, 465);

                                        dialog.dismiss();


                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {

                        // Only the microphone permission's first-ask flag is checked and cleared.
                        // After the first request, a refusal without a rationale shows the "go to
                        // settings" message instead of asking again.
                        if (isaskingvoicepermissionforthefirsttime(OrderAddActivity.this, audiopermissionsRequired[0])) {

                            ActivityCompat.requestPermissions(this, audiopermissionsRequired, 465);
                            firsttimeaskingvoicepermission(OrderAddActivity.this, audiopermissionsRequired[0], false);
                        } else {
                            Toast.makeText(OrderAddActivity.this, "You have requested to never ask for this permission, Please grant the permission in settings", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

        }
        // Handled cases return true early; the voice case falls through to here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up clients that already use the typed phone number, under the fixed role "6". If one
     * is found, that client's name and id are filled in, so the order is attached to the existing
     * client.
     */
    private void getMobileExistency() {

        progressBar.setVisibility(View.VISIBLE);

        String companyId = String.valueOf(sessionLite.getliteCompanyid());
        String Mobilenumber = edprimaryphonenumber.getText().toString();
        String role = "6";
        BaseActivity.apiInterface.getMobileExistency(Mobilenumber, role, companyId).enqueue(new Callback<List<ClientDtl>>() {
            @Override
            public void onResponse(Call<List<ClientDtl>> call, retrofit2.Response<List<ClientDtl>> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {

                        // Only the first match is used when several clients share the number.
                        if (response.body().size() > 0) {
                            final ClientDtl clientDtl = response.body().get(0);

                            String addMobileContact = "Client name " + clientDtl.client_name + " already exists with this number.";

                            edclientname.setText(clientDtl.client_name);
                            // The id is set right away, not only when OK is pressed; the OK action
                            // just sets the same id again and clears the phone field's error.
                            Clientid = clientDtl.client_id;
                            hideKeyboard(OrderAddActivity.this);
                            Snackbar lDuplicateMobileSnackBar = Snackbar.make(constraintLayout, addMobileContact, Snackbar.LENGTH_LONG)
                                    .setAction("OK", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Clientid =clientDtl.client_id;

                                            edprimaryphonenumber.setError(null);
                                        }
                                    });
                            lDuplicateMobileSnackBar.setActionTextColor(Color.YELLOW);
                            // This replaces LENGTH_LONG with 10000 ms so there is time to read the
                            // message and press OK.
                            lDuplicateMobileSnackBar.setDuration(10000);

                            lDuplicateMobileSnackBar.show();


                        }


                    }
                } catch (Exception ex) {
                    Log.e("onResponsea", ex.getMessage());

                }
            }

            @Override
            public void onFailure(Call<List<ClientDtl>> call, Throwable t) {

                // On failure the spinner is hidden but the user gets no message, and Clientid
                // stays as it was.
                progressBar.setVisibility(View.GONE);
            }
        });

    }






}
