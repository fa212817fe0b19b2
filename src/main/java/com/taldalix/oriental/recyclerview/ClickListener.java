/*
 * Implementers get short and long presses on a row, each with the view and the row's position.
 */
package com.taldalix.oriental.recyclerview;

import android.view.View;

/** Taps on a list row, with the row's position. */
public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
