/*
 * Fills the paywall's top banner either from local resources through setContent or from a server
 * Header through bind.
 */
package com.lanvivan.app.views.paywall

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lanvivan.R
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.payment.Header
import com.lanvivan.utils.imageLoader

class PaywallHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val image: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.image) as ImageView }
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }
    private val description: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.description) as TextView }

    init {
        View.inflate(context, R.layout.partial_paywall_header, this)
    }

    /**
     * Sets all three parts every time but never calls show, so their visibility stays as the
     * layout defines it.
     */
    fun setContent(@DrawableRes drawable: Int, title: String, description: String) {
        image.setImageResource(drawable)
        this.title.text = title
        this.description.text = description
    }

    /**
     * Each part is filled and made visible only when its field is non-null. A null field leaves
     * that view untouched, so an earlier value or hidden state remains.
     */
    fun bind(header: Header) {
        header.url?.let {
            imageLoader(true).displayImage(it, image)
            image.show()
        }

        header.title?.let {
            title.text = it
            title.show()
        }

        header.description?.let {
            description.text = it
            description.show()
        }
    }
}
