/*
 * Shows the end-of-book header: the cover, background and title of a book, plus the reader's
 * impression with its emotions and text. Assigning `book` binds the cover side, and assigning
 * `impression` rebuilds the impression block. The layout is inflated in `init` before any lazy
 * child lookup runs. Clicks on the share and edit links are routed to the public listener
 * properties.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.decodeBase64Bitmap
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.setViewOnClick
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

class EndOfBookHeaderView(context: Context, set: AttributeSet?) : FrameLayout(context, set) {
    /**
     * Child views are looked up on first access, which must come after the layout is inflated in
     * init; NONE skips synchronization, so use these from one thread only.
     */
    private val viewBackground: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ViewGroup>(R.id.view_background)
    }
    private val cover: Cover by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<Cover>(R.id.book_cover)
    }
    private val impressionContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ViewGroup>(R.id.impression)
    }
    private val emotionsContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ViewGroup>(R.id.emotions)
    }
    private val textViewImpression: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.text_view_impression)
    }
    private val textViewShareImpression: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.text_view_share_impression)
    }
    private val textViewEditImpression: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.text_view_edit_impression)
    }
    private val titleView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.tv_book_title) }

    var onCreateImpressionClickListener: Function0<Unit>? = null

    var onEditImpressionClickListener: Function1<Impression, Unit>? = null

    var onShareImpressionClickListener: Function1<Impression, Unit>? = null

    /**
     * Rebinds only when the new value differs and is non-null, so setting null keeps the previous
     * book's visuals.
     */
    var book: IBook? by Delegates.observable<IBook?>(null) { _, oldBook, newBook ->
        if (oldBook != newBook && newBook != null) {
            val backgroundColor = newBook.cover.backgroundColor
            val coverBackground = newBook.cover.base64Data


            // A background colour takes precedence over the base64 cover bitmap; if both are null
            // the background is left unchanged, and an unparseable colour string makes
            // `Color.parseColor` throw.
            if (backgroundColor != null) {
                viewBackground.setBackgroundColor(Color.parseColor(backgroundColor))
            } else {
                if (coverBackground != null) {
                    viewBackground.background = BitmapDrawable(resources, coverBackground.decodeBase64Bitmap())
                }
            }

            cover.bindBook(newBook)
            // For an IBook that is neither Comicbook nor Book, the title text already shown stays
            // as it is.
            val title = when (newBook) {
                is Comicbook -> R.string.your_comicbook
                is Book -> R.string.your_book
                else -> null
            }
            if (title != null) {
                titleView.setText(title)
            }
        }
    }

    /**
     * Every assignment rebinds, even when the same impression is set again.
     */
    var impression: Impression? = null
        set(value) {
            field = value
            bindImpression(value)
        }

    init {
        inflate(context, R.layout.view_end_of_book_header, this)

        // OR-ing in the underline flag keeps the TextView's existing paint flags.
        textViewEditImpression.paintFlags = textViewEditImpression.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        setViewOnClick(R.id.text_view_share_impression) {
            performImpressionClick()
        }
        setViewOnClick(R.id.text_view_edit_impression) {
            notifyEditImpressionClick()
        }

    }

    /**
     * The share link is always shown, and its label reads "write" when there is no impression; the
     * edit link and impression container show only when an impression exists.
     */
    private fun bindImpression(impression: Impression?) {
        textViewShareImpression.setText(
            if (impression != null) R.string.share_book_impression else R.string.write_book_impression
        )
        textViewShareImpression.show()
        textViewEditImpression.setVisible(impression != null)
        impressionContainer.setVisible(impression != null)

        if (impression != null) {
            // The old emotion views are cleared first so that rebinding does not stack duplicates.
            emotionsContainer.removeAllViews()

            for (emotionId in impression.emotions) {
                val emotionView = EmotionView(context)
                emotionView.emotion = emotionId
                emotionsContainer.addChildView(emotionView)
            }

            // The text view is visible only for non-empty content: null or "" hides it.
            impression.content.isNullOrEmpty().not().let {
                textViewImpression.setVisible(it)
                textViewImpression.text = impression.content
            }
        }
    }

    private fun notifyEditImpressionClick() {
        // This relies on `impression` being non-null, which holds while the edit link is visible.
        this.onEditImpressionClickListener?.invoke(impression!!)
    }

    /**
     * The share link acts as "create" when no impression exists and as "share" otherwise.
     */
    private fun performImpressionClick() {
        if (this.impression == null) {
            this.onCreateImpressionClickListener?.invoke()
        } else {
            this.onShareImpressionClickListener?.invoke(impression!!)
        }
    }

}
