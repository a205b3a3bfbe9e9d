/*
 * Keeps a floating button above a Snackbar in a CoordinatorLayout by shifting the button up as the
 * Snackbar appears and resetting it when the Snackbar is removed.
 */
package com.lanvivan.app.views.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatingButtonBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * The context and attribute constructor lets the behavior be named from layout XML.
     */
    public FloatingButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View fab, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View fab, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // Moves the button up by the Snackbar's visible part and never down: height 120 with
            // translation 120 gives 0, and translation 40 gives -80.
            fab.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        }
        return super.onDependentViewChanged(parent, fab, dependency);
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull View fab, @NonNull View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            // Once the Snackbar is gone the button goes back to its laid-out place.
            fab.setTranslationY(0);
        }
        super.onDependentViewRemoved(parent, fab, dependency);
    }
}
