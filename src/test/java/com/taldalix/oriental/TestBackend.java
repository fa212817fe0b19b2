package com.taldalix.oriental;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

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
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
