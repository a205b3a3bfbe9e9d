/*
 * Binds LaunchActivity's background image view and clears it on unbind, which throws if called a
 * second time.
 */
package com.lanvivan.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class LaunchActivity_ViewBinding implements Unbinder {

    private LaunchActivity target;

    public LaunchActivity_ViewBinding(LaunchActivity launchActivity, View source) {
        this.target = launchActivity;
        // Fails at bind time if the layout has no view with this id, or if that view is not an
        // ImageView.
        launchActivity.imgBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'imgBackground'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        LaunchActivity launchActivity = this.target;
        if (launchActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        launchActivity.imgBackground = null;
    }
}
