/*
 * Shows a full-screen dialog with a color picker view that grows from its top-left corner to a
 * given screen y, with the window dim rising as it appears. show() runs a scale animation whose
 * updates drive the dim amount. A backdrop tap, a picker tap and a back press all go through
 * dismissWithAnimation. That method reverses scale, alpha and dim, then calls dismiss() when the
 * animation ends. Picked colors are forwarded to onColorPickedListener.
 */
package com.lanvivan.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.lanvivan.R
import com.lanvivan.app.views.BlocknotePickColorView
import com.lanvivan.common.android.addAnimatorListener
import com.lanvivan.common.android.createAlphaAnimator
import com.lanvivan.common.android.createScaleAnimator
import com.lanvivan.common.android.getScreenLocation
import com.lanvivan.common.android.addUpdateListener2
import com.lanvivan.common.android.playTogether
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.withDuration
import com.lanvivan.common.android.withInterpolator
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.utils.applyDarkSystemUi
import com.lanvivan.reader.book.utils.setOnBackPressedListener
import com.lanvivan.utils.applyCurrentThemeColors
import kotlin.LazyThreadSafetyMode

class BlocknotePickColorDialog(
    context: Context,
    @StyleRes themeResId: Int,
    private val currentColor: Color?,
    private val yLocationOnScreen: Int,
    private val showAnimationDuration: Long,
    private val hideAnimationDuration: Long
) : Dialog(context, themeResId) {

    /**
     * Resolved on first access, which must come after setContentView in onCreate; NONE means no
     * locking, so access has to stay on one thread.
     */
    private val backdrop by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.backdrop) as FrameLayout
    }
    private val colorView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.color_view) as BlocknotePickColorView
    }

    /**
     * Invoked when the hide animation starts, before the dialog is actually dismissed.
     */
    var onDismissListener: ((BlocknotePickColorDialog) -> Unit)? = null
    var onColorPickedListener: ((Color) -> Unit)? = null
    /**
     * Makes dismissWithAnimation run once, so repeated taps or back presses neither restart the
     * exit animation nor call onDismissListener again; it is never reset.
     */
    private var dismissing = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_blocknote_pick_color)
        applyDarkSystemUi()

        window?.run {
            applyCurrentThemeColors()
            setWindowAnimations(R.style.Animation_Blocknote_PickColor)
            setLayout(MATCH_PARENT, MATCH_PARENT)
            // Dim starts at zero and is raised only through applyDim during the show animation.
            this.setDimAmount(0f)
        }

        colorView.run {
            // A top-left pivot makes the picker grow from that corner; zero alpha and scale keep
            // it hidden until show() animates it.
            pivotX = 0f
            pivotY = 0f
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            setCurrentColor(currentColor)
            // Null picks from the view are dropped, so only a non-null color reaches the dialog's
            // listener.
            onColorPickedListener = { color ->
                color?.let { this@BlocknotePickColorDialog.onColorPickedListener?.invoke(it) }
            }
            setOnClickListener { onColorViewClick(it) }
            // Deferred until the backdrop is laid out so the screen location read here is final;
            // for example, yLocationOnScreen 600 and a location y of 80 place the picker at 520.
            backdrop.runWhenLaidOut {
                y = yLocationOnScreen.toFloat() - getScreenLocation().y
            }
        }

        backdrop.setOnClickListener { onBackdropClick(it) }

        setOnBackPressedListener {
            dismissWithAnimation()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun show() {
        super.show()
        with(colorView) {
            // The overshoot can push the fraction past 1, so it is clamped; dim therefore tops out
            // at 0.62. Alpha jumps to 1 only once the animation starts.
            createScaleAnimator(valueFrom = 0f, valueTo = 1f) {
                applyDim(it.animatedFraction.coerceIn(0f, 1f))
            }.withInterpolator(OVERSHOOT_INTERPOLATOR)
                .addAnimatorListener(onAnimationStart = { alpha = 1f })
                .withDuration(showAnimationDuration)
        }.start()
    }

    private fun onBackdropClick(v: View) {
        dismissWithAnimation()
    }

    private fun onColorViewClick(v: View) {
        dismissWithAnimation()
    }

    /**
     * Maps 0..1 to a window dim of 0..0.62; for example, 0.5 gives 0.31.
     */
    private fun applyDim(dim: Float) {
        window?.setDimAmount(dim * 0.62f)
    }

    fun dismissWithAnimation() {
        if (!dismissing) {
            dismissing = true
            onDismissListener?.invoke(this)
            with(colorView) {
                // Scale and alpha start from their current values, so a hide that interrupts the
                // show animation continues from where it is.
                playTogether(
                    createScaleAnimator(
                        valueFrom = maxOf(scaleX, scaleY),
                        valueTo = 0f
                    ),
                    createAlphaAnimator(valueFrom = alpha, valueTo = 0f)
                        .addUpdateListener2 {
                            // Clamping keeps dim between 0.62 and 0 while the overshoot runs past
                            // the end.
                            applyDim(1f - it.animatedFraction.coerceIn(0f, 1f))
                        }
                ).withInterpolator(OVERSHOOT_INTERPOLATOR)
                    .withDuration(hideAnimationDuration)
            }.addAnimatorListener(onAnimationEnd = { dismiss() })
                .start()
        }
    }

    companion object {
        /**
         * Shared by the show and hide animations.
         */
        private val OVERSHOOT_INTERPOLATOR = OvershootInterpolator(1.5f)
    }
}
