package com.lanvivan.reader.book.feature.progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.common.disposableDelegate
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt

/**
 * The line under the page: the reading history's back and forward marks and the place in the
 * book as the page numbering type shows it (page of pages, percent, page), or the share of the
 * preview read while a preview is open. A tap on it turns to the next numbering type; pages are
 * counted only in paging mode, so elsewhere the numbering goes between percent and page of pages.
 */
class ReaderBottomProgressView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    object State {
        sealed class PageNumerationState {
            object Empty : PageNumerationState()
            object Loading : PageNumerationState()
            object Error : PageNumerationState()
            data class Loaded(val currentPage: Int, val totalPages: Int) : PageNumerationState()
        }
    }

    private val historyView = TextView(context)
    private val progressView = TextView(context).apply { gravity = Gravity.END }
    private var navigationMode = BookReaderSettings.NavigationMode.PAGING
    private var afterPageNumberingChanged: ((Boolean) -> Unit)? = null
    private var loadingDisposable: Disposable? by disposableDelegate()
    private var shown: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(historyView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(progressView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        setOnClickListener {
            val type = BookReaderSettings.pageNumberingType
            BookReaderSettings.pageNumberingType =
                if (navigationMode == BookReaderSettings.NavigationMode.PAGING) type.getNextEnabled() else type.nextEnabledWhenLoading
            afterPageNumberingChanged?.invoke(BookReaderSettings.pageNumberingType.isEnabled())
            shown?.invoke()
        }
    }

    /**
     * Hidden while the book loads.
     */
    fun bind(navigationMode: BookReaderSettings.NavigationMode, viewModel: BookLoadingViewModel) {
        this.navigationMode = navigationMode
        loadingDisposable = viewModel.observeLoadingState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { visibility = if (it is BookLoadingViewModel.LoadingState.Start) INVISIBLE else VISIBLE }
    }

    fun release() {
        loadingDisposable = null
    }

    fun setAfterPageNumberingChangedByUserAction(action: ((Boolean) -> Unit)?) {
        afterPageNumberingChanged = action
    }

    fun setHistoryInfo(info: ProgressHistoryManager.ProgressHistoryInfo) {
        historyView.text = (if (info.hasPrevious) "‹ " else "") + (if (info.hasNext) "›" else "")
    }

    fun setProgress(
        progress: Double,
        pageNumerationState: State.PageNumerationState,
        shouldShowSnackbarPreview: Boolean,
        pageProgress: Double = 0.0,
        isOnPreview: Boolean
    ) = updateProgress(
        progress, pageNumerationState, isOnPreview,
        // pageProgress is where the preview ends, in percent of the book: the share of it read.
        if (pageProgress > 0) progress * 100 / pageProgress * 100 else 0.0, shouldShowSnackbarPreview
    )

    /**
     * [progress] is the place in the book from 0 to 1; [previewPercentage] the share of the
     * preview read, shown while [isInPreview], with the notice that it ends when [isPreviewEnding].
     */
    fun updateProgress(
        progress: Double,
        pageNumerationState: State.PageNumerationState,
        isInPreview: Boolean,
        previewPercentage: Double,
        isPreviewEnding: Boolean
    ) {
        shown = { updateProgress(progress, pageNumerationState, isInPreview, previewPercentage, isPreviewEnding) }
        val percent = (progress * 100).roundToInt().coerceIn(0, 100)
        val pages = pageNumerationState as? State.PageNumerationState.Loaded
        progressView.text = when {
            isInPreview -> resources.getString(
                if (isPreviewEnding) R.string.reader_progress_preview_ending else R.string.reader_progress_preview,
                previewPercentage.roundToInt().coerceIn(0, 100)
            )
            else -> when (BookReaderSettings.pageNumberingType) {
                BookReaderSettings.PageNumberingType.DISABLED -> ""
                BookReaderSettings.PageNumberingType.PAGE_WITH_SIZE ->
                    if (pages != null) resources.getString(R.string.reader_progress_page_of, pages.currentPage + 1, pages.totalPages)
                    else resources.getString(R.string.reader_progress_percentage, percent)
                BookReaderSettings.PageNumberingType.PAGE ->
                    if (pages != null) (pages.currentPage + 1).toString() else resources.getString(R.string.reader_progress_percentage, percent)
                BookReaderSettings.PageNumberingType.PERCENT -> resources.getString(R.string.reader_progress_percentage, percent)
            }
        }
    }
}
