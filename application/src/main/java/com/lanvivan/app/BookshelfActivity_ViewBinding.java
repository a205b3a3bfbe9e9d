package com.lanvivan.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

/**
 * Binds the bookshelf screen after the base binding. rootContainer takes the coordinator_layout
 * view and only needs it to be a ViewGroup.
 */
public final class BookshelfActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private BookshelfActivity target3;

    public BookshelfActivity_ViewBinding(BookshelfActivity target3, View source) {
        super(target3, source);

        this.target3 = target3;

        target3.rootContainer = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'rootContainer'", ViewGroup.class);
        target3.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target3.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
        // followButton reuses the id round_button, the same id the author screen binds as its
        // subscribe button.
        target3.followButton = Utils.findRequiredViewAsType(source, R.id.round_button, "field 'followButton'", Button.class);
    }

    @Override
    public void unbind() {
        BookshelfActivity target = this.target3;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.rootContainer = null;
        target.recyclerView = null;
        target.loaderView = null;
        target.followButton = null;

        super.unbind();
    }
}
