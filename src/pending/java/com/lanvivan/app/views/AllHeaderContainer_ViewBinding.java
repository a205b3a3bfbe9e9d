/*
 * Binds the header container's title area, title text, "all" label and child container onto that
 * view, and keeps the view so that unbind can release them. The constructor stores the target
 * before it assigns the fields from Utils.e. Unbind clears the stored reference first and then
 * nulls each of the four fields. A second unbind call therefore finds null and throws
 * IllegalStateException.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class AllHeaderContainer_ViewBinding implements Unbinder {
    private AllHeaderContainer target;

    public AllHeaderContainer_ViewBinding(AllHeaderContainer target, View view) {
        this.target = target;
        target.titleContainer = Utils.e(view, R.id.title_container, "field 'titleContainer'", ViewGroup.class);
        target.textViewHeaderTitle = Utils.e(view, R.id.text_view_header_title, "field 'textViewHeaderTitle'", TextView.class);
        target.textViewAll = Utils.e(view, R.id.text_view_all, "field 'textViewAll'", TextView.class);
        target.childContainer = Utils.e(view, R.id.child_container, "field 'childContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AllHeaderContainer target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleContainer = null;
        target.textViewHeaderTitle = null;
        target.textViewAll = null;
        target.childContainer = null;
    }
}
