package com.taldalix.oriental.Order;
import android.location.LocationListener;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.taldalix.oriental.Utility.Config;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.app.AppController;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private EditText edclientname, edprimaryphonenumber, edlocation, edinvoiceid, edcomment, edfollowupdate, edfollowuptime, eddeducion;

    private JSONObject jsonObject, enquiryObject, clientObject;
    private JSONArray productarray, jarrayStatus;
    JSONArray servicearray, usersjsonarray;
    private String uploadone;
    private AVLoadingIndicatorView progressBar;
    private JSONObject responseobject, resobject, enquirystatusjsonobject;
    private String Loggeduserid, Companyid, Regionid, DefaultBranchid;
    int i;
    private String activity;

    private String Clientname, Contactnumber, Clientlocation, Branchid, time, Followupdate, Followuptime,
            Salesdate = "", currentdate, Enquiryid, enquiryid_fromresponse, Followupdateandtime;

    private TextView tvdeduction, txtExpClosure, tvgrandtotal, tvnetamount, txtTotalTax, tvsalesdate;

    private String seconds = "0", Enquirystatusid, Enquirystatusmasterid, Priorityid = "0", enquirystatusidvalue = "", currentdatetime;
    private String Invoiceid = "", Comments = "", Roundof, Advance, Businessnatureid;
    private String latitude = "0", longitude = "0", assigneduserid_spinner = "0", branchid_spinner = "0",
            sourceid_spinner = "0", budgetid_spinner = "0", enquirystatusid_spinner = "0", enquirystatus_masterid_spinner = "0";
    private String Clientid = "0", Whatsapp_Linked, Client_Email, Company_Id, Created_Userid, Createde_Date,
            Lastupdated_date, Lastupdated_date_left, Status_id, Full_name, Enquirystatusname, Sale_date_left, Last_updated_user_id;
    private float Discountamount = 0, Discountpercentage = 0;
    private int Discounttype;
    private RadioButton rd1, rd2, hot, cold, warm;

    private boolean isEdit = false;

    private void SavenewEnquiryX() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            Clientname = edclientname.getText().toString();
            Contactnumber = edprimaryphonenumber.getText().toString();
            Clientlocation = edlocation.getText().toString();
            Comments = edcomment.getText().toString();
            Followupdate = edfollowupdate.getText().toString();
            Log.e("SavenewEnquiry", Followupdate);
            time = edfollowuptime.getText().toString();
            // reverseDate turns the dd-MM-yyyy text into yyyy-MM-dd, e.g. "05-03-2024" gives
            // "2024-03-05", and unparseable text gives "".
            Followuptime = datefunction(time);
            Followupdate = reverseDate(Followupdate);

            Followupdateandtime = Followupdate + " " + Followuptime;

            // The invoice id and sale date are read from the form only when the chosen status
            // master id is "3"; otherwise both are cleared.
            if (enquirystatus_masterid_spinner.equals("3")) {
                Invoiceid = edinvoiceid.getText().toString();
                Salesdate = tvsalesdate.getText().toString();
            } else {
                Invoiceid = "";
                Salesdate = "";
            }

            // A branch spinner value of "0" falls back to the user's default branch.
            if (branchid_spinner.equals("0")) {
                Branchid = DefaultBranchid;
            } else {
                Branchid = branchid_spinner;
            }
            // Spinner value "0" means nothing was picked, so the status defaults by screen:
            // "enquiry" gives status 1 and "order" gives status 3, both with master id 1. Any
            // other activity value leaves the previous status fields unchanged.
            if (enquirystatusid_spinner.equals("0")) {
                if (activity.equals("enquiry")) {
                    Enquirystatusid = "1";
                    Enquirystatusmasterid = "1";
                } else if (activity.equals("order")) {
                    Enquirystatusid = "3";
                    Enquirystatusmasterid = "1";
                }
            } else {
                Enquirystatusid = enquirystatusid_spinner;
                Enquirystatusmasterid = enquirystatus_masterid_spinner;
            }

            // A selected discount radio with a deduction of exactly "0" is sent as type 2 with
            // both amounts zeroed. A non-zero deduction keeps type 1 for rd1 and type 2 for rd2,
            // and both amounts are parsed from text. A non-numeric field throws here and ends the
            // save in the outer catch, leaving the progress bar shown.
            if ((rd1.isChecked() || rd2.isChecked()) && tvdeduction.getText().toString().equals("0")) {
                Discounttype = 2;
                Discountamount = 0;
                Discountpercentage = 0;
            } else {
                if (rd1.isChecked() && !tvdeduction.getText().toString().equals("0")) {
                    Discounttype = 1;
                    Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                    Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
                } else if (rd2.isChecked() && !tvdeduction.getText().toString().equals("0")) {
                    Discounttype = 2;
                    Discountamount = Float.parseFloat(tvdeduction.getText().toString());
                    Discountpercentage = Float.parseFloat(eddeducion.getText().toString());
                } else if (!rd1.isChecked() && !rd2.isChecked()) {
                    Discounttype = 2;
                    Discountamount = 0;
                    Discountpercentage = 0;
                }
            }

            if (hot.isChecked()) {
                Priorityid = "1";
            } else if (cold.isChecked()) {
                Priorityid = "3";
            } else if (warm.isChecked()) {
                Priorityid = "2";
            }
            Log.e("Priorityid", Priorityid);
            // This runs after the status spinner and discount logic, so for Businessnatureid "2"
            // on the order screens it overrides any status the user picked with the entry whose
            // master id is "3", and replaces the invoice id with a random number from 0 to 999.
            if(Businessnatureid.equals("2") && (activity.equals("order")||activity.equals("addorderfrom_checkin"))){
                 // If jarrayStatus has no entry with master id "3", this returns the value kept
                 // from an earlier call, or "" on the first call.
                 Enquirystatusid = getenquirystatusid();
                Enquirystatusmasterid = "3";
                Random rand = new Random();

                int n = rand.nextInt(1000);
                Invoiceid = String.valueOf(n);
            }

            getadapterdata();
            String url = Config.LITE_URL_DEFAULT + "clientenqadd";
            Log.d("response", url);
            Log.e("0. ", url);
            // The recording is looked up by the same currentdatetime-based name it was saved
            // under. With no file, an empty audio string and 0 seconds are sent.
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/smart" + currentdatetime + ".mp4");
            if (!f.exists()) {
                uploadone = "";
                seconds = "0";
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(Environment.getExternalStorageDirectory().getAbsolutePath() + "/smart" + currentdatetime + ".mp4");
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Log.v("durationobtained", time);
                long timeInmillisec = Long.parseLong(time);
                // Only the part of the duration below one minute is kept: 75000 ms gives 75000 %
                // 60000 = 15000, then / 1000 = 15, so a 75-second clip is sent as "15" seconds,
                // not 75.
                seconds = String.valueOf((timeInmillisec % 60000 / 1000));
                retriever.release();
                // The whole file is read into memory and Base64-encoded, so large recordings make
                // the body large.
                uploadone = voicetoString(f);
            }
            StringRequest strReq = new StringRequest(Request.Method.PUT,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String SaveEnqResp) {
                    Log.e("SaveEnqResp", SaveEnqResp.toString());
                    Gson gson = new Gson();
                    Log.i("onRsfgesponse: ", gson.toJson(SaveEnqResp));
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Both "res.enquiry_id" and "enquiry_status_master_id" must be present in
                        // the reply. If either is missing, a JSONException shows the failure alert
                        // before "auth" is checked.
                        responseobject = new JSONObject(SaveEnqResp);
                        resobject = responseobject.getJSONObject("res");
                        enquiryid_fromresponse = resobject.getString("enquiry_id");
                        responseobject.getString("enquiry_status_master_id");
                        if (responseobject.getString("auth").equals("success")) {
                            alertSuccessStatus("ToDo", "Save Success", "OK");
                        } else {
                            alertStatus("ToDo", "Save Failed", "OK");
                        }
                    } catch (JSONException e) {
                        alertStatus("ToDo", "Save Failed.", "OK");
                        Log.e("Save Enquiry", "JSONException :   " + e.getMessage());
                    } catch (Exception e) {
                        alertStatus("ToDo", "Save Failed..", "OK");
                        Log.e("Save Enquiry", "Exception :   " + e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    alertStatus("ToDo", "Save Failed...", "OK");
                    progressBar.setVisibility(View.GONE);
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Returning null means Volley sends no form parameters; the whole payload
                    // comes from getBody as a JSON string.
                    return null;
                }

                @Override
                public byte[] getBody() {
                    // Volley may call getBody more than once for a request, and each call writes
                    // the same keys again into the shared jsonObject, clientObject and
                    // enquiryObject, so the latest field values win.
                    if(isEdit) {
                        setEditBody();
                    }else {
                        setAddBody();
                    }
                    byte[] body = null;
                    try {
                        Log.e("New Enquiry", "Body:   " + jsonObject.toString());
                        // If encoding fails, body stays null and the request goes out with an
                        // empty body.
                        body = jsonObject.toString().getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return body;
                }
            };
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            Log.e("Save New Enquiry", e.getMessage());
        }
    }

    /**
     * This builds the body for a new record. The client id is sent as the number 0 when there is
     * no client and as a string otherwise. The status is fixed at 133 with master id 3 whatever
     * was computed in SavenewEnquiryX, and the invoice field is always sent empty.
     */
    private void setAddBody() {
        try {
            Log.e("New Enquiry", "setAddBody");
            if (!Clientid.equals("0")) {
                clientObject.put("client_id", Clientid);
            } else {
                clientObject.put("client_id", 0);
            }
            clientObject.put("client_name", Clientname);
            clientObject.put("whatsapp_linked", 0);
            clientObject.put("client_mobile_number", Contactnumber);
            clientObject.put("client_email", "");
            clientObject.put("client_location", Clientlocation);
            clientObject.put("location_lat", latitude);
            clientObject.put("location_lng", longitude);
            // The client's created date is taken from the follow-up date field rather than from
            // the current date.
            String Createddate = edfollowupdate.getText().toString();
            String Createddatenew = reverseDate(Createddate);
            clientObject.put("created_date", Createddatenew);
            clientObject.put("created_user_id", Loggeduserid);
            clientObject.put("company_id", Companyid);
            clientObject.put("total_enq", 0);
            clientObject.put("closed_enq", 0);
            clientObject.put("assigned_user_id", assigneduserid_spinner);
            clientObject.put("client_region_id", Regionid);

            jsonObject.put("client", clientObject);

            enquiryObject.put("enquiry_id", 0);
            enquiryObject.put("enq_type_id", 1);
            enquiryObject.put("priority_id", Priorityid);
            enquiryObject.put("follow_up_date", "");
            enquiryObject.put("source_id", sourceid_spinner);
            enquiryObject.put("budget_id", budgetid_spinner);
            enquiryObject.put("enquiry_status_id", 133);
            enquiryObject.put("enquiry_status_master_id", 3);
            enquiryObject.put("substatus", 0);
            enquiryObject.put("assigned_user_id", assigneduserid_spinner);
            String expclosure = txtExpClosure.getText().toString();
            String expclosurenew = reverseDate(expclosure);
            enquiryObject.put("expected_closure", expclosurenew);
            enquiryObject.put("text_box_1", "");
            enquiryObject.put("text_box_2", "");
            enquiryObject.put("text_box_3", "");
            enquiryObject.put("text_box_4", "");
            enquiryObject.put("drop_down_1", 0);
            enquiryObject.put("drop_down_2", 0);
            enquiryObject.put("drop_down_3", 0);
            enquiryObject.put("drop_down_4", 0);
            enquiryObject.put("created_user_id", Loggeduserid);
            enquiryObject.put("company_id", Companyid);
            enquiryObject.put("last_updated_user_id", Loggeduserid);
            enquiryObject.put("advance", 0);
            enquiryObject.put("discount", Discountamount);
            enquiryObject.put("roundof", 0);
            // Float.valueOf throws on an empty or non-numeric grand total, and the outer catch
            // then stops filling the rest of the body, so later keys such as "enquiry" and
            // "products" are left out.
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("DiscountType", Discounttype);
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", 0);
            enquiryObject.put("discount_percentage", Discountpercentage);
            enquiryObject.put("sale_date", "");
            // This random number goes into the Invoiceid field only, while "innvoice_id" below is
            // sent as "". The field keeps the value for any later use.
            Random rand = new Random();

            int n = rand.nextInt(1000);
            Invoiceid = String.valueOf(n);
            enquiryObject.put("innvoice_id", "");
            enquiryObject.put("currency_id", "1");
            enquiryObject.put("currency_symbol", "fa-inr");
            enquiryObject.put("currency_shortform", "");
            enquiryObject.put("region_id", Regionid);
            enquiryObject.put("branch_id", DefaultBranchid);
            enquiryObject.put("tag_users_json", usersjsonarray);
            enquiryObject.put("total_tax", txtTotalTax.getText().toString());
            enquiryObject.put("total_sale_value", tvnetamount.getText().toString());
            enquiryObject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("notification_date_time", "");
            // This is a fixed offset in minutes, sent as-is without reading the device time zone.
            enquiryObject.put("notification_date_time_zone", -330);

            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("service_pms", servicearray);
            jsonObject.put("products", productarray);
            jsonObject.put("discount_percentage", Discountpercentage);
        } catch (JSONException e) {
            Log.e("setAddBody","JSONException"+e.toString());
        } catch (Exception e) {
            Log.e("setAddBody","Exception"+e.toString());
        }
    }

    /**
     * This builds the body for an existing record and echoes back values loaded earlier, so those
     * fields must be filled before saving in edit mode. Most numbers are sent as strings here,
     * while the add body sends them as numbers.
     */
    private void setEditBody() {
        try {
            Log.e("setEditBody", "setEditBody");
            clientObject.put("client_id", Clientid);
            clientObject.put("client_name", Clientname);
            clientObject.put("whatsapp_linked", Whatsapp_Linked);
            clientObject.put("client_mobile_number", Contactnumber);
            clientObject.put("client_email", Client_Email);
            clientObject.put("client_location", Clientlocation);
            clientObject.put("location_lat", latitude);
            clientObject.put("location_lng", longitude);
            clientObject.put("created_user_id", Created_Userid);

            jsonObject.put("client", clientObject);

            enquiryObject.put("enquiry_id", Enquiryid);
            enquiryObject.put("client_id", Clientid);
            enquiryObject.put("client_name", Clientname);
            enquiryObject.put("client_location", Clientlocation);
            enquiryObject.put("company_id", Company_Id);
            // A created date that is missing or not in dd-MM-yyyy format is sent as "".
            String Createddatenew = reverseDate(Createde_Date);
            enquiryObject.put("created_date", Createddatenew);
            enquiryObject.put("created_user_id", Created_Userid);
            enquiryObject.put("last_updated_date", Lastupdated_date);
            enquiryObject.put("last_updated_date_left", Lastupdated_date_left);
            enquiryObject.put("last_updated_user_id", Last_updated_user_id);
            // JSONObject.put with a null value removes the key, so these fields are left out of
            // the JSON rather than sent as null.
            enquiryObject.put("updated_user", null);
            enquiryObject.put("follow_up_date", "");
            enquiryObject.put("budget_id", budgetid_spinner);
            enquiryObject.put("budget_value", null);
            enquiryObject.put("priority_id", Priorityid);
            enquiryObject.put("enquiry_status_id", 133);
            enquiryObject.put("enquiry_status_name", Enquirystatusname);
            enquiryObject.put("enquiry_status_master_id", 3);
            // Salesdate is "" unless the status master id is "3", so sale_date is usually sent as
            // "".
            enquiryObject.put("sale_date",reverseDate(Salesdate));
            enquiryObject.put("sale_date_left", Sale_date_left);
            enquiryObject.put("innvoice_id", Invoiceid);
            enquiryObject.put("substatus", "0");
            enquiryObject.put("substatus_name", null);
            enquiryObject.put("assigned_user_id", assigneduserid_spinner);
            enquiryObject.put("full_name", Full_name);
            String expclosure = txtExpClosure.getText().toString();
            String expclosurenew = reverseDate(expclosure);
            enquiryObject.put("expected_closure", expclosurenew);
            enquiryObject.put("expected_closure_left", null);
            enquiryObject.put("aging_date_left", null);
            enquiryObject.put("source_id", sourceid_spinner);
            enquiryObject.put("source_name", null);
            enquiryObject.put("total_products", "3");

            enquiryObject.put("advance", Advance);
            enquiryObject.put("discount", String.valueOf(Discountamount));
            enquiryObject.put("roundof", Roundof);
            enquiryObject.put("DiscountType", String.valueOf(Discounttype));
            enquiryObject.put("discount_percentage", String.valueOf(Discountpercentage));
            enquiryObject.put("total_tax", txtTotalTax.getText().toString());
            enquiryObject.put("total_sale_value", tvnetamount.getText().toString());
            enquiryObject.put("grand_total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("total", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("balance", Float.valueOf(tvgrandtotal.getText().toString()));
            enquiryObject.put("comments", Comments);
            enquiryObject.put("comment_types_id", "0");
            enquiryObject.put("comment_name", null);
            enquiryObject.put("Unopened_enquiry", "0");
            enquiryObject.put("status_id", Status_id);
            enquiryObject.put("client_mobile_number", Contactnumber);
            enquiryObject.put("client_email", Client_Email);
            enquiryObject.put("total_enq", "1");
            enquiryObject.put("text_box_1", "");
            enquiryObject.put("text_box_2", "");
            enquiryObject.put("text_box_3", "");
            enquiryObject.put("text_box_4", "");
            enquiryObject.put("drop_down_1", "0");
            enquiryObject.put("drop_down_2", "0");
            enquiryObject.put("drop_down_3", "0");
            enquiryObject.put("drop_down_4", "0");
            enquiryObject.put("currency_id", "1");
            enquiryObject.put("currency_symbol", "fa-inr");
            enquiryObject.put("currency_shortform", "INR");
            enquiryObject.put("whatsapp_linked", Whatsapp_Linked);
            enquiryObject.put("returned", "0");
            enquiryObject.put("branch_id", Branchid);
            enquiryObject.put("region_id", Regionid);
            jsonObject.put("enquiry", enquiryObject);
            jsonObject.put("products", productarray);
        } catch (JSONException e) {
            Log.e("setEditBody","JsonException"+e.toString());
        } catch (Exception e) {
            Log.e("setEditBody","Exception"+e.toString());
        }
    }

    private String voicetoString(File file) {
        String voicestring = "";
        try {
            byte[] soundBytes = FileUtils.readFileToByteArray(file);
            voicestring = Base64.encodeToString(soundBytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return voicestring;
    }

    /**
     * Turns dd-MM-yyyy into yyyy-MM-dd, using the device locale for both sides. Any parse failure
     * returns "" instead of throwing.
     */
    private String reverseDate(String s) {
        String newDate = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            SimpleDateFormat month_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            newDate = month_date.format(inputFormat.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        return newDate;
    }

    /**
     * Returns true only when the follow-up date is today or later, compared with currentdate in
     * dd-MM-yyyy format. A parse failure returns false without setting an error on the field.
     */
    private boolean checkFollowupDate() {

        boolean valid = false;
        String followupdateforcheck = edfollowupdate.getText().toString();
        edfollowupdate.setError(null);
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date selectedfollowupdateforcheck = inputFormat.parse(followupdateforcheck);
            Date currentdateforcheck = inputFormat.parse(currentdate);

            // diff is only logged; the check below compares the two times directly.
            long diff = currentdateforcheck.getTime() - selectedfollowupdateforcheck.getTime();
            Log.e("checkFollowupDate ", String.valueOf(Math.abs(diff)));
            if (currentdateforcheck.getTime() <= selectedfollowupdateforcheck.getTime()) {
                valid = true;
            } else {
                edfollowupdate.setError("Change Follow up Date");
            }
        } catch (ParseException e) {
            Log.e("checkFollowupDate ", e.getMessage());
        } catch (Exception e) {
            Log.e("checkFollowupDate ", e.getMessage());
        }
        return valid;
    }

    /**
     * Scans every status and keeps the last entry whose "enquiry_master_id" is "3". An empty array
     * or no match returns the value stored in enquirystatusidvalue from before, which starts as
     * "".
     */
    private String getenquirystatusid() {
        try {
            int obt_len2 = jarrayStatus.length();
            if (obt_len2 > 0) {
                for (int i = 0; i < obt_len2; i++) {
                    enquirystatusjsonobject = jarrayStatus.getJSONObject(i);
                    if (enquirystatusjsonobject.getString("enquiry_master_id").equals("3")) {
                        enquirystatusidvalue = enquirystatusjsonobject.getString("enquiry_status_id");
                    }
                }
            }
        } catch (JSONException e) {
        } catch (Exception e) {
            Log.e("getenquirystatusid", e.getMessage());
        }
        return enquirystatusidvalue;
    }

}
