/*
 * Binds an offline download settings screen: nine clickable preference rows in three groups of
 * three (audiobooks, books and comic books), plus a download quality row, its layout, two
 * description texts and two lists of section views. Each clickable row is looked up once, stored
 * in a typed target field and in a private view field, then given a listener that passes the
 * clicked row to one of three shared handlers. Unbind clears the target fields first, then
 * detaches each of the nine listeners, then lets the base toolbar binding release its views.
 */
package com.lanvivan.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.PreferenceView;

public final class OfflineSettingsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    private OfflineSettingsActivity target;

    /**
     * Listener holders for the nine clickable rows; each is set in the constructor and read only
     * by unbind to detach the listener, kept apart from the target fields because those are
     * cleared first.
     */
    private View prefDownloadNowListeningAudiobooksView;
    private View prefRemoveFinishedAudiobooksView;
    private View prefDownloadOverCellularAudiobooksView;
    private View prefDownloadPendingBooksView;
    private View prefRemoveFinishedBooksView;
    private View prefDownloadOverCellularBooksView;
    private View prefDownloadPendingComicbooksView;
    private View prefRemoveFinishedComicbooksView;
    private View prefDownloadOverCellularComicbooksView;

    public OfflineSettingsActivity_ViewBinding(final OfflineSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // One reused local holds each found row while it is cast, stored and wired, so every
        // clickable row follows the same three steps.
        View view;
        // The three audiobook rows map to onDownloadClick, onRemoveWhenFinishedClick and
        // onUseCellularClick; the book and comic book rows reuse the same three handlers, so a
        // handler tells the sections apart only by the PreferenceView it receives.
        view = Utils.findRequiredView(source, R.id.pref_download_listening_now_audiobooks, "field 'prefDownloadNowListeningAudiobooks' and method 'onDownloadClick'");
        target.prefDownloadNowListeningAudiobooks = Utils.castView(view, R.id.pref_download_listening_now_audiobooks, "field 'prefDownloadNowListeningAudiobooks'", PreferenceView.class);
        prefDownloadNowListeningAudiobooksView = view;
        // The debouncing listener drops further taps until the first has been dispatched, so a
        // quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam casts the clicked view to PreferenceView for parameter 0 of the
                // handler; the strings name the calling and called methods and appear only in the
                // exception raised if the view has another type. The listener sits on a row
                // already checked as a PreferenceView, so the cast succeeds here.
                target.onDownloadClick(Utils.castParam(clickedView, "doClick", 0, "onDownloadClick", 0, PreferenceView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.pref_remove_finished_audiobooks, "field 'prefRemoveFinishedAudiobooks' and method 'onRemoveWhenFinishedClick'");
        target.prefRemoveFinishedAudiobooks = Utils.castView(view, R.id.pref_remove_finished_audiobooks, "field 'prefRemoveFinishedAudiobooks'", PreferenceView.class);
        prefRemoveFinishedAudiobooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemoveWhenFinishedClick(Utils.castParam(clickedView, "doClick", 0, "onRemoveWhenFinishedClick", 0, PreferenceView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.pref_download_over_cellular_audiobooks, "field 'prefDownloadOverCellularAudiobooks' and method 'onUseCellularClick'");
        target.prefDownloadOverCellularAudiobooks = Utils.castView(view, R.id.pref_download_over_cellular_audiobooks, "field 'prefDownloadOverCellularAudiobooks'", PreferenceView.class);
        prefDownloadOverCellularAudiobooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUseCellularClick(Utils.castParam(clickedView, "doClick", 0, "onUseCellularClick", 0, PreferenceView.class));
            }
        });

        // The quality row, its layout and the books description are bound as plain fields with no
        // click listener, so unbind only nulls them.
        target.prefAudio2DownloadQuality = Utils.findRequiredViewAsType(source, R.id.pref_audio2_download_quality, "field 'prefAudio2DownloadQuality'", PreferenceView.class);
        target.layoutAudio2DownloadQuality = Utils.findRequiredViewAsType(source, R.id.layout_audio2_download_quality, "field 'layoutAudio2DownloadQuality'", LinearLayout.class);
        target.descriptionNowReadingBooks = Utils.findRequiredViewAsType(source, R.id.description_reading_now_books, "field 'descriptionNowReadingBooks'", TextView.class);

        // Books section: download pending, remove finished and cellular rows, wired the same way
        // as the audiobook rows.
        view = Utils.findRequiredView(source, R.id.pref_download_pending_books, "field 'prefDownloadPendingBooks' and method 'onDownloadClick'");
        target.prefDownloadPendingBooks = Utils.castView(view, R.id.pref_download_pending_books, "field 'prefDownloadPendingBooks'", PreferenceView.class);
        prefDownloadPendingBooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownloadClick(Utils.castParam(clickedView, "doClick", 0, "onDownloadClick", 0, PreferenceView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.pref_remove_finished_books, "field 'prefRemoveFinishedBooks' and method 'onRemoveWhenFinishedClick'");
        target.prefRemoveFinishedBooks = Utils.castView(view, R.id.pref_remove_finished_books, "field 'prefRemoveFinishedBooks'", PreferenceView.class);
        prefRemoveFinishedBooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemoveWhenFinishedClick(Utils.castParam(clickedView, "doClick", 0, "onRemoveWhenFinishedClick", 0, PreferenceView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.pref_download_over_cellular_books, "field 'prefDownloadOverCellularBooks' and method 'onUseCellularClick'");
        target.prefDownloadOverCellularBooks = Utils.castView(view, R.id.pref_download_over_cellular_books, "field 'prefDownloadOverCellularBooks'", PreferenceView.class);
        prefDownloadOverCellularBooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUseCellularClick(Utils.castParam(clickedView, "doClick", 0, "onUseCellularClick", 0, PreferenceView.class));
            }
        });

        // The comic book section starts with its description text, followed by the same three
        // rows.
        target.descriptionNowReadingComicbooks = Utils.findRequiredViewAsType(source, R.id.description_reading_now_comicbooks, "field 'descriptionNowReadingComicbooks'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pref_download_pending_comicbooks, "field 'prefDownloadPendingComicbooks' and method 'onDownloadClick'");
        target.prefDownloadPendingComicbooks = Utils.castView(view, R.id.pref_download_pending_comicbooks, "field 'prefDownloadPendingComicbooks'", PreferenceView.class);
        prefDownloadPendingComicbooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownloadClick(Utils.castParam(clickedView, "doClick", 0, "onDownloadClick", 0, PreferenceView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.pref_remove_finished_comicbooks, "field 'prefRemoveFinishedComicbooks' and method 'onRemoveWhenFinishedClick'");
        target.prefRemoveFinishedComicbooks = Utils.castView(view, R.id.pref_remove_finished_comicbooks, "field 'prefRemoveFinishedComicbooks'", PreferenceView.class);
        prefRemoveFinishedComicbooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemoveWhenFinishedClick(Utils.castParam(clickedView, "doClick", 0, "onRemoveWhenFinishedClick", 0, PreferenceView.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.pref_download_over_cellular_comicbooks, "field 'prefDownloadOverCellularComicbooks' and method 'onUseCellularClick'");
        target.prefDownloadOverCellularComicbooks = Utils.castView(view, R.id.pref_download_over_cellular_comicbooks, "field 'prefDownloadOverCellularComicbooks'", PreferenceView.class);
        prefDownloadOverCellularComicbooksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUseCellularClick(Utils.castParam(clickedView, "doClick", 0, "onUseCellularClick", 0, PreferenceView.class));
            }
        });

        // listFilteringNull builds a list from the array, dropping null entries; since
        // findRequiredView throws on a missing id, both the title and the card are always present,
        // giving the activity both audiobook section views, title first, in one list.
        target.audiobooksViews = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.audiobooks_title, "field 'audiobooksViews'"), Utils.findRequiredView(source, R.id.audiobooks_card, "field 'audiobooksViews'")});

        // Comic book title and card, gathered the same way into a two-element list.
        target.comicbooksViews = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.comicbooks_title, "field 'comicbooksViews'"), Utils.findRequiredView(source, R.id.comicbooks_card, "field 'comicbooksViews'")});
    }

    @Override
    public void unbind() {
        OfflineSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marking the binding cleared first means any later unbind throws at the check above.
        this.target = null;

        // All fifteen target fields are nulled, including the two lists, so none of the fields set
        // here keeps a view after unbind.
        target.prefDownloadNowListeningAudiobooks = null;
        target.prefRemoveFinishedAudiobooks = null;
        target.prefDownloadOverCellularAudiobooks = null;
        target.prefAudio2DownloadQuality = null;
        target.layoutAudio2DownloadQuality = null;
        target.descriptionNowReadingBooks = null;
        target.prefDownloadPendingBooks = null;
        target.prefRemoveFinishedBooks = null;
        target.prefDownloadOverCellularBooks = null;
        target.descriptionNowReadingComicbooks = null;
        target.prefDownloadPendingComicbooks = null;
        target.prefRemoveFinishedComicbooks = null;
        target.prefDownloadOverCellularComicbooks = null;
        target.audiobooksViews = null;
        target.comicbooksViews = null;

        // The nine holders are non-null here because the constructor sets each one from a required
        // lookup; detaching stops later taps from calling handlers on an activity whose fields are
        // null.
        prefDownloadNowListeningAudiobooksView.setOnClickListener(null);
        prefDownloadNowListeningAudiobooksView = null;
        prefRemoveFinishedAudiobooksView.setOnClickListener(null);
        prefRemoveFinishedAudiobooksView = null;
        prefDownloadOverCellularAudiobooksView.setOnClickListener(null);
        prefDownloadOverCellularAudiobooksView = null;
        prefDownloadPendingBooksView.setOnClickListener(null);
        prefDownloadPendingBooksView = null;
        prefRemoveFinishedBooksView.setOnClickListener(null);
        prefRemoveFinishedBooksView = null;
        prefDownloadOverCellularBooksView.setOnClickListener(null);
        prefDownloadOverCellularBooksView = null;
        prefDownloadPendingComicbooksView.setOnClickListener(null);
        prefDownloadPendingComicbooksView = null;
        prefRemoveFinishedComicbooksView.setOnClickListener(null);
        prefRemoveFinishedComicbooksView = null;
        prefDownloadOverCellularComicbooksView.setOnClickListener(null);
        prefDownloadOverCellularComicbooksView = null;

        // The base unbind runs last, after every field bound in this class is released.
        super.unbind();
    }
}
