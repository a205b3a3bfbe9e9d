/*
 * Shows a promo banner from a Banner model in an inflated layout and passes taps on to listeners
 * the caller sets. setBanner stores the model and hides the whole view for null. Otherwise it
 * repaints the container and title and rebuilds the row of buttons. The click handlers read the
 * stored banner and listeners only when a tap happens, so listeners may be set before or after
 * setBanner.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.Banner

/**
 * A promo banner of the feed and the showcase: its title on its colour, a button for each of its
 * actions and, when it may be closed, "not now".
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val bannerViewContainer: ViewGroup
    private val titleView: TextView
    private val buttonsContainer: LinearLayout
    private val notNowView: TextView

    /**
     * The banner last given to setBanner; the not-now handler reads it at tap time, so a tap after
     * setBanner(null) does nothing.
     */
    private var banner: Banner? = null
    private var onButtonClick: ((Banner, Banner.Button) -> Unit)? = null
    private var onNotNowClick: ((Banner) -> Unit)? = null

    init {
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_banner, this)
        bannerViewContainer = findViewById(R.id.banner_view_container)
        titleView = findViewById(R.id.banner_view_title)
        buttonsContainer = findViewById(R.id.banner_view_buttons)
        notNowView = findViewById(R.id.banner_view_not_now)
        notNowView.setOnClickListener { banner?.let { onNotNowClick?.invoke(it) } }
    }

    /** Null shows nothing. */
    fun setBanner(banner: Banner?) {
        this.banner = banner
        // Visibility is set before the null return, so a null banner hides the view and leaves its
        // old content untouched.
        setVisibleOrGone(banner != null)
        banner ?: return
        // A colour string that Color.parseColor cannot read makes it throw
        // IllegalArgumentException, and setBanner stops part way.
        bannerViewContainer.setBackgroundColor(Color.parseColor(banner.backgroundColor))
        titleView.text = banner.titleText
        titleView.setTextColor(Color.parseColor(banner.titleColor))
        notNowView.setVisibleOrGone(banner.closable)
        // Old buttons are removed first, so a banner with two buttons that is bound twice still
        // shows two buttons, not four.
        buttonsContainer.removeAllViews()
        banner.buttons.forEach { button ->
            buttonsContainer.addView(Button(context).apply {
                text = button.text
                setTextColor(Color.parseColor(button.textColor))
                setBackgroundColor(Color.parseColor(button.backgroundColor))
                // The lambda captures this bind's banner and button, but it reads onButtonClick
                // only when tapped, so a listener set later still applies.
                setOnClickListener { onButtonClick?.invoke(banner, button) }
            })
        }
    }

    fun setOnButtonClickListener(listener: ((Banner, Banner.Button) -> Unit)?) {
        onButtonClick = listener
    }

    fun setOnNotNowClickListener(listener: ((Banner) -> Unit)?) {
        onNotNowClick = listener
    }

    class ViewHolder(view: BannerView) : BaseViewHolder<BannerView>(view)
}
