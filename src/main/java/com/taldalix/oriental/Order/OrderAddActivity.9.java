package com.taldalix.oriental.Order;

import android.location.LocationListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.taldalix.oriental.Model.EnqByIdResp;
import com.taldalix.oriental.OrientalProduct.OrientalEnqByIdResp;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.session.SessionLite;
import com.wang.avi.AVLoadingIndicatorView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for adding or editing an order tied to an enquiry. In edit mode getEditData fills the
 * fields and product list from the server. The string ids below start at "0" until the response
 * replaces them.
 */
public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private String branchid_spinner = "0";
    private String activity;
    private String Enquiryid;
    private String Clientid = "0";
    private String Priorityid = "0";
    private String width;
    private String feet;
    private String inch;
    private String uom;
    private String product_type_no;
    private AVLoadingIndicatorView progressBar;
    private SessionLite sessionLite;
    private String strEpos = "0";
    private EditText edlocation, edclientname, edinvoiceid, edprimaryphonenumber, edfollowupdate, edfollowuptime, edcomment, eddeducion;
    private List<OrderProductResp> orderProductRespListMain;
    private OrderProductAdapterMain orderProductAdapterMain;
    private int add = 5;
    int i;
    private RadioButton hot, warm, cold, rd1;
    private TextView txtExpClosure, txtTotalTax, txtTotalAmount, txtBranch;
    private String Company_Id,
            Status_id, Whatsapp_Linked,
            Created_Userid, Client_Email,
            Createde_Date, Lastupdated_date,
            Last_updated_user_id, Lastupdated_date_left, Follow_up_date_left, Enquirystatusname, Sale_date_left, Sale_date, Innvoice_id, Full_name, Advance, Roundof, Assigneduserid;

    private ConstraintLayout grandtotallayout;
    private RadioButton rd2;
    private float Discountamount = 0;
    private TextView tvgrandtotal;
    private OrientalEnqByIdResp orientalEnqByIdResp;
    private TextView tvtotalitems;
    private TextView tvtotalenquiries;
    private TextView tvclosedenquiries;
    private TextView tvlostenquiries;
    private TextView tvtotalamount;
    private TextView tvpaidamount;
    private TextView tvbalanceamount;
    private TextView tvnetamount;
    private TextView tvsalesdate;
    private float total_tax = 0;
    private float total_sale_value = 0;
    private TextView txtAssignedUser;
    private String assigneduserid_spinner = "0";

    // Loads the enquiry by id and fills the order screen from the response.
    private void getEditData() {
        progressBar.setVisibility(View.VISIBLE);
        Log.e("getEnquiryByID", "Enquiryid " + Enquiryid);
        // Retrofit on Android delivers these callbacks on the main thread, so views can be updated
        // directly.
        apiInterface.getDetailsbyID(Enquiryid).enqueue(new Callback<OrientalEnqByIdResp>() {
            @Override
            public void onResponse(Call<OrientalEnqByIdResp> call, Response<OrientalEnqByIdResp> response) {
                // Only a successful response hides the progress bar here. The catch blocks and
                // onFailure hide it on their own paths.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    orientalEnqByIdResp = response.body();
                    Log.e("getEnquiryByID", "resp " + new Gson().toJson(orientalEnqByIdResp));

                    // A missing body or a missing enquiry closes the screen through onBackPressed
                    // instead of showing empty fields.
                    if (orientalEnqByIdResp != null) {
                        try {
                            if (orientalEnqByIdResp.enquiry != null) {

                                // The client summary is optional, and the enquiry fields below are
                                // filled whether or not it is present.
                                if (orientalEnqByIdResp.client != null) {

                                    String strTotalEnquiries = orientalEnqByIdResp.client.total_enq != null ? orientalEnqByIdResp.client.total_enq : "0";
                                    String strClosedEnquiries = orientalEnqByIdResp.client.closed_enq != null ? orientalEnqByIdResp.client.closed_enq : "0";
                                    String strLostEnquiries = orientalEnqByIdResp.client.lost_enq != null ? orientalEnqByIdResp.client.lost_enq : "0";
                                    String strTotalAmount = orientalEnqByIdResp.client.grand_total != null ? orientalEnqByIdResp.client.grand_total : "0";
                                    String strPaidAmount = orientalEnqByIdResp.client.advance != null ? orientalEnqByIdResp.client.advance : "0";

                                    // strEpos records how far the population got. Both catch
                                    // blocks prefix their log line and toast with it, so a failure
                                    // can be traced to a step. The values are labels only and need
                                    // not be in sequence.
                                    strEpos = "001";
                                    // Both amounts must be whole numbers. A value such as
                                    // "1500.50" throws NumberFormatException, and the catch
                                    // reports step "001". Example: total 5000 and paid 1500 give a
                                    // balance of 3500.
                                    long totalAmt = Long.valueOf(strTotalAmount);
                                    long totalAmtInt = Long.parseLong(strTotalAmount);
                                    long paidAmtInt = Long.parseLong(strPaidAmount);
                                    long paidAmt = Long.valueOf(strPaidAmount);

                                    strEpos = "1";

                                    tvtotalenquiries.setText(strTotalEnquiries);
                                    tvclosedenquiries.setText(strClosedEnquiries);
                                    tvlostenquiries.setText(strLostEnquiries);
                                    tvtotalamount.setText(setDecimalPoint(totalAmt));
                                    tvpaidamount.setText(setDecimalPoint(paidAmt));
                                    tvbalanceamount.setText(setDecimalPoint(totalAmtInt - paidAmtInt));
                                }


//populate data
                                strEpos = "2";

                                if (orientalEnqByIdResp.enquiry.client_name != null) {
                                    String strClientName = orientalEnqByIdResp.enquiry.client_name;
                                    strEpos = "3";
                                    // Capitalises only the first character. An empty client name
                                    // throws StringIndexOutOfBoundsException at substring(0, 1),
                                    // which the generic catch reports as step "3".
                                    strClientName = strClientName.substring(0, 1).toUpperCase() + strClientName.substring(1);
                                    strEpos = "4";
                                    edclientname.setText(strClientName);

                                }

                                if (orientalEnqByIdResp.enquiry.branch_name != null) {
                                    txtBranch.setText(orientalEnqByIdResp.enquiry.branch_name);
                                }

                                if (orientalEnqByIdResp.enquiry.branch_id != null) {
                                    branchid_spinner = orientalEnqByIdResp.enquiry.branch_id;
                                }

                                // Location and mobile fall back to an empty string, so the fields
                                // are always overwritten even when the server sends nothing.
                                String strClientLocation = orientalEnqByIdResp.enquiry.client_location != null ? orientalEnqByIdResp.enquiry.client_location : "";
                                edlocation.setText(strClientLocation);

                                strEpos = "5";


                                String strClientMobile = orientalEnqByIdResp.enquiry.client_mobile_number != null ? orientalEnqByIdResp.enquiry.client_mobile_number : "";
                                edprimaryphonenumber.setText(strClientMobile);


                                strEpos = "6";

                                if (orientalEnqByIdResp.enquiry.follow_up_date != null) {
                                    // The follow-up value must hold a date and a time separated by
                                    // a space. Without a space, separated[1] throws and the
                                    // generic catch reports step "7".
                                    String[] separated = orientalEnqByIdResp.enquiry.follow_up_date.split(" ");
                                    strEpos = "7";
                                    String strFollowUpDate = separated[0];
                                    String strSRate = separated[1];

                                    strFollowUpDate = getReverseDate(strFollowUpDate);
                                    edfollowupdate.setText(strFollowUpDate);

                                    // Converts 24-hour "H:mm:ss" into "K:mm a". Example:
                                    // "14:05:00" shows as "2:05 PM". Because K runs 0 to 11,
                                    // "12:30:00" shows as "0:30 PM".
                                    SimpleDateFormat curFormater = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
                                    Date dateObj = curFormater.parse(strSRate);
                                    SimpleDateFormat postFormater = new SimpleDateFormat("K:mm a", Locale.getDefault());
                                    String newDateStr = postFormater.format(dateObj);
                                    edfollowuptime.setText(newDateStr);
                                }

                                strEpos = "8";


                                /*client id*/
                                Clientid = "0";
                                if (orientalEnqByIdResp.enquiry.client_id != null) {
                                    Clientid = orientalEnqByIdResp.enquiry.client_id;
                                }

                                strEpos = "9";

                                // Shown through getReverseDate for display, while Sale_date below
                                // keeps the raw server value.
                                if (orientalEnqByIdResp.enquiry.sale_date != null) {
                                    tvsalesdate.setText(getReverseDate(orientalEnqByIdResp.enquiry.sale_date));
                                }
                                strEpos = "10";

                                if (orientalEnqByIdResp.enquiry.innvoice_id != null) {
                                    edinvoiceid.setText(orientalEnqByIdResp.enquiry.innvoice_id);
                                }

                                strEpos = "11";

                                // With no priority_id, the default "3" selects cold. A value other
                                // than "1", "2" or "3" leaves all three radio buttons as they
                                // were.
                                Priorityid = "3";
                                if (orientalEnqByIdResp.enquiry.priority_id != null) {
                                    Priorityid = orientalEnqByIdResp.enquiry.priority_id.trim();
                                }

                                strEpos = "12";

                                // Exactly one of hot, warm and cold is checked, and the other two
                                // are cleared explicitly.
                                if (Priorityid.equals("1")) {
                                    hot.setChecked(true);
                                    warm.setChecked(false);
                                    cold.setChecked(false);
                                    Log.e("Priorityid", "" + Priorityid);
                                } else if (Priorityid.equals("2")) {
                                    warm.setChecked(true);
                                    hot.setChecked(false);
                                    cold.setChecked(false);
                                    Log.e("Priorityid", "" + Priorityid);
                                } else if (Priorityid.equals("3")) {
                                    cold.setChecked(true);
                                    warm.setChecked(false);
                                    hot.setChecked(false);
                                    Log.e("Priorityid", "" + Priorityid);
                                }

                                strEpos = "13";

                                //expected closure
                                strEpos = "14";
                                String strCloseExp = "";
                                if (orientalEnqByIdResp.enquiry.expected_closure != null) {
                                    strCloseExp = orientalEnqByIdResp.enquiry.expected_closure;
                                }
                                strEpos = "15";

                                strCloseExp = getReverseDate(strCloseExp);
                                txtExpClosure.setText(strCloseExp);

                                strEpos = "16";

                                if (orientalEnqByIdResp.enquiry.comments != null) {
                                    edcomment.setText(orientalEnqByIdResp.enquiry.comments);
                                }

                                strEpos = "17";
                                if (orientalEnqByIdResp.enquiry.grand_total != null) {
                                    // This server value is overwritten below by the recomputed
                                    // total after discount.
                                    tvgrandtotal.setText(orientalEnqByIdResp.enquiry.grand_total);
                                }

                                strEpos = "18";
                                if (orientalEnqByIdResp.enquiry.assigned_user_id != null) {
                                    assigneduserid_spinner = orientalEnqByIdResp.enquiry.assigned_user_id;
                                }

                                // Set without a null check; full_name is stored separately below
                                // only when present.
                                txtAssignedUser.setText(orientalEnqByIdResp.enquiry.full_name);

                                strEpos = "19";
                                if (orientalEnqByIdResp.enquiry.whatsapp_linked != null) {
                                    Whatsapp_Linked = orientalEnqByIdResp.enquiry.whatsapp_linked;
                                }
                                strEpos = "20";
                                if (orientalEnqByIdResp.enquiry.client_email != null) {
                                    Client_Email = orientalEnqByIdResp.enquiry.client_email;
                                }
                                strEpos = "21";
                                if (orientalEnqByIdResp.enquiry.created_user_id != null) {
                                    Created_Userid = orientalEnqByIdResp.enquiry.created_user_id;
                                }
                                strEpos = "22";
                                if (orientalEnqByIdResp.enquiry.company_id != null) {
                                    Company_Id = orientalEnqByIdResp.enquiry.company_id;
                                }
                                strEpos = "23";
                                if (orientalEnqByIdResp.enquiry.status_id != null) {
                                    Status_id = orientalEnqByIdResp.enquiry.status_id;
                                }
                                strEpos = "24";
                                if (orientalEnqByIdResp.enquiry.created_date != null) {
                                    Createde_Date = orientalEnqByIdResp.enquiry.created_date;
                                }
                                strEpos = "25";
                                if (orientalEnqByIdResp.enquiry.last_updated_date != null) {
                                    Lastupdated_date = orientalEnqByIdResp.enquiry.last_updated_date;
                                }
                                strEpos = "27";
                                // The last-updated user is always the current session user, not
                                // the value the server returned.
                                Last_updated_user_id = String.valueOf(sessionLite.getliteUserid());
                                strEpos = "28";
                                if (orientalEnqByIdResp.enquiry.last_updated_date_left != null) {
                                    Lastupdated_date_left = orientalEnqByIdResp.enquiry.last_updated_date_left;
                                }
                                strEpos = "29";
                                if (orientalEnqByIdResp.enquiry.follow_up_date_left != null) {
                                    Follow_up_date_left = orientalEnqByIdResp.enquiry.follow_up_date_left;
                                }
                                strEpos = "30";
                                if (orientalEnqByIdResp.enquiry.enquiry_status_name != null) {
                                    Enquirystatusname = orientalEnqByIdResp.enquiry.enquiry_status_name;
                                }
                                strEpos = "31";
                                if (orientalEnqByIdResp.enquiry.sale_date_left != null) {
                                    Sale_date_left = orientalEnqByIdResp.enquiry.sale_date_left;
                                }
                                strEpos = "32";
                                if (orientalEnqByIdResp.enquiry.sale_date != null) {
                                    Sale_date = orientalEnqByIdResp.enquiry.sale_date;
                                }
                                strEpos = "33";
                                if (orientalEnqByIdResp.enquiry.innvoice_id != null) {
                                    Innvoice_id = orientalEnqByIdResp.enquiry.innvoice_id;
                                }
                                strEpos = "34";
                                if (orientalEnqByIdResp.enquiry.full_name != null) {
                                    Full_name = orientalEnqByIdResp.enquiry.full_name;
                                }
                                strEpos = "35";
                                if (orientalEnqByIdResp.enquiry.advance != null) {
                                    Advance = orientalEnqByIdResp.enquiry.advance;
                                }
                                strEpos = "399";
                                // Reset before reading, so a discount from an earlier load does
                                // not carry over when this enquiry has none. A non-numeric
                                // discount throws NumberFormatException.
                                Discountamount = 0;
                                if (orientalEnqByIdResp.enquiry.discount != null) {
                                    Discountamount = Float.parseFloat(orientalEnqByIdResp.enquiry.discount);
                                }
                                strEpos = "37";
                                strEpos = "38";
                                Roundof = "0";
                                if (orientalEnqByIdResp.enquiry.roundof != null) {
                                    Roundof = orientalEnqByIdResp.enquiry.roundof;
                                }
                                strEpos = "39";
                                if (orientalEnqByIdResp.enquiry.assigned_user_id != null) {
                                    Assigneduserid = orientalEnqByIdResp.enquiry.assigned_user_id;
                                }
                                strEpos = "40";
                                if (orientalEnqByIdResp.enquiry.DiscountType != null) {
                                    // A DiscountType other than "1" or "2", or a missing one,
                                    // leaves the radios and eddeducion untouched.
                                    if (orientalEnqByIdResp.enquiry.DiscountType.equals("1")) {
                                        rd1.setChecked(true);
                                        rd2.setChecked(false);

                                        if (orientalEnqByIdResp.enquiry.discount_percentage != null) {
                                            eddeducion.setText(orientalEnqByIdResp.enquiry.discount_percentage);
                                        }

                                    } else if (orientalEnqByIdResp.enquiry.DiscountType.equals("2")) {
                                        // A type "2" discount of zero leaves neither discount
                                        // option selected, and eddeducion is not written.
                                        if (Discountamount == 0) {
                                            rd1.setChecked(false);
                                            rd2.setChecked(false);
                                        } else {
                                            eddeducion.setText(String.valueOf(Discountamount));
                                            rd1.setChecked(false);
                                            rd2.setChecked(true);
                                        }
                                    }
                                }
                                if (orientalEnqByIdResp.products != null) {
                                    for (int i = 0; i < orientalEnqByIdResp.products.size(); i++) {
                                        // Per-product markers join the step with the index. For
                                        // example, product 3 gives "413", so a failing row can be
                                        // identified.
                                        strEpos = "41" + i;
                                        EnqByIdResp.Product orientalProduct = orientalEnqByIdResp.products.get(i);
                                        strEpos = "42" + i;
                                        OrderProductResp resp = new OrderProductResp();
                                        // The null checks exist only to choose a log message; null
                                        // ids are still copied into the row.
                                        if (orientalProduct.enquiry_products_id == null) {
                                            Log.e("enquiry_products_id", "NULL");
                                        } else {
                                            Log.e("enquiry_products_id", orientalProduct.enquiry_products_id);
                                        }

                                        resp.enquiry_products_id = orientalProduct.enquiry_products_id;
                                        resp.product_id = orientalProduct.product_id;
                                        resp.product_name = orientalProduct.product;
                                        resp.nos = orientalProduct.quantity;
                                        resp.default_price = orientalProduct.rate;
                                        resp.width = orientalProduct.width;
                                        resp.feet = orientalProduct.feet;
                                        resp.inch = orientalProduct.inch;
                                        // The same rate feeds both default_price and sq_feet_rate.
                                        resp.sq_feet_rate = orientalProduct.rate;
                                        resp.sqft_value = orientalProduct.sqft_value;
                                        resp.sqmt_value = orientalProduct.sqmt_value;
                                        resp.product_unit = orientalProduct.uom;
                                        resp.rate_tax = orientalProduct.price;
                                        resp.rate_without_tax = orientalProduct.price_without_tax;
                                        resp.sale_value = orientalProduct.sale_value;
                                        resp.long_description = orientalProduct.long_description;

                                        if (orientalProduct.product_type_no == null) {
                                            Log.e("product_type_no", "NULL");
                                        } else {
                                            Log.e("product_type_no", orientalProduct.product_type_no);
                                        }

                                        resp.product_type_no = orientalProduct.product_type_no;
                                        // Rows are appended to the existing list without clearing
                                        // it, so calling this method twice shows the products
                                        // twice. The adapter is notified after every row.
                                        orderProductRespListMain.add(resp);
                                        orderProductAdapterMain.notifyDataSetChanged();
                                    }

                                    strEpos = "43";
                                    // Counts the whole list, including any rows that were already
                                    // present before this response.
                                    String itemCount = "( " + orderProductRespListMain.size() + " items )";
                                    tvtotalitems.setText(itemCount);

                                    strEpos = "44";
                                    // The totals panel is shown only when at least one product
                                    // came back. Otherwise its visibility is left as it was.
                                    if (orientalEnqByIdResp.products.size() > 0) {
                                        grandtotallayout.setVisibility(View.VISIBLE);
                                    }
                                }


                                // A missing total_tax or total_sale_value makes parseFloat throw
                                // NullPointerException. The NullPointerException catch then shows
                                // the last step marker, "44" or "2".
                                float totaltax = Float.parseFloat(orientalEnqByIdResp.enquiry.total_tax);

                                // String.format uses the default locale, so the decimal separator
                                // may be a comma on some devices.
                                String str = String.format("%.2f", totaltax);
                                txtTotalTax.setText(str);

                                float total_sale_value = Float.parseFloat(orientalEnqByIdResp.enquiry.total_sale_value);

                                String netamount = String.format("%.2f", total_sale_value);
                                tvnetamount.setText(netamount);


///grand total
                                float grandtotal = total_sale_value + totaltax;
                                String strgrandtotal = String.format("%.2f", grandtotal);
                                txtTotalAmount.setText(strgrandtotal);


                                // Parses whatever eddeducion holds now. That is the discount
                                // percentage for type "1", the discount amount for type "2" when
                                // it is non-zero, or the field's earlier text otherwise. An empty
                                // or non-numeric field throws NumberFormatException, which the
                                // generic catch reports. Example: 1000.00 net + 180.00 tax - 50
                                // gives 1130.00 in tvgrandtotal.
                                float strDiscountamount = Float.parseFloat(eddeducion.getText().toString());
                                grandtotal = grandtotal - strDiscountamount;
                                String strgrandtotalfinal = String.format("%.2f", grandtotal);
                                tvgrandtotal.setText(strgrandtotalfinal);

                                // branchid_spinner and assigneduserid_spinner are already set from
                                // the enquiry when these list requests start.
                                getAssignedUsers();

                                strEpos = "45";

                                strEpos = "46";

                                getBranchList();

                                strEpos = "47";

                                getSourceList();

                                strEpos = "48";

                                getBudgetList();

                            } else {
                                onBackPressed();
                            }
                        } catch (NullPointerException e) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("NullPointerException", strEpos + " - " + e.getMessage());
                            Toast.makeText(getApplicationContext(), strEpos + " - " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("getEnquiryByID", strEpos + " - " + e.getMessage());
                            Toast.makeText(getApplicationContext(), strEpos + " - " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onBackPressed();
                    }

                }
            }

            // A network failure closes the screen after hiding the progress bar.
            @Override
            public void onFailure(Call<OrientalEnqByIdResp> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("getEnquiryByID", t.getMessage());
                onBackPressed();
            }
        });
    }

}
