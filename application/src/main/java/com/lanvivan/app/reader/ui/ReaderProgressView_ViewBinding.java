/*
 * Fills ReaderProgressView's bound fields from views in source and wires five click targets to the
 * matching protected handlers, each through a DebouncingOnClickListener. Every lookup is required,
 * so a missing or wrongly typed view fails during construction rather than later. unbind() undoes
 * this work once: it clears the target's fields, detaches every click listener and drops its own
 * view references.
 */
package com.lanvivan.app.reader.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public class ReaderProgressView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(). A null target marks the binding as already released, so repeated
     * unbind() calls do nothing.
     */
    private ReaderProgressView target;

    /**
     * Clickable views are kept here apart from the target's fields so that unbind() can detach
     * their listeners. The settings, markers and content buttons have no field on the target at
     * all.
     */
    private View historyBackView;
    private View historyForwardView;
    private View fontSettingsView;
    private View markersView;
    private View contentView;

    public ReaderProgressView_ViewBinding(ReaderProgressView target, View source) {
        this.target = target;

        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.progress_seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text_view, "field 'progressTextView'", TextView.class);
        target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title, "field 'chapterTitle'", TextView.class);

        // history_back is both a field and a click target, so it is found once as a plain View,
        // cast for the field and reused for the listener. The description names both uses for the
        // failure message.
        View view = Utils.findRequiredView(source, R.id.history_back, "field 'historyBack' and method 'onHistoryBackClick'");
        target.historyBack = Utils.castView(view, R.id.history_back, "field 'historyBack'", TextView.class);
        historyBackView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to
        // onHistoryBackClick, which still checks for a ProgressListener.
        historyBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistoryBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.history_forward, "field 'historyForward' and method 'onHistoryForwardClick'");
        target.historyForward = Utils.castView(view, R.id.history_forward, "field 'historyForward'", TextView.class);
        historyForwardView = view;
        historyForwardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHistoryForwardClick();
            }
        });

        // The settings, markers and content buttons are bound for clicks only, so their views are
        // held only by this binding.
        view = Utils.findRequiredView(source, R.id.btn_font_settings, "method 'onSettingsClick'");
        fontSettingsView = view;
        fontSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_markers, "method 'onMarkersClick'");
        markersView = view;
        markersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarkersClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_content, "method 'onContentClick'");
        contentView = view;
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the cleanup, so the early
        // return makes a second call a no-op.
        ReaderProgressView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.progressSeekBar = null;
        target.progressTextView = null;
        target.chapterTitle = null;
        target.historyBack = null;
        target.historyForward = null;

        // Each anonymous listener captured the target, so clearing the listeners drops those
        // references along with the fields above.
        historyBackView.setOnClickListener(null);
        historyBackView = null;
        historyForwardView.setOnClickListener(null);
        historyForwardView = null;
        fontSettingsView.setOnClickListener(null);
        fontSettingsView = null;
        markersView.setOnClickListener(null);
        markersView = null;
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
