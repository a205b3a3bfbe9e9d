/*
 * Binds EndOfBookActivity's root, header, related-books card, header container and related-books
 * container. Clicks on both the root and the content root go to rootClicked. The constructor keeps
 * both clickable views in its own fields, so unbind can detach their click listeners after
 * clearing the activity's fields. Unbind may run only once.
 */
package com.lanvivan.app;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.AllHeaderContainer;
import com.lanvivan.app.views.EndOfBookHeaderView;

public final class EndOfBookActivity_ViewBinding implements Unbinder {

    private EndOfBookActivity target;

    /**
     * Same object as the activity's root field, held separately because unbind nulls that field
     * before it removes the listener.
     */
    private View viewRoot;

    private View viewContentRoot;

    public EndOfBookActivity_ViewBinding(final EndOfBookActivity endOfBookActivity, View source) {
        this.target = endOfBookActivity;
        // One lookup serves both the field and the click handler, and the description names both
        // uses for the failure message.
        View rootView = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'rootClicked'");
        endOfBookActivity.root = Utils.castView(rootView, R.id.root, "field 'root'", ViewGroup.class);
        this.viewRoot = rootView;
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                endOfBookActivity.rootClicked();
            }
        });
        endOfBookActivity.headerView = Utils.findRequiredViewAsType(source, R.id.end_of_book_header_view,
                "field 'headerView'", EndOfBookHeaderView.class);
        endOfBookActivity.relatedBooksCard = Utils.findRequiredViewAsType(source, R.id.related_books_card,
                "field 'relatedBooksCard'", ViewGroup.class);
        endOfBookActivity.allHeaderContainer = Utils.findRequiredViewAsType(source, R.id.all_header_container,
                "field 'allHeaderContainer'", AllHeaderContainer.class);
        endOfBookActivity.relatedBooksContainer = Utils.findRequiredViewAsType(source, R.id.related_books_container,
                "field " + "'relatedBooksContainer'", ViewGroup.class);
        // The local variable is reused for the content root. That view has no activity field and
        // only forwards clicks to rootClicked, so taps on either view run the same handler.
        rootView = Utils.findRequiredView(source, R.id.content_root, "method 'rootClicked'");
        this.viewContentRoot = rootView;
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                endOfBookActivity.rootClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EndOfBookActivity endOfBookActivity = this.target;
        if (endOfBookActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        endOfBookActivity.root = null;
        endOfBookActivity.headerView = null;
        endOfBookActivity.relatedBooksCard = null;
        endOfBookActivity.allHeaderContainer = null;
        endOfBookActivity.relatedBooksContainer = null;

        // Detaching the listener removes the view's hold on the anonymous listener, which captures
        // the activity.
        this.viewRoot.setOnClickListener(null);
        this.viewRoot = null;
        this.viewContentRoot.setOnClickListener(null);
        this.viewContentRoot = null;
    }
}
