package com.taldalix.oriental.Order;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.taldalix.oriental.Model.Warehouselistresp;
import com.taldalix.oriental.Utility.BottomSheetList;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.activity.Client_checkedin_Activity;
import com.taldalix.oriental.adapter.WareHouseAdapter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, LocationListener,
        RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private String filename;
    private String clientnamefromcheckin;
    private String activity;
    private String function = "";
    private String Clientid = "0";
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    private SeekBar seekbar;
    private Handler seekHandler = new Handler();
    private boolean isEdit = false;
    private WareHouseAdapter wareHouseAdapter;
    BottomSheetList bottomSheetList;
    int i;
    private TextView tvsalesdate;
    private EditText edfollowupdate;
    private EditText edfollowuptime;
    private List<Warehouselistresp> warehouselist = new ArrayList<>();
    Calendar dateTime = Calendar.getInstance();
    private String Companyid;
    private JSONObject productObject;
    private List<OrderProductResp> orderProductRespListMain;
    private List<OrderProductResp> orderProductRespListMainDelete;
    private JSONArray productarray;
    private void getadapterdata() {
        try {
            productObject = new JSONObject();
            // In edit mode the deleted rows are appended to the main list so they are sent too,
            // and the main list grows on every call, so a second call in edit mode would send them
            // twice.
            if (isEdit)
                orderProductRespListMain.addAll(orderProductRespListMainDelete);

            for (int i = 0; i < orderProductRespListMain.size(); i++) {
                OrderProductResp pro_data = orderProductRespListMain.get(i);
                // Only rows with a positive quantity are sent. A non-numeric nos throws here,
                // which the outer catch logs, and the rest of the loop is then skipped.
                if (Integer.parseInt(pro_data.nos) > 0){
                    try {
                        if (isEdit) {
                            if (pro_data.enquiry_products_id != null)
                                productObject.put("enquiry_products_id", pro_data.enquiry_products_id);
                            else
                                productObject.put("enquiry_products_id", 0);
                        }
                        else {
                            // New orders have no server-side ids yet, so both are sent as 0.
                            productObject.put("enquiry_products_id", 0);
                            productObject.put("enquiry_id", 0);
                        }
                        productObject.put("product", pro_data.product_name);
                        productObject.put("product_id", pro_data.product_id);
                        productObject.put("quantity", Float.valueOf(pro_data.nos));
                        productObject.put("rate", Float.parseFloat(pro_data.sq_feet_rate));
                        productObject.put("price", Float.parseFloat(pro_data.rate_tax));
                        productObject.put("status_id", pro_data.status_id);
                        productObject.put("company_id", Companyid);
                        productObject.put("returned", 0);
                        productObject.put("serial_num", "");
                        productObject.put("primary_unit_id", 0);
                        productObject.put("split_enq_prdt", 0);
                        productObject.put("long_description", pro_data.long_description);
                        productObject.put("feet", pro_data.feet);
                        productObject.put("width", pro_data.width);
                        productObject.put("inch", pro_data.inch);
                        productObject.put("unit_name", "");
                        productObject.put("uom", pro_data.product_unit);
                        productObject.put("sq_mtr_weight","0.000000");
                        productObject.put("sqft_value", pro_data.sqft_value);
                        productObject.put("sqmt_value", pro_data.sqmt_value);
                        productObject.put("price_without_tax",pro_data.rate_without_tax);
                        productObject.put("sale_value", pro_data.sale_value);
                        productObject.put("product_type_no", pro_data.product_type_no);

                    } catch (Exception e) {
                        Log.e("getadapterdata", e.getMessage());
                    }
                    try {
                        // The index is the position in the main list, not a running count, so
                        // skipped rows leave gaps that JSONArray fills with null. For example,
                        // rows 0 and 2 kept give [obj, null, obj].
                        productarray.put(i, productObject);
                    } catch (JSONException e) {
                        // ignored: the product is left out of the array
                    }
                    // A fresh object is needed for each row because the array holds a reference to
                    // the old one, and reusing it would overwrite rows already stored.
                    productObject = new JSONObject();
                }

            }
        } catch (Exception e) {
            Log.e("getadapterdata", "Exception " + e.getMessage());
        }
    }

    private TextView txtExpClosure;

    @Override
    public void onBackPressed() {
        try {
            // Screens opened from a check-in are reopened with the client id, name and function
            // they came with, instead of popping the back stack. activity being null throws here,
            // and the catch then swallows the back press entirely.
            if (activity.equals("addorderfrom_checkin") || activity.equals("addenquiryfrom_checkin")) {
                Intent intent = new Intent(getApplicationContext(), Client_checkedin_Activity.class);
                intent.putExtra("clientidiscoming", Clientid);
                intent.putExtra("clientnameiscoming", clientnamefromcheckin);
                intent.putExtra("function", function);
                startActivity(intent);
                finish();
            } else super.onBackPressed();
        } catch (Exception e) {
            Log.e("onBackPressed", e.getMessage());
        }
    }

    private void updateClosureDate() {
        // The dialog opens on the shared dateTime, so every picker in this screen starts from
        // whatever date was last chosen in any of them.
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(this, dtExpClosure, dateTime.get(Calendar.YEAR),
                        dateTime.get(Calendar.MONTH),
                        dateTime.get(Calendar.DAY_OF_MONTH));
        // Subtracting one second keeps today selectable, since a minimum equal to the current
        // instant can reject the current day on some pickers.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    private void updateLabelExpClosure() {
        String myFormat = "dd-MM-yyyy";
        // A fixed locale keeps the digits and separators of the day-month-year text the same on
        // every device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        txtExpClosure.setText(sdf.format(dateTime.getTime()));
    }

    private void updateDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, d, dateTime.get(Calendar.YEAR),
                dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }


    private void updateDates() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dforinvoice, dateTime.get(Calendar.YEAR),
                dateTime.get(Calendar.MONTH),
                dateTime.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDialog.show();
    }


    private void updateTime() {
        // false selects a 12-hour clock, which matches the "hh:mm a" label format used in
        // updateTimePlace.
        new TimePickerDialog(this, t, dateTime.get(Calendar.HOUR_OF_DAY),
                dateTime.get(Calendar.MINUTE), false).show();
    }


    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        edfollowupdate.setText(sdf.format(dateTime.getTime()));
    }
    private void updateLabels() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        tvsalesdate.setText(sdf.format(dateTime.getTime()));
    }

    private void updateTimePlace() {
        String myFormat = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        edfollowuptime.setText(sdf.format(dateTime.getTime()));
    }

    /**
     * Only the GPS provider is checked, so network location alone counts as off.
     */
    public boolean checkGPSConnection() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean is_gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!is_gps_enabled) {
            return false;
        } else {
            return true;
        }
    }


    private void startRecording() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The recorder calls must keep this order of source, format, file, then encoder before
        // prepare, or MediaRecorder throws IllegalStateException.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(filename);
        // AMR narrowband audio is written into an MPEG-4 container.
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            Log.e("voiceRecordinglog", "start Recording failed" + e.toString());
        }
    }

    private void stopRecording() {

        // stop throws when nothing valid was recorded, for example a stop right after start. The
        // recorder is released anyway so the microphone is freed.
        try {
            mediaRecorder.stop();
        } catch (RuntimeException stopException) {
            Log.e("voiceRecordinglog", "stop recording failed" + stopException.toString());
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }


    public void startPlaying() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filename);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The seek bar polling starts at once and then reposts itself every 50 ms until
            // stopPlaying removes it.
            seekHandler.postDelayed(runnable, 0);
            // getDuration is in milliseconds, so progress and maximum share that unit.
            seekbar.setMax(mediaPlayer.getDuration());
            Toast.makeText(OrderAddActivity.this, "media play started", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("voiceaudiovoice", "prepare() failed" + e.toString());
        }
    }

    /**
     * This reschedules itself with no end check, so it keeps running after playback completes
     * unless stopPlaying is called.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seekbar.setProgress(mediaPlayer.getCurrentPosition());
            seekHandler.postDelayed(runnable, 50);

        }
    };

    public void stopPlaying() {
        try {
            // Callbacks are removed before the player is released so the runnable never reads a
            // released player.
            seekHandler.removeCallbacks(runnable);
            seekbar.setProgress(0);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(OrderAddActivity.this, "Media play stopped", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void getWarehouseMethod() {
        Call<List<Warehouselistresp>> call = apiInterface.getWareHouse(Companyid);
        call.enqueue(new Callback<List<Warehouselistresp>>() {
            @Override
            public void onResponse(Call<List<Warehouselistresp>> call, retrofit2.Response<List<Warehouselistresp>> response) {
                if (response.isSuccessful()) {
                    // The list is replaced only on a successful HTTP status. The body may still be
                    // null, and failures are dropped silently.
                    warehouselist = response.body();
                    wareHouseAdapter.setList(warehouselist);
                    wareHouseAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<Warehouselistresp>> call, Throwable t) {
            }
        });
    }

    private void showBottomDialogue(String flag, RecyclerView.Adapter adapter) {
        // The last argument is passed through to BottomSheetList as given.
        bottomSheetList = new BottomSheetList(this, flag, adapter, 0);
        bottomSheetList.showDialog();

    }

}
