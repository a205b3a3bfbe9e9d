/*
 * Binds a comment card and makes a tap on the root view close the screen. The root view is kept in
 * rootView so unbind can detach its listener, which stops later taps from reaching a screen whose
 * fields are cleared.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.CommentCardView;

public final class CommentActivity_ViewBinding implements Unbinder {

    private CommentActivity target;

    private View rootView;

    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        target.commentCardView = Utils.findRequiredViewAsType(source, R.id.comment_card_view, "field 'commentCardView'", CommentCardView.class);

        rootView = Utils.findRequiredView(source, R.id.root, "method 'onRootClick'");
        // DebouncingOnClickListener drops further clicks until the first one has been dispatched,
        // so a quick double tap calls closeScreen once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeScreen();
            }
        });
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentCardView = null;

        if (rootView != null) {
            rootView.setOnClickListener(null);
            rootView = null;
        }
    }
}
