/*
 * Builds and shows a bottom-sheet table of contents for a book's chapters. A builder is made by
 * create with the chapter list, then configured with chainable setters for the current chapter id,
 * progress, and chapter-click and dismiss callbacks. show passes the chapters to
 * StyleableBottomSheetMenuBuilder with ChapterView as the row view. Each row is bound with its
 * chapter, and only the row whose id equals the stored chapter id also gets the progress value.
 * After showing, the sheet scrolls to that chapter.
 */
package com.lanvivan.reader.book.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.updatePadding
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetMenuBuilder
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.ui.bottomsheet.styleable.header.TitleHeaderFactory
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.styleRole

/**
 * The constructor is private, so create is the only way to build one; it sets the lateinit
 * chapters that show reads.
 */
class ContentsMenuBuilder private constructor() {
    companion object {
        fun create(chapters: List<Chapter>) = ContentsMenuBuilder().apply {
            this.chapters = chapters
        }
    }

    /// MARK private fields
    private lateinit var chapters: List<Chapter>
    private var chapterListener: ((Chapter) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    /**
     * Id of the chapter whose row shows progress and which the sheet scrolls to after showing.
     */
    private var chapterId: String? = null
    /**
     * Percent shown on the current chapter's row; bind requires null or a value in 0..100.
     */
    private var progress: Int? = null

    /// MARK public API
    fun show(
        context: Context,
        @StyleRes theme: Int = BookReaderSettings.bottomSheetThemeStyle,
        systemUiTheme: SystemUiTheme = SystemUiTheme.HIDE,
        darknessOverlayAlpha: Int = 0
    ): Dialog = StyleableBottomSheetMenuBuilder.create(context, theme, systemUiTheme)
        .withHeaderFactory(TitleHeaderFactory(ResourceIds.string.reader_table_of_content_title))
        .withData(chapters)
        .withSpacing(context.getDimensionPixelOffset(ResourceIds.dimen.spacing_medium))
        .setCreateViewAction(::ChapterView)
        .setBindItemAction { view, chapter, _ ->
            chapter as Chapter
            (view as ChapterView).bind(chapter, if (chapter.id == chapterId) { progress } else { null })
        }.setOnItemClickAction { chapter ->
            chapterListener?.invoke(chapter as Chapter)
        }
        .build()
        .apply {
            setOnDismissListener { dismissListener?.invoke() }
            // Maps an alpha in 0..255 to a dim amount in 0..1: 128 gives about 0.5, and the
            // default 0 gives no dimming.
            window?.setDimAmount(darknessOverlayAlpha / 255f)
            show()
            // indexOfFirst gives -1 when no chapter's id equals chapterId.
            val id = chapters.indexOfFirst { it.id == chapterId }
            scrollToPosition(id)
        }

    /**
     * Each setter stores its value and returns the builder for chaining; the bind and click
     * lambdas read these fields when they run, not when show is called.
     */
    fun setChapterListener(listener: (Chapter) -> Unit): ContentsMenuBuilder {
        chapterListener = listener
        return this
    }

    fun setChapterId(chapterId: String?): ContentsMenuBuilder {
        this.chapterId = chapterId
        return this
    }

    fun setDismissListener(listener: () -> Unit): ContentsMenuBuilder {
        dismissListener = listener
        return this
    }

    fun setProgress(progress: Int?): ContentsMenuBuilder {
        this.progress = progress
        return this
    }

    /// MARK cells definitions
    private class ChapterView(parent: ViewGroup) : FrameLayout(parent.context) {
        init {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Inflates the row layout into this frame; the lazy view lookups below run only on
            // first use, after this call has added their views.
            inflate(context, ResourceIds.layout.view_contents_chapter, this)
        }

        private val titleView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(ResourceIds.id.chapter_title) as TextView }
        private val progressView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(ResourceIds.id.chapter_progress) as TextView }

        private val padding by lazy { context.resources.getDimensionPixelSize(ResourceIds.dimen.spacing_normal_enlarged) }

        fun bind(chapter: Chapter, progress: Int?) {
            // Any other value throws IllegalArgumentException.
            require(progress == null || progress in 0..100)
            titleView.text = chapter.title
            // Indents by nesting level: depth 2 with 24 px spacing gives 48 px of left padding.
            titleView.updatePadding(left = chapter.depth * padding)
            titleView.isSelected = progress != null
            if (progress == null) {
                progressView.makeInvisible()
            } else {
                progressView.show()
                // Values below 1 are shown as 1, so progress 0 reads as 1 in the formatted
                // percentage.
                progressView.text = resources.getString(ResourceIds.string.reader_progress_percentage, progress.coerceAtLeast(1))
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Registration is paired with unregistration on detach, and styleableViews is built
            // only once, so both calls receive the same set.
            Styler.instance.register(styleableViews)
        }

        override fun onDetachedFromWindow() {
            Styler.instance.unregister(styleableViews)
            super.onDetachedFromWindow()
        }

        private val styleableViews by lazy {
             setOf(Text.PRIMARY_ACCENT_SELECTOR styleRole titleView, Text.ACCENT styleRole progressView)
        }
    }
}
