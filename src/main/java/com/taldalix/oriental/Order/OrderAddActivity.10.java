package com.taldalix.oriental.Order;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.oriental.Model.BranchListResp;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.Utility.BottomSheetList;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.activity.Client_checkedin_Activity;
import com.taldalix.oriental.activity.HomeActivity;
import com.taldalix.oriental.activity.PaymentActivity;
import com.taldalix.oriental.adapter.CommonListAdapter;
import com.taldalix.oriental.bean.CommonClass;
import com.taldalix.oriental.services.bean.ServiceBudgetListResp;
import com.taldalix.oriental.services.bean.ServiceSourceListResp;
import com.taldalix.oriental.session.SessionLite;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener

{
    int i;
    private SessionLite sessionLite;
    private EditText edclientname;
    private EditText edprimaryphonenumber;
    private EditText edinvoiceid;
    private EditText edlocation;
    private EditText eddeducion;
    private TextView tvnetamount;
    private TextView tvdeduction;
    private TextView tvgrandtotal;
    BottomSheetList bottomSheetList;

    //Number Sheet
    private TextView txtNoSheetQty, txtNoSheetRateNoTax, txtNoSheetRateTax, txtNoSheetValue;


    private TextView txtTotalAmount, txtTotalTax;
    private List<OrderProductResp> orderProductRespListMain;
    private TextView tv_value;
    private RadioButton rd1;
    private CommonListAdapter mBranchAdapter, mBudgetAdapter, mSourceAdapter;
    private TextView txtBranch, txtBudget, txtSource, txtAssignedUser;
    private List<BranchListResp> branchListResps;
    private List<ServiceBudgetListResp> budgetListResps;
    private List<ServiceSourceListResp> sourceListResps;
    private List<CommonClass> mBranchList, mBudgetList, mSourceList;
    private int abouttosave = 0;
    private int intListPos = 0;
    /**
     * Selected ids start at "0" and change only when an item is picked from a list, or when a
     * branch matches the session branch.
     */
    private String branchid_spinner = "0", sourceid_spinner = "0", budgetid_spinner = "0", enquirystatusid_spinner = "0", enquiryid_fromresponse,
            clientnamefromcheckin,activity,function = "",Clientid="0";
    private int add = 5;
    private float hundred = 100.0f;
    private boolean isAddClicked = false, isEdit = false;


    private EditText product_width_edit_text_id, product_inch_edit_text_id, product_feet_edit_text_id, product_rate_with_tax_edit_text, product_sq_feet_rate_edit_text,
            quantity_edit_text, product_area_square_feet_edit_text, product_square_meter_edit_text;

    private TextView product_rate_without_tax_text_view;

    /**
     * Converts "yyyy-MM-dd" to "dd-MM-yyyy", e.g. "2020-03-15" becomes "15-03-2020". Any input
     * that is not exactly 10 characters, the all-zero date, or unparsable text returns an empty
     * string. A null input throws at the length check and is caught by the generic handler.
     */
    private String getReverseDate(String inputDate) {
        String out = "";
        try {
            Log.e("reverseDate ", inputDate);
            if (inputDate.length()==10 && !inputDate.equals("0000-00-00")) {
                DateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                DateFormat formatOutput = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                Date date = formatInput.parse(inputDate);
                out = formatOutput.format(date);
            }
        } catch (ParseException pe) {
            Log.e("reverseDatePE ", pe.getMessage());
        } catch (Exception e) {
            Log.e("reverseDateE ", e.getMessage());
        }
        return out;
    }

    /**
     * Confirmation that runs SavenewEnquiryX on the positive button. The dialog cannot be
     * cancelled, so one of the two buttons must be chosen.
     */
    private void alertConfirmation(String Title, String msg, String positive) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(Title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SavenewEnquiryX();
                        dialog.dismiss();
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isAddClicked = false;
                    }
                });
        alertDialog.create().show();
    }

    private void alertStatus(String Title, String msg, String positive) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(Title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isAddClicked = false;
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    private void alertSuccessStatus(String Title, String msg, String positive) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(Title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isAddClicked = false;
                        dialog.dismiss();
                        goBack();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * After a save, offers to go to payment with the enquiry id from the response. The "function"
     * extra is passed either way, and the check-in client name is added only when arriving from
     * check-in.
     */
    private void alertPayment(String Title, String msg, String positive) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(Title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent in = new Intent(getApplicationContext(), PaymentActivity.class);
                        in.putExtra("Enquiryid", enquiryid_fromresponse);
                        // Because activity is compared by calling equals on it, activity must be
                        // non-null before this dialog is shown.
                        if (activity.equals("addorderfrom_checkin")||activity.equals("addenquiryfrom_checkin")) {

                            in.putExtra("pagename", "fromeditenquirycheckin");
                            in.putExtra("clientname_checkin", clientnamefromcheckin);
                        } else {
                            in.putExtra("pagename", "frommain");
                        }
                        in.putExtra("function",function);
                        startActivity(in);
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goBack();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Check-in entry points return to the checked-in client screen with its id, name and function.
     * Any other value of activity goes to HomeActivity. A null activity throws and is only logged.
     */
    private void goBack() {
        try {
            Intent intent = new Intent(getApplicationContext(), Client_checkedin_Activity.class);
            if (!activity.equals("addorderfrom_checkin")&&!activity.equals("addenquiryfrom_checkin")) {
                intent = new Intent(getApplicationContext(), HomeActivity.class);
            } else {
                intent.putExtra("clientidiscoming", Clientid);
                intent.putExtra("clientnameiscoming", clientnamefromcheckin);
                intent.putExtra("function",function);
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e("goBack", e.getMessage());
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is reported. The combined message
     * appears only when the name, phone, location and product list are all empty at once.
     */
    private void validateFields() {
        try {
            if (edclientname.getText().toString().length() == 0
                    && edprimaryphonenumber.getText().toString().length() == 0
                    && edlocation.getText().toString().length() == 0
                    && orderProductRespListMain.size() <= 0) {
                edclientname.setError("Contact name is required");
                edprimaryphonenumber.setError("Contact number is required");
                edlocation.setError("Location is required");
                Toast.makeText(OrderAddActivity.this, "Please fill the mandatory fields", Toast.LENGTH_SHORT).show();
            } else if (edclientname.getText().toString().length() == 0) {
                edclientname.setError("Contact name is required");
            } else if (edprimaryphonenumber.getText().toString().length() == 0) {
                edprimaryphonenumber.setError("Contact number is required");
            } else if (edlocation.getText().toString().length() == 0) {
                edlocation.setError("Location is required");
            } else if (orderProductRespListMain.size() <= 0) {
                Toast.makeText(OrderAddActivity.this, "Please Add Product", Toast.LENGTH_SHORT).show();
            } else if (txtBranch.getText().toString().length() == 0) {
                Toast.makeText(OrderAddActivity.this, "Please Select Branch", Toast.LENGTH_SHORT).show();
            }
            else if (enquirystatusid_spinner.equals("11") && edinvoiceid.getText().toString().length() == 0) {
               if(edinvoiceid.getText().toString().length() == 0){
                   edinvoiceid.setError("Invoice id  is required");
               }
            }
            else if (txtAssignedUser.getText().toString().length() == 0) {
                Toast.makeText(OrderAddActivity.this, "Please Select Assigned User", Toast.LENGTH_SHORT).show();
            } else {
                // Sets the save-in-progress flags before asking. The "No" button on the
                // confirmation clears isAddClicked again, but abouttosave stays at 1.
                abouttosave = 1;
                invalidateOptionsMenu();
                isAddClicked = true;
                alertConfirmation("SL Smart", "Are you sure to Save ?", "Yes");
            }
        } catch (Exception e) {
            Log.e("validateFields", e.getMessage());
        }
    }

    private void calculateTotal() {
        float totalTax = 0, totalAmount = 0;
        try {

            // Items with a null sale_value or total_tax add nothing; a non-numeric value throws
            // and stops the loop, so none of the totals below are updated.
            for (int i = 0; i < orderProductRespListMain.size(); i++) {
                if (orderProductRespListMain.get(i).sale_value != null)
                    totalAmount += Float.parseFloat(orderProductRespListMain.get(i).sale_value);
                if (orderProductRespListMain.get(i).total_tax != null)
                    totalTax += Float.parseFloat(orderProductRespListMain.get(i).total_tax);
            }
            // The tax, net and total texts are set before the grand total is computed, so an empty
            // or non-numeric deduction field leaves those three updated and only the grand total
            // stale.
            txtTotalTax.setText(String.format("%.2f", totalTax));
            tvnetamount.setText(String.format("%.2f", totalAmount));
            txtTotalAmount.setText(String.format("%.2f", (totalAmount + totalTax)));

            // The grand total subtracts the deduction field as an absolute amount from net plus
            // tax, unlike calcDeduction, which subtracts from net only.
            tvgrandtotal.setText(String.format("%.2f", ((totalAmount + totalTax) - Float.parseFloat(eddeducion.getText().toString()))));

        } catch (Exception e) {
            Log.e("calculateTotal", " - " + e.getMessage());
        }
    }


    private void calcDeduction() {
        // With rd1 checked the deduction field is a percentage of the net amount, e.g. net 500.00
        // at 10 gives 50.00 and a grand total of 450.00. Otherwise it is an absolute amount.
        if (rd1.isChecked()) {
            // When the deduction text reads exactly "0", nothing is recalculated. There is no
            // try/catch here, so a non-numeric field throws to the caller.
            if (!tvdeduction.getText().toString().equals("0")) {
                float deduction = Float.parseFloat(tvnetamount.getText().toString()) * Float.parseFloat(eddeducion.getText().toString()) / hundred;
                tvdeduction.setText(setDecimalPoint(deduction));
                float grandTotal = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(tvdeduction.getText().toString());
                tvgrandtotal.setText(setDecimalPoint(grandTotal));
            }
        } else {
            if (!tvdeduction.getText().toString().equals("0")) {
                float deduction = Float.parseFloat(eddeducion.getText().toString());
                tvdeduction.setText(setDecimalPoint(deduction));
                float grandTotal = Float.parseFloat(tvnetamount.getText().toString()) - Float.parseFloat(eddeducion.getText().toString());
                tvgrandtotal.setText(setDecimalPoint(grandTotal));
            }
        }
    }


    private void calcProductValuesNoSheet() {
        double val2;
        try {

            // Nothing is computed until a quantity is entered; an empty or non-numeric rate with
            // tax then throws and is only logged, leaving the previous texts shown.
            if (txtNoSheetQty.getText().toString().length() > 0) {

                // Turns a tax-inclusive rate into a pre-tax rate by dividing by 1.18, e.g. 118.000
                // becomes 100.000; the divisor is the same one calcProductValues uses, so change
                // both together.
                double val1 = Double.parseDouble(txtNoSheetRateTax.getText().toString()) * 100 / 118;
                String noSheetRateNoTax = String.format("%.3f", val1);
                txtNoSheetRateNoTax.setText(noSheetRateNoTax);

                // The value is the pre-tax rate times the quantity, e.g. 100.000 x 3 = 300.000,
                // formatted to three decimals.
                if (txtNoSheetQty.getText().toString().length() > 0) {
                    val2 = val1 * Double.parseDouble(txtNoSheetQty.getText().toString());
                    String noSheetValue = String.format("%.3f", val2);
                    txtNoSheetValue.setText(noSheetValue);
                }

            }

        } catch (Exception e) {

            Log.e("calcProducNoSheet", e.getMessage());

        }
    }

    /**
     * Recomputes area, rates, tax and value for the product at intListPos from the dimension
     * fields. Any empty or non-numeric dimension or quantity field throws, and the exception is
     * only logged.
     */
    private void calcProductValues() {
        double area_square_feet, square_meter, sq_feet_rate, amt2, sq_feet_rate_without_tax;
        try {
            // Square Feet  = (Feet +Inch/12)*Width(ft)  * Qty
            // Square meter =  Square Feet/10.764
            // Rate without Tax = (Rate With Tax *100) / 118
            // Amt2 = Square meter * Rate without Tax
            // Total Tax & Value = Square meter *(Rate with Tax - Rate without Tax)

            area_square_feet = (Double.parseDouble(product_feet_edit_text_id.getText().toString()) + Double.parseDouble(product_inch_edit_text_id.getText().toString()) / 12)
                    * Double.parseDouble(product_width_edit_text_id.getText().toString()) * Double.parseDouble(quantity_edit_text.getText().toString());
            // Divides by 10.7639 here while the rate conversion above multiplies by 10.764, so the
            // two factors differ slightly in the fourth decimal.
            square_meter = area_square_feet / 10.7639;

            sq_feet_rate = 0;
            sq_feet_rate_without_tax = 0;
            amt2 = 0;
            if (product_sq_feet_rate_edit_text.getText().toString().length() > 0) {
                // The rate field is read per square foot and converted to per square meter by
                // multiplying by 10.764, e.g. 10 per sq ft becomes 107.640 per sq m.
                sq_feet_rate = Double.parseDouble(product_sq_feet_rate_edit_text.getText().toString()) * 10.764;
                // Strips the tax from the per-meter rate the same way as the no-sheet rate:
                // 107.640 x 100 / 118 = 91.220.
                sq_feet_rate_without_tax = 100 * sq_feet_rate / 118;
                // The pre-tax value is the square meters times the pre-tax per-meter rate; with an
                // empty rate field all three rates stay 0, so the value shown is 0.000.
                amt2 = square_meter * sq_feet_rate_without_tax;
            }

            // The tax written back to the list item at intListPos is the meter area times the tax
            // part of the rate, e.g. 2 sq m x (107.640 - 91.220) = 32.840. An intListPos outside
            // the list throws here, and the text fields below are then left unchanged.
            orderProductRespListMain.get(intListPos).total_tax = String.valueOf(square_meter * (sq_feet_rate - sq_feet_rate_without_tax));

            product_area_square_feet_edit_text.setText(String.format("%.3f", area_square_feet));
            product_square_meter_edit_text.setText(String.format("%.3f", square_meter));

            // This field is overwritten with the per-meter rate, not the per-square-foot figure
            // typed into the rate field.
            product_rate_with_tax_edit_text.setText(String.format("%.3f", sq_feet_rate));

            product_rate_without_tax_text_view.setText(String.format("%.3f", sq_feet_rate_without_tax));
            tv_value.setText(String.format("%.3f", amt2));

        } catch (Exception e) {
            Log.e("calcProductValues", e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    try {
                        View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && clicklistener != null) {
                            clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                        }
                    } catch (Exception ex) {
                        Log.e("onLongPress", ex.getMessage());
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            try {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The gesture detector returns true only for a single tap-up, so onClick fires
                // once per tap on a child. The method still returns false, so the touch is never
                // consumed and keeps reaching the RecyclerView.
                if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                    clicklistener.onClick(child, rv.getChildAdapterPosition(child));
                }
            } catch (Exception ex) {
                Log.e("TouchEvent", ex.getMessage());
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    private void getBranchList() {
        try {
            mBranchList = new ArrayList<>();
            // The adapter is built on mBranchList, and the click handler indexes that same list,
            // so a clicked position matches the item the adapter showed.
            mBranchAdapter = new CommonListAdapter(OrderAddActivity.this, (ArrayList<CommonClass>) mBranchList);
            mBranchAdapter.setItemClickListner(new ItemClickListner() {
                @Override
                public void onItemClick(View view, int position) {
                    CommonClass commonClass = mBranchList.get(position);
                    txtBranch.setText(commonClass.getItemName());
                    branchid_spinner = commonClass.getItemId();
                    bottomSheetList.hideDialog();
                }
            });

            String cid = String.valueOf(sessionLite.getliteCompanyid());
            String uid = String.valueOf(sessionLite.getliteUserid());
            String cr = String.valueOf(sessionLite.getliteRegionid());

            Call<List<BranchListResp>> resp = apiInterface.getBranchList(cid, cr, uid);
            resp.enqueue(new Callback<List<BranchListResp>>() {

                @Override
                public void onResponse(Call<List<BranchListResp>> call, retrofit2.Response<List<BranchListResp>> response) {
                    if (response.isSuccessful()) {
                        branchListResps = response.body();
                        // Rebuilds the list as each item arrives. When not editing, the first
                        // entry whose id matches the session branch id is preselected. A null body
                        // throws, and nothing catches it inside the callback.
                        for (int i = 0; i < branchListResps.size(); i++) {
                            CommonClass commonClass = new CommonClass();
                            commonClass.setItemId(branchListResps.get(i).branch_master_id);
                            commonClass.setItemName(branchListResps.get(i).branch_name);
                            mBranchList.add(commonClass);
                            mBranchAdapter.setList(mBranchList);
                            // Compares the branch id from the response with the session branch id,
                            // so a null branch_master_id throws here.
                            if (!isEdit && branchListResps.get(i).branch_master_id.equals(sessionLite.getliteBranchid())) {
                                txtBranch.setText(branchListResps.get(i).branch_name);
                                branchid_spinner = branchListResps.get(i).branch_master_id;
                            }
                        }
                    }
                    // The adapter is notified even after an unsuccessful response. A failed call
                    // changes nothing, because onFailure is empty.
                    mBranchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<List<BranchListResp>> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            Log.e("getBranchList: ", e.toString());
        }
    }

    private void getBudgetList() {
        // A fresh list and adapter are built on every call. Items are added to the list as the
        // response is processed, and nothing is ever preselected.
        mBudgetList = new ArrayList<>();
        mBudgetAdapter = new CommonListAdapter(OrderAddActivity.this, (ArrayList<CommonClass>) mBudgetList);
        mBudgetAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                CommonClass commonClass = mBudgetList.get(position);
                txtBudget.setText(commonClass.getItemName());
                budgetid_spinner = commonClass.getItemId();
                bottomSheetList.hideDialog();
            }
        });

        String cid = String.valueOf(sessionLite.getliteCompanyid());
        Log.e("Budget", "companyId " + cid);
        Call<List<ServiceBudgetListResp>> resp = apiInterface.getBudget(cid);
        resp.enqueue(new Callback<List<ServiceBudgetListResp>>() {

            @Override
            public void onResponse(Call<List<ServiceBudgetListResp>> call, retrofit2.Response<List<ServiceBudgetListResp>> response) {
                if (response.isSuccessful()) {
                    budgetListResps = response.body();
                    for (int i = 0; i < budgetListResps.size(); i++) {
                        CommonClass commonClass = new CommonClass();
                        commonClass.setItemId(budgetListResps.get(i).budget_id);
                        commonClass.setItemName(budgetListResps.get(i).budget_value);
                        mBudgetList.add(commonClass);
                        mBudgetAdapter.setList(mBudgetList);
                    }
                }
                mBudgetAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ServiceBudgetListResp>> call, Throwable t) {

            }
        });

    }

    /**
     * Source options load without any session parameters. As with budgets, the selected id stays
     * "0" until the user picks one.
     */
    private void getSourceList() {
        mSourceList = new ArrayList<>();
        mSourceAdapter = new CommonListAdapter(OrderAddActivity.this, (ArrayList<CommonClass>) mSourceList);
        mSourceAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                CommonClass commonClass = mSourceList.get(position);
                txtSource.setText(commonClass.getItemName());
                sourceid_spinner = commonClass.getItemId();
                bottomSheetList.hideDialog();
            }
        });

        Call<List<ServiceSourceListResp>> resp = apiInterface.getNormalSource();
        resp.enqueue(new Callback<List<ServiceSourceListResp>>() {

            @Override
            public void onResponse(Call<List<ServiceSourceListResp>> call, retrofit2.Response<List<ServiceSourceListResp>> response) {
                if (response.isSuccessful()) {
                    sourceListResps = response.body();

                    for (int i = 0; i < sourceListResps.size(); i++) {
                        CommonClass commonClass = new CommonClass();
                        commonClass.setItemId(sourceListResps.get(i).source_id);
                        commonClass.setItemName(sourceListResps.get(i).source_name);
                        mSourceList.add(commonClass);
                        mSourceAdapter.setList(mSourceList);

                    }

                }
                mSourceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ServiceSourceListResp>> call, Throwable t) {

            }
        });

    }
}
