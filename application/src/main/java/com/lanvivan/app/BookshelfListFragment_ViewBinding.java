/*
 * Binds a bookshelf list fragment's recycler and loader views from its root view and releases them
 * on unbind, which may run only once because the target reference is cleared first.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class BookshelfListFragment_ViewBinding implements Unbinder {

    private BookshelfListFragment target;

    public BookshelfListFragment_ViewBinding(BookshelfListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
    }

    @Override
    public void unbind() {
        BookshelfListFragment target = this.target;
        // A repeated unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loaderView = null;
    }
}
