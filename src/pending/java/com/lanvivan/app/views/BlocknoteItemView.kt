package com.lanvivan.app.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.lanvivan.R
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import com.lanvivan.common.android.applyBold
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setMargins
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.android.view.applyPaddingBackgroundColor
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.styler.Background
import com.lanvivan.styler.Control
import com.lanvivan.styler.Style
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.roleViews
import com.lanvivan.utils.Formatters

import java.util.Date

import kotlin.LazyThreadSafetyMode.NONE

class BlocknoteItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val nowTimeForTimeFormatting: Long = System.currentTimeMillis()
) : FrameLayout(context, attrs) {

    var onShareClickListener: ((MarkerItem) -> Unit)? = null
    var onOpenInReaderClickListener: ((MarkerItem) -> Unit)? = null
    var onMoreMenuClickListener: ((MarkerItem) -> Unit)? = null
    var onChangeCommentClickListener: ((MarkerItem) -> Unit)? = null

    private val kazimirTypeface by lazy(NONE) {
        ResourcesCompat.getFont(context, 2131296271)
    }
    private val textBackgroundPadding by lazy(NONE) {
        context.getDimensionPixelOffset(2131166351)
    }
    private val isHiddenImageRightMargin by lazy(NONE) {
        context.getDimensionPixelOffset(2131166347)
    }
    /**
     * First read in onAttachedToWindow, after init has inflated the layout, so every view in these
     * sets exists by then.
     */
    private val styleableViews by lazy {
        setOf(
            roleViews(Control.NORMAL, setOf(shareImage, moreImage, progressImage, typeImage, commentImage)),
            roleViews(Background.BASE_DEFAULT_FILL, setOf(bottomSeparator)),
            roleViews(Text.PRIMARY, setOf(contentText, commentText)),
            roleViews(Text.SECONDARY, setOf(progressText, timeText))
        )
    }

    private val contentText by lazy(NONE) { findViewById<View>(R.id.contentText) as TextView }
    private val moreImage by lazy(NONE) { findViewById<View>(R.id.moreImage) as ImageView }
    private val shareImage by lazy(NONE) { findViewById<View>(R.id.shareImage) as ImageView }
    private val progressImage by lazy(NONE) { findViewById<View>(R.id.progressImage) as ImageView }
    private val progressText by lazy(NONE) { findViewById<View>(R.id.progressText) as TextView }
    private val typeImage by lazy(NONE) { findViewById<View>(R.id.typeImage) as ImageView }
    private val timeText by lazy(NONE) { findViewById<View>(R.id.timeText) as TextView }
    private val commentImage by lazy(NONE) { findViewById<View>(R.id.commentImage) as ImageView }
    private val commentText by lazy(NONE) { findViewById<View>(R.id.commentText) as TextView }
    private val bottomSeparator by lazy(NONE) { findViewById<View>(R.id.bottomSeparator) as View }

    init {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Inflation must come before any of the lazy view lookups below, because each of them
        // calls findViewById on the inflated children.
        inflate(context, 2131624275, this)
        progressImage.hide()
    }

    fun bindItem(item: MarkerItem, query: String?) {
        bindTypeImage(item)
        setOnClickListeners(item)

        // Elements that are neither Quote nor UserBookmark still get the type icon and listeners,
        // but their content, comment and time views keep their earlier values.
        when (val e = item.element) {
            is Quote -> bindQuote(e, query)
            is UserBookmark -> bindBookmark(e, query)
            else -> Unit
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Styler.register(styleableViews)
    }

    /**
     * Detach happens before super, mirroring attach, which happens after super.
     */
    override fun onDetachedFromWindow() {
        Styler.unregister(styleableViews)
        super.onDetachedFromWindow()
    }

    private fun bindTime(createdAt: Date) {
        timeText.text = Formatters.formatTime(context, createdAt, nowTimeForTimeFormatting)
    }

    private fun bindTypeImage(item: MarkerItem) {
        val resId = when (item.type) {
            MarkerItem.Type.BOOKMARK -> 2131231751
            else -> 2131231688
        }
        typeImage.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    private fun bindQuote(quote: Quote, query: String?) {
        bindContentText(quote.content, query, quote.color)
        bindQuoteComment(quote, query)
        commentImage.show()
        shareImage.show()
        bindTime(quote.createdAt)
        updateProgress(quote.progress, quote.isHidden)
    }

    private fun bindBookmark(bookmark: UserBookmark, query: String?) {
        bindContentText(bookmark.content, query)
        // bindQuote shows these views, so a view that last held a quote must hide them again.
        commentText.hide()
        commentImage.hide()
        shareImage.hide()
        bindTime(bookmark.createdAt)
        updateProgress(bookmark.progress, false)
    }

    /**
     * The image is shown only for hidden quotes. Bookmarks always pass false. A progress of 42
     * displays as "42%", and null clears the text and the margin.
     */
    private fun updateProgress(progress: Int?, isHidden: Boolean) {
        if (progress != null) {
            progressText.text = "$progress%"
            progressImage.setMargins(right = isHiddenImageRightMargin)
        } else {
            progressText.text = null
            progressImage.setMargins(right = 0)
        }
        // This runs after the margin update so visibility is independent of whether progress
        // exists.
        progressImage.setVisible(isHidden)
    }

    private fun bindQuoteComment(quote: Quote, query: String?) {
        commentText.show()
        if (quote.comment != null && query != null && query.isQueryHighlightable())
            commentText.text = SpannableStringBuilder(quote.comment).also { spannable ->
                spannable.applyBold(query, true)
            }
        else commentText.text = quote.comment
    }

    // An index of -1 lies outside the marker colors, so no background color is applied
    private fun bindContentText(text: String, query: String?, backgroundColor: Int = -1) {
        val s = text as CharSequence
        // The fallback of 0 also serves as "no background", so a marker color that is itself 0 is
        // drawn without a background too.
        val bgcolor = Styler.styleFor(context).safeGetColor(backgroundColor, 0)
        if (query != null && query.isQueryHighlightable()) {
            val sNew = SpannableStringBuilder(s).apply {
                applyBold(query, true)
            }

            if (bgcolor != 0) {
                contentText.applyPaddingBackgroundColor(sNew, bgcolor, textBackgroundPadding)
            } else contentText.text = sNew
        } else {
            if (bgcolor != 0) {
                contentText.applyPaddingBackgroundColor(s, bgcolor, textBackgroundPadding)
            } else contentText.text = s
        }
        // Set on every bind so the content text always uses this font, whichever branch set its
        // text.
        contentText.typeface = kazimirTypeface
    }

    private fun Style.safeGetColor(i: Int, @ColorInt fallback: Int): Int =
        try {
            // An index outside markerColors throws here. The error is logged only when ERROR
            // passes the logger's minimum priority, and the fallback is returned.
            markerColors[i]
        } catch (e: Exception) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.getMinPriority()) {
                Logger.log(priority, "BlocknoteItemView", "getColor($i, $fallback) exception: $e", null)
            }
            fallback
        }

    private fun setOnClickListeners(marker: MarkerItem) {
        // Listeners are read at click time, so assigning the callback properties after bindItem
        // still takes effect. Each bind replaces the captured marker.
        commentText.setOnClickListener {
            onChangeCommentClickListener?.invoke(marker)
        }
        moreImage.setOnClickListener {
            onMoreMenuClickListener?.invoke(marker)
        }
        shareImage.setOnClickListener {
            onShareClickListener?.invoke(marker)
        }
        this.setOnClickListener {
            onOpenInReaderClickListener?.invoke(marker)
        }
    }

    /**
     * Queries that are blank or one character long are not bolded. For example, "a" and "   " are
     * skipped, while "ab" is highlighted.
     */
    private fun String.isQueryHighlightable(): Boolean = !isBlank() && length >= 2

    companion object
}
