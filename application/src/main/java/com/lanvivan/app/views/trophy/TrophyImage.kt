/*
 * Shows a trophy picture inside a container sized by TrophySize, with a lock glyph over it when
 * the trophy is inactive. bind loads the image by URI, which also resizes the container, then sets
 * the lock state and the click handler. setLogoResource is the local-drawable alternative to
 * loading by URI and applies the same sizing.
 */
package com.lanvivan.app.views.trophy

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.common.android.FontsManager
import com.lanvivan.common.android.appendIconWithTypeface
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Trophy
import com.lanvivan.utils.imageLoader
import com.lanvivan.utils.trophyImageOptions

class TrophyImage(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val imageContainer: FrameLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageContainer) as FrameLayout }
    private val logo: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageView) as ImageView }
    private val lockImage: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.imageLock) as TextView }
    var trophyClickListener: ((Trophy) -> Unit)? = null

    init {
        inflate(context, R.layout.view_trophy_image, this)
    }

    /**
     * The icon string is drawn in the typeface named "metalist"; the !! throws if FontsManager
     * returns no typeface.
     */
    private fun getLockIcon() : Spannable {
        val builder = SpannableStringBuilder()
        val typeface = FontsManager.getTypeface(context, "metalist")
        builder.appendIconWithTypeface(context.getString(R.string.mtl_icon_lock), typeface!!)
        return builder
    }

    /**
     * The width and height are dimension resource ids, not pixels; setupImageLayoutParams resolves
     * them.
     */
    enum class TrophySize(val width: Int, val height: Int) {
        NORMAL(R.dimen.trophy_wall_item_real_width, R.dimen.trophy_wall_item_real_height),
        BIG(R.dimen.trophy_list_item_real_width, R.dimen.trophy_list_item_real_height)
    }

    private fun setupImageLayoutParams(type: TrophySize) {
        val width = context.getDimensionPixelOffset(type.width)
        val height = context.getDimensionPixelOffset(type.height)

        // Inside this FrameLayout subclass, LayoutParams means FrameLayout.LayoutParams; it
        // replaces the container's params entirely, so any earlier margins or gravity are dropped.
        val layoutParams = LayoutParams(width, height)
        imageContainer.layoutParams = layoutParams
    }

    fun setLogoResource(image: Int, type: TrophySize) {
        logo.setImageResource(image)
        setupImageLayoutParams(type)
    }

    fun bind(trophy: Trophy, type: TrophySize = TrophySize.NORMAL) {
        this.loadImage(trophy.image, type)
        // The lock text is set again on every bind, so the same view can be reused for active and
        // inactive trophies.
        if (!trophy.isActive) {
            lockImage.show()
            lockImage.text = getLockIcon()
        } else {
            lockImage.hide()
        }

        // Only taps on the logo report the trophy, and each bind replaces the previous listener.
        logo.setOnClickListener {
            trophyClickListener?.invoke(trophy)
        }
    }

    fun loadImage(imageUri: String, type: TrophySize) {
        imageLoader(true).displayImage(imageUri, logo, trophyImageOptions)
        setupImageLayoutParams(type)
    }
}
