/*
 * Declares two Retrofit calls for the error log: a PUT that sends a LogErrorBody to
 * common_error_log, and a GET that puts fromDate into the URL path.
 */
package com.taldalix.oriental.Retrofit;

import com.google.gson.JsonElement;
import com.taldalix.oriental.Model.LogErrorBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiInterfaceLog {
    @PUT("common_error_log")
    Call<JsonElement> logError(@Body LogErrorBody errorBody);

    @GET("view_common_error_log/{fromDate}")
    Call<JsonElement> getErrorLog(@Path("fromDate") String fromDate);
}
