/*
 * Callback that reports a clicked view together with a path string.
 */
package com.taldalix.oriental.Retrofit;

import android.view.View;

public interface ItemClicks {
    void onItemClicks(View view,String path);
}
