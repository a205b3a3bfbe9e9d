/*
 * Fills ReaderProgressBottomView's three bound fields from source and fails in the constructor if
 * any view is missing or of the wrong type. unbind() nulls those fields once; after the first call
 * the target is null and later calls return immediately.
 */
package com.lanvivan.app.reader.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class ReaderProgressBottomView_ViewBinding implements Unbinder {
    private ReaderProgressBottomView target;

    public ReaderProgressBottomView_ViewBinding(ReaderProgressBottomView target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.pages = Utils.findRequiredViewAsType(source, R.id.pages_bottom, "field 'pages'", TextView.class);
        target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title_bottom, "field 'chapterTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ReaderProgressBottomView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.progressBar = null;
        target.pages = null;
        target.chapterTitle = null;
    }
}
