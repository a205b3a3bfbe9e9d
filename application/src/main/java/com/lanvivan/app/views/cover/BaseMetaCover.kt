/*
 * Binds a book to a cover, with optional meta text, meta prefix and title, and tracks clicks for
 * analytics. Child views are looked up lazily by id, so a subclass must inflate a layout
 * containing them before bind runs. bind stores the book and then fills meta, cover and title in
 * that order. The stored book later supplies the type and id reported on click. A subclass can
 * register an optional completion indicator, and bind shows it only for completed books.
 */
package com.lanvivan.app.views.cover

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover.AdjustType
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.utils.analytics.objectType
import com.lanvivan.utils.BookUtils

open class BaseMetaCover(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val textViewMeta by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.meta_view) as TextView
    }

    private val textViewMetaPrefix by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.meta_prefix_view) as TextView
    }

    val cover by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.cover_view) as Cover
    }

    private val textViewTitle by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.title_view) as TextView
    }

    private var book: IBook? = null
    /**
     * Control name sent with click events; it defaults to "cover" and can be replaced through
     * withCoverControl.
     */
    var coverControl: String = "cover"
    private var indicatorView: ImageView? = null

    /**
     * Returns this view so calls such as withCoverControl can be chained. Meta and title stay
     * hidden unless requested.
     */
    fun bind(
        book: IBook,
        adjustType: AdjustType = AdjustType.HEIGHT,
        showMeta: Boolean = false,
        showTitle: Boolean = false
    ) = apply {
        this.book = book

        bindMeta(showMeta, book)
        cover.bindBook(book, adjustType)
        bindTitle(showTitle, book)
    }

    fun withCoverControl(controlName: String) = apply {
        coverControl = controlName
    }

    private fun bindMeta(show: Boolean, book: IBook) {
        textViewMeta.setVisible(show)

        textViewMeta.text = if (show) {
            BookUtils.getCardMetaString(textViewMeta.context, book) ?: " "
        } else {
            null
        }

        bindMetaPrefix(show, book)

        // Only subclasses that called setupIndicatorView have an indicator. It is shown only when
        // the card is completed and is hidden when the card is null.
        if(indicatorView != null) {
            indicatorView?.setVisible(book.card?.isCompleted == true)
        }
    }

    private fun bindMetaPrefix(show: Boolean, book: IBook?) {
        val metaPrefixString: CharSequence? = BookUtils.getCardMetaPrefixString(book)
        // The prefix is shown only when meta is shown and the prefix is non-empty; otherwise its
        // text is cleared to null.
        textViewMetaPrefix.setVisible(show && !metaPrefixString.isNullOrEmpty())

        val prefixMeta: CharSequence? = if (show && !metaPrefixString.isNullOrEmpty()) {
            metaPrefixString
        } else {
            null
        }
        textViewMetaPrefix.text = prefixMeta
    }

    private fun bindTitle(show: Boolean, book: IBook) {
        textViewTitle.setVisible(show)

        val title = if (show) {
            BookUtils.getTitleCropped(book.title)
        } else {
            null
        }

        textViewTitle.text = title
    }

    private fun setTextsColor(@ColorInt color: Int) {
        textViewMeta.setTextColor(color)
        textViewMetaPrefix.setTextColor(color)
        textViewTitle.setTextColor(color)
    }

    /**
     * Wraps the listener so that each click is tracked first, using the last bound book. A null
     * listener still gets its clicks tracked.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener {
            trackCoverEvent(book?.objectType(), book?.uuid)
            listener?.onClick(it)
        }
    }

    fun setupIndicatorView(indicatorImageView: ImageView?) {
        indicatorView = indicatorImageView
    }
}
