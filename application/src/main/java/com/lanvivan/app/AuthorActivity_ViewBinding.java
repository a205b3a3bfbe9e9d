/*
 * Attaches an author screen's list, loader and subscription button to an inflated layout and
 * detaches them again. The constructor lets the base toolbar binding run first, then looks up each
 * view by id; unbind reverses this, clearing this class's fields before the base class releases
 * its own.
 */
package com.lanvivan.app;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class AuthorActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private AuthorActivity target;

    public AuthorActivity_ViewBinding(AuthorActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
        target.subscribtionToAuthorButton = Utils.findRequiredViewAsType(source, R.id.round_button, "field 'subscribtionToAuthorButton'", Button.class);
    }

    @Override
    public void unbind() {
        AuthorActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loaderView = null;
        target.subscribtionToAuthorButton = null;

        super.unbind();
    }
}
