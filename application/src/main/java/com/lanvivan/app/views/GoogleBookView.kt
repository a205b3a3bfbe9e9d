/*
 * Lays out a card whose taps go to two lambdas supplied by the caller. A tap on the card layout
 * calls onGoogleBookClickListener, and a tap on the underlined support text calls
 * onSupportClickListener. Both are lateinit and read only when a tap happens, so the owner must
 * assign them before the view can be tapped.
 */
package com.lanvivan.app.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.makeClickable

class GoogleBookView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    @BindView(R.id.google_book_text)
    lateinit var googleBookText: TextView

    @BindView(R.id.support_link)
    lateinit var supportLink: TextView

    @BindView(R.id.google_book_layout)
    lateinit var googleBookLayout: ConstraintLayout

    lateinit var onGoogleBookClickListener: () -> Unit
    lateinit var onSupportClickListener: () -> Unit

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        inflate(context, R.layout.view_google_book, this)
        // Binding has to follow inflate, because the @BindView ids are looked up among the
        // children that inflate adds.
        ButterKnife.bind(this)
        supportLink.text = buildSupportLinkText()
        // Without LinkMovementMethod the clickable span would show, but taps on it would not reach
        // its handler.
        supportLink.movementMethod = LinkMovementMethod.getInstance()
        googleBookLayout.setOnClickListener {
            onGoogleBookClickListener()
        }
    }

    private fun buildSupportLinkText(): Spannable {
        return SpannableStringBuilder(resources.getString(R.string.unavailable_book_support_link))
            .makeClickable(underlined = true) {
                onSupportClickListener()
            }
    }
}
