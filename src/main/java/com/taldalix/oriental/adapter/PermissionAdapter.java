/*
 * Abstract adapter whose subclasses do the binding and counting. Its ViewHolder only wraps the row
 * view and keeps no references of its own.
 */
package com.taldalix.oriental.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the row holder is brought in here; the travel summary rows build on it.
 */
public abstract class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
