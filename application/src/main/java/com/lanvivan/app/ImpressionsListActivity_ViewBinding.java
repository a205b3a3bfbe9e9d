/*
 * Binds an impressions list screen's recycler, loader and an add-impression button, and routes
 * taps on that button to onAddImpressionButtonClick. The button view is found once and used both
 * for the typed loadingButton field and as the listener holder, so unbind can detach the listener
 * after the screen's fields are cleared.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.LoadingButton;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

public final class ImpressionsListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private ImpressionsListActivity target;

    private View loadingButtonView;

    public ImpressionsListActivity_ViewBinding(final ImpressionsListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);

        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // same view is a LoadingButton, throwing otherwise.
        view = Utils.findRequiredView(source, R.id.loading_button, "field 'loadingButton' and method 'onAddImpressionButtonClick'");
        target.loadingButton = Utils.castView(view, R.id.loading_button, "field 'loadingButton'", LoadingButton.class);
        loadingButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddImpressionButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        ImpressionsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loaderView = null;
        target.loadingButton = null;

        // loadingButtonView is always set by the constructor, because the required lookup throws
        // rather than return null, so it is detached without a null check.
        loadingButtonView.setOnClickListener(null);
        loadingButtonView = null;

        super.unbind();
    }
}
