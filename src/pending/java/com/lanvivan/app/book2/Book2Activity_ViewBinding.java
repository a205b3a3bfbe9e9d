/*
 * Binds only the transformer button onto the second book activity, after the superclass
 * constructor has bound the toolbar-level fields.
 */
package com.lanvivan.app.book2;

import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.TransformerButton;

public final class Book2Activity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    public Book2Activity_ViewBinding(Book2Activity target, View view) {
        super(target, view);
        target.transformerButton = Utils.e(view, R.id.transformer_button, "field 'transformerButton'", TransformerButton.class);
    }
}
