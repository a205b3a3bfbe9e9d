/*
 * Binds a post creation screen's bookshelf bubble, text input and title, and wires three taps: the
 * bubble to bubbleViewClicked, the ok button to okButtonClicked and the close button to
 * cancelButtonClicked. Each tapped view is kept in a private field so unbind can detach its
 * listener after the screen's fields are cleared.
 */
package com.lanvivan.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.BookshelfBubbleView;

public final class CreatePostActivity_ViewBinding implements Unbinder {
    private CreatePostActivity target;

    /**
     * Listener holders; the ok and close buttons have no target field, so these are the only
     * references kept to those two views.
     */
    private View bubbleViewRoot;
    private View okButtonView;
    private View closeButtonView;

    public CreatePostActivity_ViewBinding(final CreatePostActivity target, View source) {
        this.target = target;

        View view;
        // The bubble lookup serves both the field and the listener; castView throws if the view is
        // not a BookshelfBubbleView.
        view = Utils.findRequiredView(source, R.id.bookshelf_view, "field 'bubbleView' and method 'bubbleViewClicked'");
        target.bubbleView = Utils.castView(view, R.id.bookshelf_view, "field 'bubbleView'", BookshelfBubbleView.class);
        bubbleViewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bubbleViewClicked();
            }
        });
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);

        // The ok and close buttons are found without a cast, since only their clicks are bound and
        // no typed field receives them.
        view = Utils.findRequiredView(source, R.id.ok, "method 'okButtonClicked'");
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.okButtonClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.close, "method 'cancelButtonClicked'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.cancelButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CreatePostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bubbleView = null;
        target.input = null;
        target.title = null;

        // Each listener is detached after the fields are nulled, so taps after unbind cannot call
        // handlers on a screen whose views are released.
        if (bubbleViewRoot != null) {
            bubbleViewRoot.setOnClickListener(null);
            bubbleViewRoot = null;
        }
        if (okButtonView != null) {
            okButtonView.setOnClickListener(null);
            okButtonView = null;
        }
        if (closeButtonView != null) {
            closeButtonView.setOnClickListener(null);
            closeButtonView = null;
        }
    }
}
