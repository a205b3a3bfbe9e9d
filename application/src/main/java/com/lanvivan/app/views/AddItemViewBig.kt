/*
 * The big variant of AddItemView, which maps each State to icons, tints and progress widgets in
 * the big layout. inflateViews fills the four nullable view fields; until it has run, the safe
 * calls make every update do nothing. Two icon slots are used. The second slot holds the add, done
 * and notify-me icons, and the first holds the cloud and stop icons, with the other slot hidden.
 * After the per-state branch, the circle progress shows for DOWNLOADING and CLOUD, and the
 * indeterminate bar shows only for DOWNLOADING_INDETERMINATE.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.common.ignore

class AddItemViewBig(
    context: Context,
    attrs: AttributeSet?
): AddItemView(context, attrs) {

    private var circleProgressBig: CircleProgressBarBig? = null
    private var progressBar: ProgressBar? = null
    private var firstIconView: ImageView? = null
    private var secondIconView: ImageView? = null

    override fun inflateViews() {
        val view = View.inflate(context, R.layout.big_add_item_view, this)
        circleProgressBig = view.findViewById<View>(R.id.circleProgress) as CircleProgressBarBig
        progressBar = view.findViewById<View>(R.id.progress) as ProgressBar
        firstIconView = view.findViewById<View>(R.id.image_view_icon_1) as ImageView
        secondIconView = view.findViewById<View>(R.id.image_view_icon_2) as ImageView
    }

    /**
     * A null state, or any state without a branch, leaves both icons as they were, but the steps
     * after the when still hide both the indeterminate bar and the circle progress.
     */
    override fun applyState(state: State?, style: Style) {
        when (state) {
            State.PLUS -> {
                firstIconView?.visibility = View.GONE
                secondIconView?.visibility = View.VISIBLE
                secondIconView?.setImageResource(R.drawable.ic_product_detail_add)
                secondIconView?.imageTintList = ContextCompat.getColor(context, style.accentColor()).toColorStateList()
            }
            State.CLOUD -> {
                secondIconView?.visibility = View.GONE
                firstIconView?.visibility = View.VISIBLE
                firstIconView?.setImageResource(R.drawable.ic_cloud)
                firstIconView?.imageTintList = ContextCompat.getColor(context, R.color.colorSecondary).toColorStateList()
                // Puts the circle progress into its cloud look; the visibility step at the end
                // keeps the circle shown for CLOUD.
                circleProgressBig?.showCloud()
            }
            State.DOWNLOADING -> {
                secondIconView?.visibility = View.GONE
                firstIconView?.visibility = View.VISIBLE
                firstIconView?.setImageResource(R.drawable.ic_stop_product_detail)
                // The stop icon takes the style's action color, while the add, done and notify-me
                // icons use the accent color and the cloud icon uses a fixed color.
                firstIconView?.imageTintList = ContextCompat.getColor(context, style.actionColor()).toColorStateList()
            }
            State.DOWNLOADING_INDETERMINATE -> {
                // Leaves both icons untouched; the indeterminate bar is shown by the visibility
                // step below.
                ignore("Is indeterminate progress color needed?")
            }
            State.TICK -> {
                secondIconView?.visibility = View.VISIBLE
                firstIconView?.visibility = View.GONE
                secondIconView?.setImageResource(R.drawable.ic_done)
                secondIconView?.imageTintList = ContextCompat.getColor(context, style.accentColor()).toColorStateList()
            }
            State.NOTIFY_ME -> {
                firstIconView?.visibility = View.GONE
                secondIconView?.visibility = View.VISIBLE
                secondIconView?.setImageResource(R.drawable.ic_notify_me)
                secondIconView?.imageTintList = ContextCompat.getColor(context, style.accentColor()).toColorStateList()
            }
            else -> {
                // nothing
            }
        }
        // These two lines run for every state, including null. For example, TICK hides both
        // progress widgets, while DOWNLOADING shows the circle and hides the bar.
        progressBar?.setVisible(state == State.DOWNLOADING_INDETERMINATE)
        circleProgressBig?.setVisible(state == State.DOWNLOADING || state == State.CLOUD)
    }

    /**
     * Forwards the value to the circle progress only, since the indeterminate bar takes no
     * progress value.
     */
    override fun setProgress(progress: Int) {
        circleProgressBig?.setProgress(progress)
    }
}
