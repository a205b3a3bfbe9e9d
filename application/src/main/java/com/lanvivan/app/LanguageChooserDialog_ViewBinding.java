/*
 * Binds a language picker dialog's root container, scroll view, progress bar and languages
 * container, and wires two tap targets to closeDialog. Views are looked up in layout order, with
 * the root both stored in a field and given a listener; unbind first nulls the dialog's four
 * fields and then detaches both listeners, each guarded by a null check.
 */
package com.lanvivan.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

/**
 * The root container and the cancel button both route to closeDialog, so a tap on either is
 * handled identically.
 */
public final class LanguageChooserDialog_ViewBinding implements Unbinder {

    private LanguageChooserDialog target;

    private View rootView;
    private View cancelButtonView;

    public LanguageChooserDialog_ViewBinding(final LanguageChooserDialog target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message raised if the root id is missing
        // or is not a ViewGroup.
        view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onCancelClick'");
        target.root = Utils.castView(view, R.id.root, "field 'root'", ViewGroup.class);
        rootView = view;
        // Taps that no clickable child consumes fall through to the root container and dismiss the
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeDialog();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.languagesContainer = Utils.findRequiredViewAsType(source, R.id.languages_container, "field 'languagesContainer'", ViewGroup.class);

        // The cancel button has no field on the dialog; cancelButtonView is its only reference,
        // kept so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeDialog();
            }
        });
    }

    @Override
    public void unbind() {
        LanguageChooserDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.scrollView = null;
        target.progressBar = null;
        target.languagesContainer = null;

        // Listeners are detached after the fields are nulled, so taps arriving later cannot call
        // closeDialog on a dialog whose views have been released.
        if (rootView != null) {
            rootView.setOnClickListener(null);
            rootView = null;
        }
        if (cancelButtonView != null) {
            cancelButtonView.setOnClickListener(null);
            cancelButtonView = null;
        }
    }
}
