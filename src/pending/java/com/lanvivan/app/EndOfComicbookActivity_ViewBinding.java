/*
 * Binds EndOfComicbookActivity's root, header, actions, related-comics card and loader, series
 * container and slider, and read-next button. Clicks on the root and on the content root both call
 * onRootClick. The constructor keeps both clickable views in its own fields. Unbind nulls the
 * activity fields and then removes the two click listeners; a second unbind throws.
 */
package com.lanvivan.app;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.AllHeaderContainer;
import com.lanvivan.app.views.ComicbookActionsView;
import com.lanvivan.app.views.EndOfComicbookHeaderView;
import com.lanvivan.app.views.HorizontalSliderView;
import com.lanvivan.app.views.LoadingButton;
import com.lanvivan.app.views.base.LoaderView;

public final class EndOfComicbookActivity_ViewBinding implements Unbinder {

    private EndOfComicbookActivity target;

    /**
     * Same object as the activity's root field, kept here so its listener can still be removed
     * after that field is nulled.
     */
    private View viewRoot;

    /**
     * The content root has no activity field, so this is the only reference through which its
     * listener is removed.
     */
    private View viewContentRoot;

    public EndOfComicbookActivity_ViewBinding(final EndOfComicbookActivity endOfComicbookActivity, View source) {
        this.target = endOfComicbookActivity;
        // castView checks that the found view is a ViewGroup. The message names both the field and
        // the method, so a missing view reports both uses.
        View view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onRootClick'");
        endOfComicbookActivity.root = Utils.castView(view, R.id.root, "field 'root'", ViewGroup.class);
        this.viewRoot = view;
        // Debounced, so a second tap arriving right after the first is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                endOfComicbookActivity.onRootClick();
            }
        });
        endOfComicbookActivity.headerView = Utils.findRequiredViewAsType(source, R.id.end_of_comicbook_header_view,
                "field 'headerView'", EndOfComicbookHeaderView.class);
        endOfComicbookActivity.actions = Utils.findRequiredViewAsType(source, R.id.actions, "field 'actions'",
                ComicbookActionsView.class);
        // The card is typed as the androidx CardView, so the layout must use that class or a
        // subclass of it.
        endOfComicbookActivity.relatedComicbooksCard = Utils.findRequiredViewAsType(source,
                R.id.related_comicbooks_card, "field 'relatedComicbooksCard'", CardView.class);
        endOfComicbookActivity.seriesContainer = Utils.findRequiredViewAsType(source, R.id.series_container,
                "field 'seriesContainer'", AllHeaderContainer.class);
        endOfComicbookActivity.seriesSlider = Utils.findRequiredViewAsType(source, R.id.series,
                "field 'seriesSlider'", HorizontalSliderView.class);
        endOfComicbookActivity.relatedComicbooksLoader = Utils.findRequiredViewAsType(source,
                R.id.related_comicbooks_loader, "field 'relatedComicbooksLoader'", LoaderView.class);
        endOfComicbookActivity.readNext = Utils.findRequiredViewAsType(source, R.id.read_next, "field 'readNext'",
                LoadingButton.class);
        // The local variable is reused. Clicks in the content area also call onRootClick, and the
        // handler receives no view, so it cannot tell which view was tapped.
        view = Utils.findRequiredView(source, R.id.content_root, "method 'onRootClick'");
        this.viewContentRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                endOfComicbookActivity.onRootClick();
            }
        });
    }

    @Override
    public void unbind() {
        EndOfComicbookActivity endOfComicbookActivity = this.target;
        // target is null after the first unbind, so a repeated call throws instead of touching
        // views that are already cleared.
        if (endOfComicbookActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        endOfComicbookActivity.root = null;
        endOfComicbookActivity.headerView = null;
        endOfComicbookActivity.actions = null;
        endOfComicbookActivity.relatedComicbooksCard = null;
        endOfComicbookActivity.seriesContainer = null;
        endOfComicbookActivity.seriesSlider = null;
        endOfComicbookActivity.relatedComicbooksLoader = null;
        endOfComicbookActivity.readNext = null;

        // The listeners are removed after the activity fields are cleared, using this class's own
        // references.
        this.viewRoot.setOnClickListener(null);
        this.viewRoot = null;
        this.viewContentRoot.setOnClickListener(null);
        this.viewContentRoot = null;
    }
}
