/*
 * A card that shows a post's book cover, cropped title, annotation and creator avatar. Layout is
 * chosen once in init from the isTablet resource. Tablets get a vertical, full-width card of fixed
 * height, and phones get a horizontal card sized from the screen width. bindPost stores the post,
 * whose uuid becomes defaultAnalyticsId. The overridden setOnClickListener wraps every listener,
 * so trackShelfPost reports that id before the caller's listener runs. buildAnnotation flattens
 * line breaks and trims the annotation to a length limit that depends on device and orientation,
 * styling the last word when it cuts.
 */
package com.lanvivan.app.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString

import com.lanvivan.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.getScreenWidth
import com.lanvivan.common.android.setSpanOnLastWord
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.common.android.truncateWithMore
import com.lanvivan.app.views.CustomFontView
import com.lanvivan.domain.model.Post
import com.lanvivan.utils.BookUtils

class BookshelfPostShowcaseView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Read once at construction and fixed for the life of this view.
     */
    private val isTablet = context.resources.getBoolean(R.bool.isTablet)
    private var post: Post? = null

    val bookshelfPostShowcaseCover: Cover
    val bookshelfPostShowcaseTitle: CustomFontView
    val bookshelfPostShowcaseAnnotation: TextView
    val bookshelfPostShowcaseAvatar: Avatar

    init {
        background = ContextCompat.getDrawable(context, if (isTablet) R.drawable.nav_item_bg_large else R.drawable.nav_item_bg)
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.smoke_white)
        // Clips the children to the outline of the background drawable.
        clipToOutline = true
        orientation = if (isTablet) VERTICAL else HORIZONTAL
        gravity = if (isTablet) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
        // Phone example: a screen width of 1080 gives a width of 842 (842.4 truncated), and
        // computeHeight gives 473 (842 / 1.78).
        val width = if (isTablet) ViewGroup.LayoutParams.MATCH_PARENT else computeWidth(context.getScreenWidth())
        layoutParams =
            LayoutParams(
                width,
                if (isTablet) {
                    context.resources.getDimensionPixelOffset(R.dimen.home_post_showcase_height_tablet)
                } else {
                    computeHeight(width)
                }
            )
        val view = inflate(context, R.layout.nav_item_bookshelf_post_showcase, this)
        bookshelfPostShowcaseCover = view.findViewById<View>(R.id.bookshelfPostShowcaseCover) as Cover
        bookshelfPostShowcaseTitle = view.findViewById<View>(R.id.bookshelfPostShowcaseTitle) as CustomFontView
        bookshelfPostShowcaseAnnotation = view.findViewById<View>(R.id.bookshelfPostShowcaseAnnotation) as TextView
        bookshelfPostShowcaseAvatar = view.findViewById<View>(R.id.bookshelfPostShowcaseAvatar) as Avatar
    }

    fun bindPost(post: Post) {
        // A post without a book throws, so callers must leave such posts out of this view.
        val book = post.book
            ?: throw RuntimeException("Only posts with book should be in showcase post!")
        this.post = post

        // With no colour hex, the tint already set stays: smoke white, or the colour from an
        // earlier bind.
        book.cover.backgroundColorHex?.let { backgroundTintList = Color.parseColor(it).toColorStateList() }
        bookshelfPostShowcaseCover.bindBook(book, Cover.AdjustType.HEIGHT)
        bookshelfPostShowcaseTitle.text = BookUtils.getTitleCropped(book.title)
        bookshelfPostShowcaseAnnotation.apply {
            // Hidden when the annotation is null or empty, and buildAnnotation then returns empty
            // text.
            setVisible(!post.annotation.isNullOrEmpty())
            text = buildAnnotation(post.annotation)
        }
        bookshelfPostShowcaseAvatar.bind(
            post.creator,
            if(isTablet) Avatar.Size.XSMALL else Avatar.Size.SMALL
        )
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The wrapper passed to super is never null, so tracking runs on every click even when the
        // caller passes null.
        super.setOnClickListener { onClickWithAnalytics(onClickListener, it) }
    }

    private fun onClickWithAnalytics(onClickListener: OnClickListener?, view: View) {
        trackShelfPost()
        onClickListener?.onClick(view)
    }

    private fun buildAnnotation(annotation: String?): SpannedString {
        return buildSpannedString {
            // Each run of \r and \n becomes one newline, so "a\r\n\r\nb" becomes "a\nb"; the
            // length limit is checked against this cleaned text.
            annotation?.replace(NEWLINE_REGEX, "\n")?.let { annotationCleaned ->

                val moreString = context.getString(R.string.more).lowercase()

                val annotationMaxLength = if (isTablet) {
                    ANNOTATION_MAX_LENGTH_TABLET
                } else {
                    when (context.resources.configuration.orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> ANNOTATION_MAX_LENGTH_PHONE_LAND
                        else -> ANNOTATION_MAX_LENGTH_PHONE
                    }
                }

                val textString = annotationCleaned.truncateWithMore(
                    annotationMaxLength,
                    moreString
                )

                // Example: in phone portrait the limit is 84, so a 100-character annotation uses
                // the truncated text, while one of 84 characters or fewer is appended unchanged.
                if (annotationCleaned.length > annotationMaxLength) {
                    append(textString)
                    // Both spans go on the last word of the truncated text, underlining it and
                    // giving it the R.color.type colour.
                    setSpanOnLastWord(UnderlineSpan())
                    setSpanOnLastWord(ForegroundColorSpan(ContextCompat.getColor(context, R.color.type)))
                } else {
                    append(annotationCleaned)
                }
            }
        }
    }

    /**
     * Null until bindPost has run.
     */
    val defaultAnalyticsId: String?
        get() = post?.uuid

    companion object {

        private const val ANNOTATION_MAX_LENGTH_PHONE = 84
        private const val ANNOTATION_MAX_LENGTH_PHONE_LAND = 96
        private const val ANNOTATION_MAX_LENGTH_TABLET = 96
        private val NEWLINE_REGEX = "[\r\n]+".toRegex()

        private fun computeWidth(fullWidth: Int) = (fullWidth * 0.78).toInt()

        private fun computeHeight(width: Int) = (width / 1.78).toInt()
    }
}
