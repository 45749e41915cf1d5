package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of the gallery grid. Its callback has nothing to be told, so every touch goes on
 * to the items, whose own click listeners open the pictures.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final Context context;
    public final TouchCallback callback;

    public RecyclerTouchListener(Context context, TouchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface TouchCallback {
    }
}
