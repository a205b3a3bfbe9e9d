/*
 * Passive footer showing reading progress as a bar, the page text and the chapter title. Colors
 * and padding are applied by the caller, and it sends no events back.
 */
package com.lanvivan.app.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvivan.R;
import com.lanvivan.app.reader.utils.AbstractReaderSettings;

public class ReaderProgressBottomView extends FrameLayout {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.pages_bottom)
    TextView pages;
    @BindView(R.id.chapter_title_bottom)
    TextView chapterTitle;

    public ReaderProgressBottomView(Context context) {
        this(context, null);
    }

    public ReaderProgressBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_reader_progress_bottom, this);

        ButterKnife.bind(this);
    }

    public void updateProgress(int page, int pagesCount, float value) {
        // value is a percentage scaled to the bar's max: with max 1000 and value 37.5, progress
        // becomes 375. The int cast drops any fractional part.
        progressBar.setProgress((int) (progressBar.getMax() * value / 100));
        ReaderProgressView.setPageText(pages, page, pagesCount);
    }

    public void setChapterTitle(String title) {
        chapterTitle.setText(title);
    }

    public void applyTheme(AbstractReaderSettings.Theme theme, AbstractReaderSettings settings) {
        // settings maps the theme to resource ids, and the drawable and color are resolved here
        // from this view's resources.
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(settings.getProgressDrawable(theme)));

        final int dividerColor = getResources().getColor(settings.getDividerColor(theme));
        chapterTitle.setTextColor(dividerColor);
        pages.setTextColor(dividerColor);
    }

    /**
     * The title is padded on its left and the page text on its right, so each is inset from the
     * opposite edge.
     */
    public void setHorizontalPadding(int padding) {
        chapterTitle.setPadding(padding, 0, 0, 0);
        pages.setPadding(0, 0, padding, 0);
    }

}
