package com.lanvivan.app;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

/**
 * Binds the author screen into the activity after the base binding has run. Every lookup is
 * required, so a missing id fails at bind time and names the field.
 */
public final class AuthorActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private AuthorActivity target2;

    public AuthorActivity_ViewBinding(AuthorActivity target2, View source) {
        super(target2, source);

        this.target2 = target2;

        target2.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target2.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
        // The subscribe button is whatever view carries the id round_button.
        target2.subscribtionToAuthorButton = Utils.findRequiredViewAsType(source, R.id.round_button, "field 'subscribtionToAuthorButton'", Button.class);
    }

    @Override
    public void unbind() {
        AuthorActivity target = this.target2;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target.recyclerView = null;
        target.loaderView = null;
        target.subscribtionToAuthorButton = null;

        super.unbind();
    }
}
