/*
 * Bottom control panel for the reader: a seek bar with page text, the chapter title, history back
 * and forward links, and buttons for content, markers and settings. Each user action goes to a
 * single ProgressListener and is skipped while no listener is set. The seek bar starts disabled
 * until setControlsEnabled(true). While the user drags it, every progress change is sent as
 * onSeekTo and the final value as onSeekFinished. Callers push state in with updateProgress and
 * setChapterInfo, and show or hide the panel by sliding it vertically.
 */
package com.lanvivan.app.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivan.R;

public class ReaderProgressView extends FrameLayout {
    /**
     * Duration read from the animation_normal integer resource and passed to setDuration in
     * setVisibleAnimated.
     */
    private final int animationDuration;

    @BindView(R.id.progress_seek_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.progress_text_view)
    TextView progressTextView;
    @BindView(R.id.chapter_title)
    TextView chapterTitle;
    @BindView(R.id.history_back)
    TextView historyBack;
    @BindView(R.id.history_forward)
    TextView historyForward;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so setProgress calls made by
     * updateProgress do not trigger onSeekTo.
     */
    private boolean tracking;
    private ProgressListener listener;

    public interface ProgressListener {
        void onSeekTo(int progress);

        void onSeekFinished(int progress);

        void onContentClicked();

        void onMarkersClicked();

        void onHistoryBackClicked();

        void onHistoryForwardClicked();

        void onSettingsClicked();
    }

    public ReaderProgressView(Context context) {
        this(context, null);
    }

    public ReaderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationDuration = getResources().getInteger(R.integer.animation_normal);
        inflate(context, R.layout.view_reader_progress, this);

        // The layout is inflated into this view first so that ButterKnife can find the bound ids
        // among its children.
        ButterKnife.bind(this);

        // Stays disabled until the owner calls setControlsEnabled(true).
        progressSeekBar.setEnabled(false);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (tracking && listener != null) {
                    listener.onSeekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onSeekFinished is sent even if the thumb never moved, and it reports the bar's
                // current progress.
                tracking = false;
                if (listener != null) {
                    listener.onSeekFinished(seekBar.getProgress());
                }
            }
        });

        // Consume all touches on the content so they do not propagate further
        getChildAt(0).setOnTouchListener((v, event) -> true);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_font_settings)
    protected void onSettingsClick() {
        if (listener != null) {
            listener.onSettingsClicked();
        }
    }

    @OnClick(R.id.btn_markers)
    protected void onMarkersClick() {
        if (listener != null) {
            listener.onMarkersClicked();
        }
    }

    @OnClick(R.id.btn_content)
    protected void onContentClick() {
        if (listener != null) {
            listener.onContentClicked();
        }
    }

    @OnClick(R.id.history_back)
    protected void onHistoryBackClick() {
        if (listener != null) {
            listener.onHistoryBackClicked();
        }
    }

    @OnClick(R.id.history_forward)
    protected void onHistoryForwardClick() {
        if (listener != null) {
            listener.onHistoryForwardClicked();
        }
    }

    /**
     * progress goes to the seek bar in its own units, while page is zero-based: page 4 of 10
     * passes 5 and 10 to the page_out_of_x string.
     */
    public void updateProgress(int page, int pagesCount, int progress) {
        progressSeekBar.setProgress(progress);
        setPageText(progressTextView, page, pagesCount);
    }

    public void setChapterInfo(String title, boolean hasPrev, boolean hasNext) {
        chapterTitle.setText(title);
        // When there is no previous or next entry, the history link is removed from the layout
        // (GONE) rather than just made invisible.
        historyBack.setVisibility(hasPrev ? VISIBLE : GONE);
        historyForward.setVisibility(hasNext ? VISIBLE : GONE);
    }

    public void setControlsEnabled(boolean enabled) {
        progressSeekBar.setEnabled(enabled);
        historyBack.setEnabled(enabled);
        historyForward.setEnabled(enabled);
    }

    public boolean isFullyVisible() {
        // A panel that is mid-animation with a nonzero translation reports false even though it is
        // VISIBLE.
        return getVisibility() == VISIBLE && getTranslationY() == 0;
    }

    /**
     * Shows the panel by sliding it to translationY 0 and hides it by sliding it down by its own
     * height. VISIBLE is set when a show starts, and GONE only after a hide ends, so the panel
     * stays drawn while it slides out. If the view has not been laid out yet, getHeight() is 0,
     * and a hide just ends in GONE without any movement.
     */
    public void setVisibleAnimated(final boolean visible) {
        animate()
                .withStartAction(() -> {
                    if (visible) {
                        setVisibility(VISIBLE);
                    }
                })
                .translationY(visible ? 0 : getHeight())
                .setDuration(animationDuration)
                .withEndAction(() -> {
                    if (!visible) {
                        setVisibility(GONE);
                    }
                });
    }

    // utility method

    public static void setPageText(TextView txtview, int index, int sections) {
        // With zero sections the text becomes INVISIBLE but keeps its space in the layout.
        // Otherwise the index is shown one-based: index 0 of 12 passes 1 and 12 to page_out_of_x.
        if (sections == 0) {
            txtview.setVisibility(INVISIBLE);
        } else {
            txtview.setVisibility(VISIBLE);
            Context ctx = txtview.getContext();
            txtview.setText(ctx.getString(R.string.page_out_of_x, (index + 1), (sections)));
        }

    }
}
