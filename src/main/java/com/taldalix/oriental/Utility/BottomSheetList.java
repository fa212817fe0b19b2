/*
 * Wraps a Material BottomSheetDialog. The constructor inflates bottom_sheet_list, sets the title,
 * attaches the given adapter to the list with a vertical LinearLayoutManager and installs the
 * view. After that, showDialog and hideDialog only show and dismiss the same dialog. The caller
 * keeps the adapter, so its rows and click handling stay under the caller's control.
 */
package com.taldalix.oriental.Utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taldalix.oriental.R;

/** A bottom sheet that lists an adapter's rows under a title, for picking one of them. */
public class BottomSheetList {
    private final BottomSheetDialog dialog;

    /** peekHeight is the sheet's first height in pixels; 0 keeps the default. */
    public BottomSheetList(Context context, String title, RecyclerView.Adapter adapter, int peekHeight) {
        dialog = new BottomSheetDialog(context);
        // Inflated with no parent, since setContentView below places it in the dialog's own
        // container.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_list, null);
        ((TextView) view.findViewById(R.id.id_bottom_sheet_title)).setText(title);
        RecyclerView list = view.findViewById(R.id.id_bottom_sheet_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        dialog.setContentView(view);
        // Negative values keep the default as well, because only a positive height is applied.
        if (peekHeight > 0) {
            dialog.getBehavior().setPeekHeight(peekHeight);
        }
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
