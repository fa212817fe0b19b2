package com.taldalix.oriental.Order;

import android.app.Dialog;
import android.location.LocationListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import java.math.BigDecimal;
import java.util.List;

/**
 * Order entry screen whose product edit dialog edits one row of orderProductRespListMain, picked
 * by intListPos. A product is shown either with sheet dimensions (feet, inch, width, area) or as a
 * plain quantity without them.
 */
public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    /**
     * Index into orderProductRespListMain of the row the dialog is editing. The delete and save
     * handlers read it directly, so it must point at a valid row before the dialog is shown.
     */
    private int intListPos = 0;
    private int add = 5;
    int i;
    private String feet;
    private String inch;
    private String width;
    private List<OrderProductResp> orderProductRespListMain;
    /**
     * Rows removed while editing an existing order. They are kept here with status_id "-1" and
     * isVisible false, so the removal can still be sent on, even though they are gone from the
     * main list.
     */
    private List<OrderProductResp> orderProductRespListMainDelete;
    private Dialog productEditDialog;
    private EditText tvproductname1,edshortdescription1,edlongdescription1;
    private OrderProductAdapterMain orderProductAdapterMain;
    private EditText quantity_edit_text, product_width_edit_text_id,product_feet_edit_text_id, product_inch_edit_text_id, product_sq_feet_rate_edit_text, product_area_square_feet_edit_text, product_square_meter_edit_text, product_rate_with_tax_edit_text;
    private TextView product_uom_text_view, product_rate_without_tax_text_view, tv_value;
    private Group group_feet_inch_width_hide;
    // Views for products sold without sheet dimensions
    private RelativeLayout layoutNoSheet;
    private ConstraintLayout layoutProductWithSheet;
    private TextView txtNoSheetQty,txtNoSheetUOM,txtNoSheetRateTax,txtNoSheetRateNoTax,txtNoSheetValue,txtProductName,txtProductDesc;
    private Button btnSaveNoSheet, btnSaveSheet;
    private Button btDeleteNoSheet,btnDeleteSheet;
    private float total_tax=0;
    private ImageView tvinc1,tvdec1;
    private TextView tvtotalitemprizehidden1,tvtotalitems1,tvtaxpercentage1,tvtaxexclusiveamount1,tvgrandtotal1;
    private LinearLayout linearLayout43;
    /**
     * When true, deleted rows are also queued in orderProductRespListMainDelete. When false, they
     * are only dropped from the main list.
     */
    private boolean isEdit=false;



    //region Region product_more
    private void initProductEditDialog() {
        try {
            productEditDialog = new Dialog(this);
            productEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            productEditDialog.setContentView(R.layout.dialogue_oriental_product);

            tvproductname1 = productEditDialog.findViewById(R.id.tvproductname1);
            edshortdescription1 = productEditDialog.findViewById(R.id.edshortdescription1);
            edlongdescription1 = productEditDialog.findViewById(R.id.edlongdescription1);
            tvtotalitemprizehidden1 = productEditDialog.findViewById(R.id.tvhiddentotalitemprize1);
            tvtotalitems1 = productEditDialog.findViewById(R.id.tvtotalitems1);
            tvtaxpercentage1 = productEditDialog.findViewById(R.id.tvtaxpercentage1);
            tvtaxexclusiveamount1 = productEditDialog.findViewById(R.id.tvtaxexclusiveamount1);
            tvgrandtotal1 = productEditDialog.findViewById(R.id.tvgrandtotal1);
            tvinc1 = productEditDialog.findViewById(R.id.tvinc1);
            tvdec1 = productEditDialog.findViewById(R.id.tvdec1);

            btnSaveSheet = productEditDialog.findViewById(R.id.btn_save_more);
            quantity_edit_text = productEditDialog.findViewById(R.id.quantity_edit_text);
            product_width_edit_text_id = productEditDialog.findViewById(R.id.product_width_edit_text_id);
            product_feet_edit_text_id = productEditDialog.findViewById(R.id.product_feet_edit_text_id);
            product_inch_edit_text_id = productEditDialog.findViewById(R.id.product_inch_edit_text_id);
            product_sq_feet_rate_edit_text = productEditDialog.findViewById(R.id.product_sq_feet_rate_edit_text);
            product_area_square_feet_edit_text = productEditDialog.findViewById(R.id.product_area_square_feet_edit_text);
            product_square_meter_edit_text = productEditDialog.findViewById(R.id.product_square_meter_edit_text);
            product_rate_with_tax_edit_text = productEditDialog.findViewById(R.id.product_rate_with_tax_edit_text);
            product_uom_text_view = productEditDialog.findViewById(R.id.product_uom_text_view);
            product_rate_without_tax_text_view = productEditDialog.findViewById(R.id.product_rate_without_tax_text_view);

            tv_value = productEditDialog.findViewById(R.id.tv_value);

            linearLayout43 = productEditDialog.findViewById(R.id.linearLayout43);

            group_feet_inch_width_hide = productEditDialog.findViewById(R.id.group_feet_inch_width_hide);

            layoutNoSheet = productEditDialog.findViewById(R.id.id_product_type_less);
            layoutProductWithSheet = productEditDialog.findViewById(R.id.id_product_type_more);
            txtNoSheetQty = productEditDialog.findViewById(R.id.id_sq_mtr_qty_txt);
            txtNoSheetUOM = productEditDialog.findViewById(R.id.id_uom_txt);
            txtNoSheetRateTax = productEditDialog.findViewById(R.id.id_rate_tax_txt);
            txtNoSheetRateNoTax = productEditDialog.findViewById(R.id.id_rate_no_tax_txt);
            txtNoSheetValue = productEditDialog.findViewById(R.id.id_value_txt);
            txtProductName = productEditDialog.findViewById(R.id.id_product_name_text);
            txtProductDesc = productEditDialog.findViewById(R.id.id_description_txt);
            btnSaveNoSheet = productEditDialog.findViewById(R.id.btn_save_less);
            btDeleteNoSheet = productEditDialog.findViewById(R.id.btn_delete_less);
            btnDeleteSheet = productEditDialog.findViewById(R.id.btn_delete_more);

            // The row is fetched and queued for deletion before it is removed. Reversing the two
            // steps would queue the row that moved into its place.
            btDeleteNoSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("intListPos", intListPos + "");
                    if (isEdit){
                        OrderProductResp orderProductResp = orderProductRespListMain.get(intListPos);
                        orderProductResp.status_id="-1";
                        orderProductResp.isVisible=false;
                        orderProductRespListMainDelete.add(orderProductResp);
                    }
                    orderProductRespListMain.remove(intListPos);
                    orderProductAdapterMain.setList(orderProductRespListMain);
                    orderProductAdapterMain.notifyDataSetChanged();
                    productEditDialog.dismiss();
                    // Totals are recalculated only after the row is gone, so the removed product
                    // no longer counts.
                    calculateTotal();

                }
            });
            btnDeleteSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("intListPos", intListPos + "");
                    if (isEdit){
                        OrderProductResp orderProductResp = orderProductRespListMain.get(intListPos);
                        orderProductResp.status_id="-1";
                        orderProductResp.isVisible=false;
                        orderProductRespListMainDelete.add(orderProductResp);
                    }
                    orderProductRespListMain.remove(intListPos);
                    orderProductAdapterMain.setList(orderProductRespListMain);
                    orderProductAdapterMain.notifyDataSetChanged();
                    productEditDialog.dismiss();
                    calculateTotal();

                }
            });
            // Every edit to the quantity or the rate with tax reruns the no-sheet calculation, one
            // run per keystroke.
            txtNoSheetQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValuesNoSheet();
                }
            });
            txtNoSheetRateTax.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValuesNoSheet();
                }
            });

            // Rate, feet, inch, width and quantity all feed the area and value figures, so each of
            // them triggers a full recalculation.
            product_sq_feet_rate_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValues();
                }
            });
            product_feet_edit_text_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValues();
                }
            });
            product_inch_edit_text_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValues();
                }
            });
            product_width_edit_text_id.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValues();
                }
            });

            quantity_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    calcProductValues();
                }
            });

            tvinc1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or non-numeric quantity makes parseInt throw here. This listener is
                    // replaced further down anyway.
                    int qty = Integer.parseInt(quantity_edit_text.getText().toString())+1;
                    quantity_edit_text.setText(qty+"");
                    calcProductValues();


                }
            });
            tvdec1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity is never lowered below 1 by this button.
                    if(Integer.parseInt(quantity_edit_text.getText().toString())>1){
                        int qty = Integer.parseInt(quantity_edit_text.getText().toString())-1;
                        quantity_edit_text.setText(qty+"");
                        calcProductValues();
                    }
                }
            });
            btnSaveNoSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        OrderProductResp orderProductResp = orderProductRespListMain.get(intListPos);
                        // Products without sheets store zero for every dimension and area field,
                        // so no stale measurements stay on the row.
                        orderProductResp.feet = "0";
                        orderProductResp.inch = "0";
                        orderProductResp.width = "0";
                        orderProductResp.sqft_value = "0";
                        orderProductResp.sqmt_value = "0";
                        orderProductResp.nos = txtNoSheetQty.getText().toString();
                        orderProductResp.long_description = txtProductDesc.getText().toString();
                        orderProductResp.sq_feet_rate = txtNoSheetQty.getText().toString();
                        orderProductResp.rate_tax = txtNoSheetRateTax.getText().toString();
                        orderProductResp.rate_without_tax = txtNoSheetRateNoTax.getText().toString();
                        orderProductResp.sale_value = txtNoSheetValue.getText().toString();
                        // Tax per unit is rate_tax minus rate_without_tax, multiplied by
                        // sq_feet_rate, which here holds the quantity text. For example, with
                        // rates 118 and 100 and quantity 2, the tax is 36.0. Blank text in any of
                        // these makes parseFloat throw, and then nothing after this line runs, so
                        // the row is not saved and the dialog stays open.
                        orderProductResp.total_tax =  String.valueOf((Float.parseFloat(orderProductResp.rate_tax) - Float.parseFloat(orderProductResp.rate_without_tax)) * Float.parseFloat(orderProductResp.sq_feet_rate));
                        orderProductRespListMain.set(intListPos, orderProductResp);
                        orderProductAdapterMain.notifyDataSetChanged();
                        calculateTotal();
                        productEditDialog.dismiss();

                    } catch (Exception e) {
                        Log.e("btnSaveNoSheet", e.getMessage());
                    }
                }
            });
            // Saves the sheet fields exactly as the dialog shows them, including the derived area,
            // rate and value texts. It does not recompute them.
            btnSaveSheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        OrderProductResp orderProductResp = orderProductRespListMain.get(intListPos);
                        orderProductResp.feet = product_feet_edit_text_id.getText().toString();
                        orderProductResp.inch = product_inch_edit_text_id.getText().toString();
                        orderProductResp.width = product_width_edit_text_id.getText().toString();
                        orderProductResp.sqft_value = product_area_square_feet_edit_text.getText().toString();
                        orderProductResp.sqmt_value = product_square_meter_edit_text.getText().toString();
                        orderProductResp.nos = quantity_edit_text.getText().toString();
                        orderProductResp.long_description = edlongdescription1.getText().toString();
                        orderProductResp.sq_feet_rate = product_sq_feet_rate_edit_text.getText().toString();
                        orderProductResp.rate_tax = product_rate_with_tax_edit_text.getText().toString();
                        orderProductResp.rate_without_tax = product_rate_without_tax_text_view.getText().toString();
                        orderProductResp.sale_value = tv_value.getText().toString();
                        orderProductRespListMain.set(intListPos, orderProductResp);
                        orderProductAdapterMain.notifyDataSetChanged();
                        calculateTotal();
                        productEditDialog.dismiss();

                    } catch (Exception e) {
                        Log.e("btnSaveSheet", e.getMessage());
                    }
                }
            });
            // These registrations replace the tvinc1 and tvdec1 listeners set earlier, because a
            // view keeps only one click listener. The quantity watcher still recalculates, since
            // setText fires afterTextChanged.
            tvinc1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int qty = Integer.parseInt(quantity_edit_text.getText().toString()) + 1;
                        quantity_edit_text.setText(qty + "");
                    } catch (Exception e) {
                        Log.e("tvdec1", e.getMessage());
                    }
                }
            });
            tvdec1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The quantity stays at 1 or more. A parse failure is logged and the text
                        // is left as it was.
                        if (Integer.parseInt(quantity_edit_text.getText().toString()) > 1) {
                            int qty = Integer.parseInt(quantity_edit_text.getText().toString()) - 1;
                            quantity_edit_text.setText(qty + "");

                        }
                    } catch (Exception e) {
                        Log.e("tvdec1", e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            Log.e("btnSaveNoSheet", e.getMessage());
        }
    }

    /**
     * Area in square feet is qty × width × (feet + inch/12). For example, qty 2, width 3, 5 ft 6
     * in gives 2 × 3 × 5.5 = 33.0 sq ft, and 33 / 10.7639 ≈ 3.07 sq m. If any field is empty or
     * non-numeric, the method throws before writing, so both area fields keep their previous
     * values.
     */
    private void calculateSqFtAndSqm() {
        try {
            String feetStr = product_feet_edit_text_id.getText().toString();
            String inchStr = product_inch_edit_text_id.getText().toString();
            String widthStr = product_width_edit_text_id.getText().toString();

            // Calculate total square feet without rounding
            double totalSqFt = Double.parseDouble(quantity_edit_text.getText().toString()) *
                    Double.parseDouble(widthStr) *
                    (Double.parseDouble(feetStr) + (Double.parseDouble(inchStr) / 12));

            // Set total square feet to the respective field
            product_area_square_feet_edit_text.setText(String.valueOf(roundDouble(totalSqFt,2)));

            // Conversion rate from square feet to square meters
            double conversionRate = 10.7639;

            // Calculate total square meters without rounding
            double totalSqMeters = totalSqFt / conversionRate;

            // Set total square meters to the respective field
            product_square_meter_edit_text.setText(String.valueOf(roundDouble(totalSqMeters,2)));
        } catch (Exception e) {
            Log.e("calculateSqFtAndSqm", e.getMessage());
        }
    }

    /**
     * Turns the per-square-foot rate into a per-square-metre rate with tax. For example, 10 ×
     * 10.764 = 107.64. An unparsable rate leaves the field unchanged.
     */
    private void calculateRateTax() {
        try {
            double rate = Double.parseDouble(product_sq_feet_rate_edit_text.getText().toString());
            double calculatedRate = rate * 10.764;

            // Set the calculated rate to the respective field
            product_rate_with_tax_edit_text.setText((String.valueOf( roundDouble(calculatedRate,2))));
        } catch (Exception e) {
            Log.e("calculateRateTax", e.getMessage());
        }
    }

    /**
     * Takes the 18% tax out of the rate. For example, 118 × 100 / 118 = 100.00. The value is then
     * that rate times the square-metre field, so the area must be computed before this runs. For
     * example, 100 × 3.07 = 307.0.
     */
    private void calculateRateWithoutTax() {
        try {
            double rateWithTax = Double.parseDouble(product_rate_with_tax_edit_text.getText().toString());
            double calculatedRateWithoutTax = (rateWithTax * 100) / 118;

            // Set the calculated rate without tax to the respective TextView
            product_rate_without_tax_text_view.setText((String.valueOf( roundDouble(calculatedRateWithoutTax,2))));
            // This reads the rounded square-metre text rather than the exact area, so the value is
            // based on the two-decimal area.
            double sqm = Double.parseDouble(product_square_meter_edit_text.getText().toString());
            tv_value.setText((String.valueOf(roundDouble(calculatedRateWithoutTax*sqm,2))));
        } catch (Exception e) {
            Log.e("calculateRateWithoutTax", e.getMessage());
        }
    }
    //endregion

    //region product_more
    public static float roundDouble(Double valueInput, int decimalPlace) {
        BigDecimal bigDecimalData = new BigDecimal(Double.toString(valueInput));
        bigDecimalData = bigDecimalData.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);

        return bigDecimalData.floatValue();
    }
    //endregion
}
