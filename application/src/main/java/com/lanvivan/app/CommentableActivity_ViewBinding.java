/*
 * Binds a commentable screen's list, loader and comment input field beneath the base toolbar
 * bindings, and releases them in reverse order on unbind.
 */
package com.lanvivan.app;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.CommentInputView;
import com.lanvivan.app.views.base.LoadableRecyclerView;
import com.lanvivan.app.views.base.LoaderView;

/**
 * Unlike most bindings here this class is not final, so a subclass binding can extend it; it must
 * call super in both its constructor and unbind to keep these three fields bound and cleared.
 */
public class CommentableActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private CommentableActivity target;

    public CommentableActivity_ViewBinding(CommentableActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LoadableRecyclerView.class);
        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loaderView'", LoaderView.class);
        target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_input_view, "field 'commentInputView'", CommentInputView.class);
    }

    @Override
    public void unbind() {
        CommentableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loaderView = null;
        target.commentInputView = null;

        super.unbind();
    }
}
