/*
 * Binds the book screen's root container, list, loader and transformer button onto its activity,
 * after the superclass binding has handled the toolbar-level fields. Each field takes the value
 * returned by Utils.e for one layout id, paired with a field description string and the class the
 * field expects.
 */
package com.lanvivan.app;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.TransformerButton;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class BookActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    public BookActivity_ViewBinding(BookActivity target, View view) {
        super(target, view);
        target.rootContainer = Utils.e(view, R.id.coordinator_layout, "field 'rootContainer'", ViewGroup.class);
        target.recyclerView = Utils.e(view, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.e(view, R.id.loader, "field 'loaderView'", LoaderView.class);
        target.transformerButton = Utils.e(view, R.id.transformer_button, "field 'transformerButton'", TransformerButton.class);
    }
}
