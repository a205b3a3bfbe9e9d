/*
 * Quote story page. Each bind draws the header title in white over a highlight-colored background
 * span with padding and rounded corners, then fills the root view with a dark purple solid color.
 */
package com.lanvivan.app.stories.story.general

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.app.stories.story.widget.text.style.PaddingBackgroundColorSpan
import com.lanvivan.domain.model.Story

class QuoteFragment : StoryFragment() {

    /**
     * Fixed arguments for every PaddingBackgroundColorSpan this fragment creates; the names give
     * the padding in dp and a corner radius of 0.2.
     */
    private val quotePaddingDp: Int = 25
    private val quoteCornerRadius: Float = 0.2f

    override fun getLayoutResId(): Int =
        R.layout.fragment_quote

    override fun bindContent(view: View, story: Story) {
        bindSubtitleTexts(view, story)
        applyBackgroundColor(view)
    }

    private fun bindSubtitleTexts(view: View, story: Story) {
        val textColor = ContextCompat.getColor(view.context, R.color.white)

        titleView?.setTextColor(textColor)

        val headerTitle = story.headerTitle

        // A null header title becomes an empty string and the span end falls back to 0, giving an
        // empty range; for "Hi" the span covers 0 to 2.
        val spannableString = SpannableString(headerTitle ?: "")

        // The span covers the whole title, so the highlight background sits behind every character
        // rather than behind part of it.
        spannableString.setSpan(
            PaddingBackgroundColorSpan(
                ContextCompat.getColor(view.context, R.color.quote_highlight),
                quotePaddingDp,
                quoteCornerRadius
            ),
            0,
            headerTitle?.length ?: 0,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        titleView?.text = spannableString
    }

    private fun applyBackgroundColor(view: View) {
        val color = ContextCompat.getColor(view.context, R.color.purpleish_dark)

        view.setBackgroundColor(color)
    }
}
