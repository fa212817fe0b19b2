package com.taldalix.oriental.Order;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.ItemClickListner;
import com.taldalix.oriental.Utility.Config;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.app.AppController;
import com.taldalix.oriental.session.SessionLite;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderAddActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private String Company_Id, Loggeduserid;
    private List<OrderProductResp> orderProductRespList,orderProductRespListMainDelete;
    private RelativeLayout layoutNoSheet;
    private ConstraintLayout layoutProductWithSheet;
    private EditText quantity_edit_text;
    private LinearLayout productLoadinglayout;
    private RecyclerView product_alertdialog_recyclerview;
    private ProgressBar product_progress;
    private TextView product_txtnointernet;

    private Boolean isSheet=false;
    private String  Companyid, Regionid, activity;
    private FusedLocationProviderClient mFusedLocationClient;
    private OrderProductAdapterMain orderProductAdapterMain;
    private CheckBox productChk;
    private List<OrderProductResp> orderProductRespListMain;
    private Location mLastLocation;
    private JSONObject outerobject,clientdetailsobject;
    private LocationRequest mLocationRequest;
    private int isfromaclick=0;

    private boolean voicecommentadded=false;
    int intPos=0;
    private void initProductMainRecyclerView() {
        RecyclerView myrv = (RecyclerView) findViewById(R.id.id_product_main_recycler);
        myrv.setHasFixedSize(true);
        myrv.setLayoutManager(new LinearLayoutManager(this));
        myrv.setItemAnimator(new DefaultItemAnimator());
        myrv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));


        orderProductRespListMain = new ArrayList<>();
        orderProductRespListMainDelete = new ArrayList<>();

        orderProductAdapterMain = new OrderProductAdapterMain(this,orderProductRespListMain);

        myrv.setAdapter(orderProductAdapterMain);
        orderProductAdapterMain.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                intPos=position;
                showProductEditDialog(position);
            }
        });
    }

    private EditText tvproductname1, product_feet_edit_text_id,product_inch_edit_text_id, product_square_meter_edit_text,product_width_edit_text_id,product_area_square_feet_edit_text,product_sq_feet_rate_edit_text,edclientname,edprimaryphonenumber,edlongdescription1,product_rate_with_tax_edit_text,edlocation;
    private Dialog productEditDialog;
    private TextView txtProductName,txtProductDesc,txtNoSheetQty,txtNoSheetUOM,txtNoSheetRateNoTax,txtNoSheetRateTax,txtNoSheetValue,product_uom_text_view,tv_value,product_rate_without_tax_text_view;

    private void showProductEditDialog(int position) {
        try {
            // Records which row is being edited, so later dialog actions can find it by its index.
            // Both this field and intPos hold the same position.
            intListPos =position;
            productEditDialog.show();
            productEditDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutNoSheet.setVisibility(View.VISIBLE);
            layoutProductWithSheet.setVisibility(View.GONE);

            if(orderProductRespListMain.get(position).product_type_no!=null){
                Log.e("product_type_no",orderProductRespListMain.get(position).product_type_no);

                // product types 1, 105 and 107 are edited with the sheet layout
                if(orderProductRespListMain.get(position).product_type_no.equals("1") ||
                        orderProductRespListMain.get(position).product_type_no.equals("105") ||
                        orderProductRespListMain.get(position).product_type_no.equals("107")){
                    layoutNoSheet.setVisibility(View.GONE);
                    layoutProductWithSheet.setVisibility(View.VISIBLE);
                    // isSheet is only ever set to true here and is never reset when a non-sheet
                    // product is opened later, so after one sheet product it stays true for the
                    // rest of this activity's life.
                    isSheet=true;
                }
                else{
                    layoutNoSheet.setVisibility(View.VISIBLE);
                    layoutProductWithSheet.setVisibility(View.GONE);
                }
            }
            else{
                Log.e("product_type_no","null");

            }

            if(orderProductRespListMain.get(position).product_name!=null){
                tvproductname1.setText(orderProductRespListMain.get(position).product_name);
                txtProductName.setText(orderProductRespListMain.get(position).product_name);
            }

            if(orderProductRespListMain.get(position).feet!=null){
                product_feet_edit_text_id.setText(orderProductRespListMain.get(position).feet);
            }
            else{
                product_feet_edit_text_id.setText("0");
            }
            if(orderProductRespListMain.get(position).inch!=null){
                product_inch_edit_text_id.setText(orderProductRespListMain.get(position).inch);
            }
            else{
                product_inch_edit_text_id.setText("0");
            }
            if(orderProductRespListMain.get(position).width!=null){
                product_width_edit_text_id.setText(orderProductRespListMain.get(position).width);
            }
            else{
                product_width_edit_text_id.setText("0");
            }
            if(orderProductRespListMain.get(position).nos!=null){
                quantity_edit_text.setText(orderProductRespListMain.get(position).nos);
            }
            else{
                quantity_edit_text.setText("1");
            }

            // These two are set without a null check. A null sqft_value or sqmt_value clears the
            // field rather than showing "0".
            product_area_square_feet_edit_text.setText(orderProductRespListMain.get(position).sqft_value);

            product_square_meter_edit_text.setText(orderProductRespListMain.get(position).sqmt_value);
            if(orderProductRespListMain.get(position).product_unit!=null){
                product_uom_text_view.setText(orderProductRespListMain.get(position).product_unit);

            }
            else{
                product_uom_text_view.setText("");

            }

            if(orderProductRespListMain.get(position).rate_without_tax!=null){
                txtNoSheetRateNoTax.setText(orderProductRespListMain.get(position).rate_without_tax);
                product_rate_without_tax_text_view.setText(orderProductRespListMain.get(position).rate_without_tax);

            }
            else{
                product_rate_without_tax_text_view.setText("0");

            }

            if(orderProductRespListMain.get(position).sale_value!=null){
                txtNoSheetValue.setText(orderProductRespListMain.get(position).sale_value);
                tv_value.setText(orderProductRespListMain.get(position).sale_value);

            }
            else{
                tv_value.setText("0");
            }

            if(orderProductRespListMain.get(position).long_description!=null){
                edlongdescription1.setText(orderProductRespListMain.get(position).long_description);
                txtProductDesc.setText(orderProductRespListMain.get(position).long_description);
            }
            else{
                // A missing description is shown as a single space, not as empty text.
                edlongdescription1.setText(" ");
            }

            if(orderProductRespListMain.get(position).sq_feet_rate!=null){
                // txtNoSheetQty briefly shows sq_feet_rate here, but a non-null nos overwrites it
                // further down.
                txtNoSheetQty.setText(orderProductRespListMain.get(position).sq_feet_rate);
                product_sq_feet_rate_edit_text.setText(orderProductRespListMain.get(position).sq_feet_rate);
            }
            else{
                product_sq_feet_rate_edit_text.setText("0");

            }
            if(orderProductRespListMain.get(position).tax_value!=null){
                product_rate_with_tax_edit_text.setText(orderProductRespListMain.get(position).tax_value);
            }
            else{
                product_rate_with_tax_edit_text.setText("0");

            }

            //NO SHEET
            txtNoSheetRateNoTax.setText("0");
            txtNoSheetValue.setText("0");

            if(orderProductRespListMain.get(position).nos!=null){
                txtNoSheetQty.setText(orderProductRespListMain.get(position).nos);
            }
            if(orderProductRespListMain.get(position).product_unit!=null){
                txtNoSheetUOM.setText(orderProductRespListMain.get(position).product_unit);
            }
            // rate_tax is shown with three decimals, and a null value shows as 0.000. A
            // non-numeric string throws NumberFormatException, which the outer catch logs, so the
            // steps after it (setting the text and both recalculations) do not run.
            String ratetaxString = String.format("%.3f", orderProductRespListMain.get(position).rate_tax!=null?Double.parseDouble(orderProductRespListMain.get(position).rate_tax):0.0);

            txtNoSheetRateTax.setText(ratetaxString);

            // Both recalculations run after every field is filled in, so the derived values start
            // from the item's stored figures.
            calcProductValuesNoSheet();
            calcProductValues();


        }catch (Exception e){
            // Any exception leaves the dialog open with only some fields filled in. e.getMessage()
            // can be null, and Log.e with a null message throws.
            Log.e("showProductEditDialog",e.getMessage());
        }
    }
    private String setDecimalPoint(float lineitemtotal) {
        int precision = 2; // keep 2 digits
        String s = "%." + precision + "f";
        return String.format(s, lineitemtotal);
    }

    private ImageView productsearch, location;
    private LinearLayout clientsearch;
    private List<ClientListSerchResp> clientListSerchRespsList;
    private OrderProductAdapter orderProductAdapter;
    private ClintListSearchInOrderAdapter clintListSearchInOrderAdapter;
    private ProgressBar client_progress;
    private String searchproductname = "",
            branchidstring, currentdatetime;
    private SessionLite sessionLite;
    private GoogleApiClient mGoogleApiClient;

    private int intListPos=0;
    private String getwarehouseid="";
    private int mPage = 0;

    private AVLoadingIndicatorView progressBar;


    private void getclientdata(final String clientname_info_string) {


        // The client name is appended to the path as it is, without URL encoding, and the literal
        // "/null" segment follows it.
        String url = Config.CLIENT_DATA_URL + clientname_info_string + "/null";


        final StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The parsed response is kept in fields, so later code can read the
                            // full client record. Any missing key throws, the exception is logged,
                            // and the form fields filled so far keep their values.
                            outerobject = new JSONObject(response);
                            clientdetailsobject = outerobject.getJSONObject("clients");

                            String primaryphone = clientdetailsobject.getString("client_mobile_number");
                            String clientname = clientdetailsobject.getString("client_name");
                            String clientlocation = clientdetailsobject.getString("client_location");


                            edclientname.setText(clientname);
                            edlocation.setText(clientlocation);
                            edprimaryphonenumber.setText(primaryphone);


                        } catch (JSONException e) {
                            Log.e("getclientdata", e.getMessage());

                        } catch (Exception e) {
                            Log.e("getclientdata", e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A failed request only reaches the empty error listener, so the client fields stay
        // unchanged and the user sees nothing.
        AppController.getInstance().addToRequestQueue(strRequest, "req_login");
    }


    @Override
    protected void onStart() {
        super.onStart();

        // mGoogleApiClient stays null until buildGoogleApiClient runs. Without it no connection is
        // made and only a toast appears.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        } else
            Toast.makeText(this, "Not Connected to Google Play Service", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Disconnects in onStop to pair with the connect in onStart.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();

        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        voicecommentadded=false;

        // Removes the recording named from currentdatetime when the activity is destroyed. If
        // currentdatetime was never set, the name becomes "/smartnull.mp4".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/smart" + currentdatetime + ".mp4");
        if(file.exists()) {
            file.delete();
        }
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // The location settings are checked on every connect, and a location is fetched only when
        // they are satisfied.
        settingRequest();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection Failed to Google Play Service", Toast.LENGTH_LONG).show();

        if (connectionResult.hasResolution()) {
            try {
                // Request code 90000 is not handled in onActivityResult, so the result of this
                // resolution is ignored.
                connectionResult.startResolutionForResult(this,
                        90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("Current Location",
                    "Location services connection failed with code "
                            + connectionResult.getErrorCode());
        }
    }


    public void settingRequest() {
        mLocationRequest = LocationRequest.create();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        // Updates are requested every 5 s, but can be accepted as often as every 2 s.
        mLocationRequest.setInterval(5 * 1000);
        mLocationRequest.setFastestInterval(2 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow(false) leaves out the "never" option from the settings dialog.
        builder.setAlwaysShow(false);
        LocationSettingsRequest mLocationSettingRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(mLocationSettingRequest)
                .addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                        try {
                            LocationSettingsResponse response = task.getResult(ApiException.class);
                            getLocation();
                        } catch (ApiException exception) {
                            switch (exception.getStatusCode()) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                                        // only ask the user to enable location after an explicit click
                                        if (isfromaclick == 1) {
                                            resolvable.startResolutionForResult(OrderAddActivity.this, 1000);

                                        }
                                    } catch (IntentSender.SendIntentException e) {
                                    } catch (ClassCastException e) {
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    break;
                            }
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1000 matches the request code used for the location settings resolution above. Once
            // the user enables location, the fetch is retried.
            case 1000:
                if (resultCode == RESULT_OK) {

                    Toast.makeText(this, "Location Service Enabled", Toast.LENGTH_SHORT).show();
                    getLocation();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void getLocation() {
        // Either fine or coarse permission is enough. Without either, nothing happens and
        // mLastLocation keeps its old value.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.flushLocations();
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            mLastLocation = location;
                            // getLastLocation can deliver null when no fix is cached. The client
                            // is reconnected only when a fix exists and the client is no longer
                            // connected.
                            if (mLastLocation != null) {
                                if (!mGoogleApiClient.isConnected())
                                    mGoogleApiClient.connect();

                            }
                        }
                    });
        }


    }


    public void startLocationUpdates() {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Callbacks run on the calling thread's looper, so this must be called from a thread
            // that has one, such as the main thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }

    }

    public void stopLocationUpdates() {
        // mFusedLocationClient is only assigned in settingRequest, so calling this before a
        // connection throws NullPointerException.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }


    private String datefunction(String inputdate) {

        // Replaces the last three characters with ":00", so the seconds are zeroed, for example
        // "2024-01-05 10:42:37" becomes "2024-01-05 10:42:00". This assumes the input ends in a
        // two-digit seconds field after a separator; an input shorter than three characters throws
        // StringIndexOutOfBoundsException.
        return inputdate.substring(0, inputdate.length() - 3) + ":00";

    }




    private void productsearch(final String productname) {
        progressBar.setVisibility(View.VISIBLE);
        OrderProductBody orderProductBody = new OrderProductBody();
        orderProductBody.company_id = Company_Id;
        // mPage is sent both in the body and in the path, as the page offset.
        orderProductBody.limit = String.valueOf(mPage);
        orderProductBody.flag = "0";
        orderProductBody.region_id = Regionid;
        orderProductBody.branch_id = branchidstring;
        orderProductBody.user_id = Loggeduserid;
        orderProductBody.region_id = Regionid;
        // The checkbox decides whether the text is sent as an item code or as a name. The field
        // searchproductname is sent, not the productname parameter.
        if (productChk.isChecked()) {
            orderProductBody.Client_Name_For_Search = "";
            orderProductBody.item_code_for_search = searchproductname;
        } else {
            orderProductBody.Client_Name_For_Search = searchproductname;
            orderProductBody.item_code_for_search = "";
        }

        Log.e("productsearch", "Body" + new Gson().toJson(orderProductBody));
        Log.e("productsearch", "Get_Product_Details_For_Enquiry/" + Companyid + "/" + mPage + "/" + getwarehouseid);
        apiInterface.Get_Product_Details(Companyid, String.valueOf(mPage), getwarehouseid, orderProductBody).enqueue(new Callback<List<OrderProductResp>>() {
            @Override
            public void onResponse(Call<List<OrderProductResp>> call, retrofit2.Response<List<OrderProductResp>> response) {
                progressBar.setVisibility(View.GONE);

                // The body is used without checking isSuccessful, so an error response gives a
                // null list to the adapter.
                orderProductRespList = response.body();
                orderProductAdapter.setList(orderProductRespList);
                orderProductAdapter.notifyDataSetChanged();
                productLoadinglayout.setVisibility(View.GONE);
                product_alertdialog_recyclerview.setVisibility(View.VISIBLE);

                product_txtnointernet.setVisibility(View.GONE);
                product_progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<OrderProductResp>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 465 must match the request code used when the permission was requested. A denial is
        // ignored without a message.
        if (requestCode == 465) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private int sPage = 0;

    private void clientsearch(final String clientname) {
        client_progress.setVisibility(View.VISIBLE);

        ClientSearchBody clientSearchBody = new ClientSearchBody();
        clientSearchBody.Client_Name_For_Search = clientname;
        // The company id in the body comes from the session, while the path uses Companyid.
        clientSearchBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
        clientSearchBody.limit = "0";
        clientSearchBody.flag = "0";
        clientSearchBody.user_id = Loggeduserid;


        apiInterface.getClientSearch(Companyid, Regionid, String.valueOf(sPage), clientSearchBody).enqueue(new Callback<List<ClientListSerchResp>>() {
            @Override
            public void onResponse(Call<List<ClientListSerchResp>> call, retrofit2.Response<List<ClientListSerchResp>> response) {
                if (response.isSuccessful()) {

                    // later pages are appended, the first page replaces the list
                    if (sPage > 0) {
                        // Appending assumes an earlier first page has already set the list. A null
                        // body on a later page throws NullPointerException.
                        clientListSerchRespsList.addAll(response.body());
                    } else {
                        clientListSerchRespsList = response.body();
                    }

                    clintListSearchInOrderAdapter.setList(clientListSerchRespsList);
                    clintListSearchInOrderAdapter.notifyDataSetChanged();
                    client_progress.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onFailure(Call<List<ClientListSerchResp>> call, Throwable t) {
                Log.e("clientsearchResponse", "Err");
                client_progress.setVisibility(View.INVISIBLE);
            }
        });
    }
}
