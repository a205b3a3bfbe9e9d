/*
 * Binds a push settings screen's plain RecyclerView on top of the base toolbar bindings and clears
 * it on unbind before the base class releases its own views.
 */
package com.lanvivan.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;

public final class PushSettingsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private PushSettingsActivity target;

    public PushSettingsActivity_ViewBinding(PushSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Unlike the list screens here, this binds a plain RecyclerView with no loader view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PushSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
