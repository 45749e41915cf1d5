/*
 * Handles a tap on one adapter item. It sets the owning activity's frameView to the adapter
 * drawable at the stored position, makes the frame and save button visible, and sets the activity
 * state to 2. If the list is showing, it hides the list with an exit animation and marks it as
 * hidden.
 */
package com.dalvelia.ramadan.photoframes.ramadanapp;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class ThumbnailClickListener implements View.OnClickListener {

    public final Ramazan_Pics_Activity.FrameAdapter adapter;
    /**
     * Fixed at construction, so each bound item needs its own listener.
     */
    public final int position;

    public ThumbnailClickListener(Ramazan_Pics_Activity.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.state = 2;
        adapter.activity.frameView.setImageResource(adapter.items.get(position));
        adapter.activity.frameView.setVisibility(View.VISIBLE);
        adapter.activity.saveButton.setVisibility(View.VISIBLE);
        if (adapter.activity.listShown) {

            Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.ramazan_pics_animation_out);
            adapter.activity.recyclerView.setVisibility(View.GONE);
            adapter.activity.recyclerView.startAnimation(animation);
            adapter.activity.listShown = Boolean.FALSE;

        }
    }
}
