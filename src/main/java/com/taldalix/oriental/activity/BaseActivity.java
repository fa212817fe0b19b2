/*
 * Every screen extends this class and shares one static Retrofit interface. That interface is
 * built when the class loads, based at Config.LITE_URL_DEFAULT, and converts JSON with Gson.
 * checkInternetConnection asks the system's ConnectivityManager whether an active network is
 * connected.
 */
package com.taldalix.oriental.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.taldalix.oriental.Retrofit.ApiInterface;
import com.taldalix.oriental.Utility.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The screens' base: holds the Retrofit client of the backend and the connection check. */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is built once when BaseActivity loads and shared by every screen; Config's
     * backend property must already be set by then.
     */
    public static ApiInterface apiInterface = new Retrofit.Builder()
            .baseUrl(Config.LITE_URL_DEFAULT)
            .addConverterFactory(GsonConverterFactory.create())
            // replies are handed on on the main thread, as on a phone
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build()
            .create(ApiInterface.class);

    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service and a missing active network both count as offline.
        return info != null && info.isConnected();
    }
}
