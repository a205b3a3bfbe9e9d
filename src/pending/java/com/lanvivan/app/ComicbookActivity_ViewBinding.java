/*
 * Binds the comic book screen's widgets onto its activity, using the same four layout ids and
 * field types as the book and audiobook bindings, after the superclass binding has run. Each
 * assignment passes the root view, an id, a description string and the expected class to Utils.e.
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

public final class ComicbookActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    public ComicbookActivity_ViewBinding(ComicbookActivity target, View view) {
        super(target, view);
        target.rootContainer = Utils.e(view, R.id.coordinator_layout, "field 'rootContainer'", ViewGroup.class);
        target.recyclerView = Utils.e(view, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.e(view, R.id.loader, "field 'loaderView'", LoaderView.class);
        target.transformerButton = Utils.e(view, R.id.transformer_button, "field 'transformerButton'", TransformerButton.class);
    }
}
