/*
 * Callback that reports a clicked view and its adapter position.
 */
package com.taldalix.oriental.Retrofit;

import android.view.View;

public interface ItemClickListner {
    void onItemClick(View view,int position);
}
