/*
 * Shows one emotion as an emoji with an optional capitalized label on a fully rounded, colored
 * background. Setting emotion drives the display: it toggles and fills the label, sets the emoji
 * text and builds a new background from intColor. intColor parses the color and passes it to a
 * saturation step with the night-mode flag, or falls back to white. The child views are inflated
 * and bound in init, before any emotion can be set.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Emotion
import com.lanvivan.utils.ColorUtils
import com.lanvivan.common.android.ViewUtils
import kotlin.LazyThreadSafetyMode

class EmotionView(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Assigned once in init right after inflation.
     */
    @JvmField var container: ViewGroup
    @JvmField var imageViewEmotion: TextView
    @JvmField var textViewLabel: TextView

    var emotion: Emotion? = null
        set(value) {
            field = value
            // A null emotion leaves the previous label, emoji and background on screen.
            if (value != null) {
                // A blank or null label hides the text view.
                textViewLabel.setVisible(!value.label.isNullOrBlank())
                textViewLabel.text = value.label?.capitalize()
                imageViewEmotion.text = value.unicode

                // Each set builds a fresh drawable rather than recoloring the old one.
                container.background = createRoundBackground(
                    color = intColor(emotion)
                )
            }
        }

    // Falls back to white when the emotion has no color or it can't be parsed
    private fun intColor(emotion: Emotion?): Int {
        // For example, "#12" makes parseColor throw, so the error is logged and white is used. A
        // null backgroundColor skips parsing and also gives white.
        return try {
            emotion?.backgroundColor
                ?.let { Color.parseColor(it) }
                ?.let { with(ColorUtils) { it.saturateColor(ViewUtils.isDeviceInNightMode(context)) } }
        } catch (t: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "EmotionView", "intColor: unable to parse color ${emotion?.backgroundColor}", t)
            }
            null
        } ?: Color.WHITE
    }

    // simple gradient with full radius
    private fun createRoundBackground(color: Int) =
        GradientDrawable().apply {
            setColor(color)
            // The drawable clamps this oversized radius, which gives fully rounded ends at any
            // size.
            cornerRadius = Float.MAX_VALUE
        }

    init {
        // Inflate before the views are looked up.
        inflate(context, R.layout.view_emotion, this)
        container = findViewById<View>(R.id.linear_container) as LinearLayout
        imageViewEmotion = findViewById<View>(R.id.text_view_emotion) as TextView
        textViewLabel = findViewById<View>(R.id.text_view_label) as TextView
    }

    companion object
}
