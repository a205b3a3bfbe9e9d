/*
 * Binds the audiobook screen's root container, list, loader and transformer button onto its
 * activity, after the parent binding has done the toolbar-level fields. Each field takes the value
 * Utils.e returns for the root view, a layout id, a field description string and the class that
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

public final class AudiobookActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    public AudiobookActivity_ViewBinding(AudiobookActivity target, View view) {
        // The superclass constructor runs first, as Java requires, so its fields are set before
        // these four.
        super(target, view);
        target.loaderView = Utils.e(view, R.id.loader, "field 'loaderView'", LoaderView.class);
        target.recyclerView = Utils.e(view, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.transformerButton = Utils.e(view, R.id.transformer_button, "field 'transformerButton'", TransformerButton.class);
        target.rootContainer = Utils.e(view, R.id.coordinator_layout, "field 'rootContainer'", ViewGroup.class);
    }
}
