package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * Binds three child views of the given root into AddItemView's fields in the constructor; unbind
 * clears those fields.
 */
public final class AddItemView_ViewBinding implements Unbinder {
    private AddItemView target;

    public AddItemView_ViewBinding(AddItemView target, View view) {
        this.target = target;

        // Each lookup is required, so Butter Knife throws if the id is absent or the view has
        // another type; the quoted string names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.circle_progress_bar, "field 'progressBar'", CircleProgressBar.class);
        target.indeterminateProgressBar = Utils.findRequiredViewAsType(view, R.id.indeterminate_progress_bar, "field 'indeterminateProgressBar'", ProgressBar.class);
        target.imageView = Utils.findRequiredViewAsType(view, R.id.add_item_image_view, "field 'imageView'", ImageView.class);
    }

    // Releases the bound views so the target no longer holds them.
    @Override
    public void unbind() {
        AddItemView target = this.target;
        // A second unbind call returns here because the first one nulled target.
        if (target == null) {
            return;
        }
        // Nulling target first makes later calls no-ops.
        this.target = null;

        target.progressBar = null;
        target.indeterminateProgressBar = null;
        target.imageView = null;
    }

}
