/*
 * The small variant of AddItemView, which shows one icon together with a circle progress and an
 * indeterminate bar, switching them per State. inflateViews fills the three nullable fields;
 * before that, the safe calls skip every update. applyState first sets the icon image and tint for
 * the state, then sets the visibility of all three views from that state alone.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.common.ignore

class AddItemViewSmall(
    context: Context,
    attrs: AttributeSet?
) : AddItemView(context, attrs) {

    private var circleProgressSmall: CircleProgressBarSmall? = null
    private var progressBar: ProgressBar? = null
    private var iconView: ImageView? = null

    override fun inflateViews() {
        val view = View.inflate(context, R.layout.small_add_item_view, this)
        circleProgressSmall = view.findViewById<View>(R.id.circleProgress) as CircleProgressBarSmall
        progressBar = view.findViewById<View>(R.id.progress) as ProgressBar
        iconView = view.findViewById<View>(R.id.image_view) as ImageView
    }

    /**
     * A null state falls into the else branch and ends with all three views hidden.
     */
    override fun applyState(state: State?, style: Style) {
        when (state) {
            State.PLUS -> {
                iconView?.setImageResource(R.drawable.ic_product_detail_add)
                iconView?.imageTintList = ContextCompat.getColor(context, style.addColor()).toColorStateList()
            }
            State.CLOUD -> {
                iconView?.setImageResource(R.drawable.ic_cloud_small)
                iconView?.imageTintList = ContextCompat.getColor(context, style.actionColor()).toColorStateList()
            }
            State.DOWNLOADING -> {
                iconView?.setImageResource(R.drawable.ic_stop)
                // A white stop icon over the circle progress, whose color comes from the style;
                // the progress color is set only in this state.
                iconView?.imageTintList = Color.WHITE.toColorStateList()
                circleProgressSmall?.setProgressColor(ContextCompat.getColor(context, style.progressColor()))
            }
            State.DOWNLOADING_INDETERMINATE -> {
                ignore("Is indeterminate progress color needed?")
            }
            State.TICK -> {
                iconView?.setImageResource(R.drawable.ic_done)
                iconView?.imageTintList = ContextCompat.getColor(context, style.accentColor()).toColorStateList()
            }
            else -> {
                // nothing
            }
        }
        // For example, DOWNLOADING shows the icon and the circle and hides the bar, while
        // DOWNLOADING_INDETERMINATE shows only the bar.
        progressBar?.setVisible(state == State.DOWNLOADING_INDETERMINATE)
        circleProgressSmall?.setVisible(state == State.DOWNLOADING)
        // The icon hides for null and for the indeterminate state, and shows for every other
        // state.
        iconView?.setVisible(state != null && state != State.DOWNLOADING_INDETERMINATE)
    }

    /**
     * Goes to the circle progress even while it is hidden; the circle is visible only in
     * DOWNLOADING.
     */
    override fun setProgress(progress: Int) {
        circleProgressSmall?.setProgress(progress)
    }
}
