/*
 * Starts the backend replacement, pumps Robolectric's main looper until a condition holds, and
 * reroutes chosen app backend calls for the length of one piece of work. The only shared state is
 * the static BaseActivity.apiInterface. withCallsTo swaps it for a proxy and always puts the
 * previous instance back, even when the work throws. Replies from a swapped-in interface are
 * posted to the main looper, so tests read them through await.
 */
package com.taldalix.oriental;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.taldalix.oriental.Retrofit.ApiInterface;
import com.taldalix.oriental.Utility.Config;
import com.taldalix.oriental.activity.BaseActivity;

import backend.BackendServer;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Test helper: the backend replacement, started once per JVM, and waiting for its replies. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() {
        try {
            return BackendServer.startDefault();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; replies arrive on it as on a phone. */
    public static void await(BooleanSupplier condition) {
        // Polling stops after ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs every task posted to the main looper so far; Retrofit callbacks queued by the
            // callback executor run here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the backend time to answer between rounds of polling.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the deadline, so a last-moment success still
        // passes.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * Runs the work while the app's backend calls of the given names get an error status (the
     * backend replacement's 404 for a path it does not serve); the other calls are answered as before.
     */
    public static void withErrorStatus(Runnable work, String... calls) {
        // Base URL under the backend's own address with a "missing/" prefix, so the named calls
        // reach paths the backend replacement does not serve.
        withCallsTo(Config.BACKEND + "missing/", work, calls);
    }

    /** Runs the work while the app's backend calls of the given names, or all of them when none is named, go to baseUrl. */
    public static void withCallsTo(String baseUrl, Runnable work, String... calls) {
        ApiInterface served = BaseActivity.apiInterface;
        // The callback executor posts each callback to the main looper, as on a phone. They run
        // only when the looper is idled, for example by await.
        ApiInterface elsewhere = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(ApiInterface.class);
        // Each call is dispatched by its method name. With no names given, every call goes to
        // elsewhere; otherwise only the listed methods do, and the rest go to the saved instance.
        BaseActivity.apiInterface = (ApiInterface) Proxy.newProxyInstance(ApiInterface.class.getClassLoader(),
                new Class<?>[]{ApiInterface.class}, (proxy, method, args) -> method.invoke(
                        calls.length == 0 || Arrays.asList(calls).contains(method.getName()) ? elsewhere : served, args));
        try {
            work.run();
        } finally {
            // Restores the saved interface whether or not the work threw, so later tests see the
            // usual backend.
            BaseActivity.apiInterface = served;
        }
    }
}
