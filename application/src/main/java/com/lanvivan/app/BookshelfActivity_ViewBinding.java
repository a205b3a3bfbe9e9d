/*
 * Binds a bookshelf screen's root container, list, loader and follow button on top of the toolbar
 * bindings set up by the base class. Construction runs the base binding first; unbind clears the
 * four fields here, then hands off to the base unbind.
 */
package com.lanvivan.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class BookshelfActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private BookshelfActivity target;

    public BookshelfActivity_ViewBinding(BookshelfActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'rootContainer'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
        // R.id.round_button is also bound by the author screen, as subscribtionToAuthorButton;
        // each lookup searches only within the given source view, so the two never clash.
        target.followButton = Utils.findRequiredViewAsType(source, R.id.round_button, "field 'followButton'", Button.class);
    }

    @Override
    public void unbind() {
        BookshelfActivity target = this.target;
        // Once cleared, the binding cannot be reused: any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootContainer = null;
        target.recyclerView = null;
        target.loaderView = null;
        target.followButton = null;

        super.unbind();
    }
}
