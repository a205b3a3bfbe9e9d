/*
 * Shows a formatted number above a caption for one of three counter kinds. bindCounter fills both
 * text views through formatCounterValue and formatCounterLabel. For durations, both functions
 * convert to minutes and then to rounded hours by the same steps, so the number and its unit word
 * always agree. A count of zero or less leaves the view disabled at half opacity.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.utils.Formatters
import com.lanvivan.utils.extensions.isNightMode
import java.util.concurrent.TimeUnit

class CounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {

    val counterValue: TextView
    val counterCaption: TextView

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val view = View.inflate(context, R.layout.layout_counter_view, this)
        counterValue = view.findViewById(R.id.value)
        counterCaption = view.findViewById(R.id.label)

        // Dimmer caption color in night mode
        if (context.isNightMode()) {
            counterCaption.setTextColor(Color.parseColor("#7E7E7E"))
        }
    }

    private fun formatHours(rawHours: Double): String {
        // Whole values print with no decimals, so 3.0 gives "3", while 2.5 gives "2.5" through
        // Double.toString.
        return if (rawHours == Math.floor(rawHours)) String.format("%.0f", rawHours) else rawHours.toString()
    }

    private fun formatCounterValue(counter: Counter): String {
        return when (counter) {
            is Counter.CounterString, is Counter.CounterPlural -> {
                Formatters.formatLargeNumber(counter.count)
            }
            is Counter.CounterDuration -> {
                // For example, 90 minutes rounds to 1.5 and shows "1.5", while 45 minutes gives 0
                // hours and shows "45".
                val minutes = toMinutes(counter.count.toLong(), counter.timeUnit)
                val roundedHours = roundedHours(minutes)
                if (roundedHours > 0) {
                    formatHours(roundedHours)
                } else {
                    minutes.toString()
                }
            }
        }
    }

    private fun formatCounterLabel(counter: Counter): String {
        val rawCaption = when (counter) {
            is Counter.CounterString -> {
                context.resources.getString(counter.resId)
            }
            is Counter.CounterPlural -> {
                // The count picks the plural form, so the caption grammar follows the same number
                // shown in the value view.
                context.resources.getQuantityString(counter.resId, counter.count)
            }
            is Counter.CounterDuration -> {
                val minutes = toMinutes(counter.count.toLong(), counter.timeUnit)
                val roundedHours = roundedHours(minutes)
                if (roundedHours > 0) {
                    // The plural form is chosen from the truncated hours, so 1.5 hours picks the
                    // form for 1.
                    context.resources.getQuantityString(R.plurals.global_hoursMinShort, roundedHours.toInt())
                } else {
                    context.resources.getQuantityString(R.plurals.global_minute, minutes)
                }
            }
        }

        return if (rawCaption.isNotEmpty()) {
            // This capitalizes only the first character and leaves the rest of the resource string
            // as written; an empty caption skips this step, because indexing it would throw.
            rawCaption[0].toUpperCase() + rawCaption.substring(1)
        } else {
            rawCaption
        }
    }

    fun bindCounter(counter: Counter) {
        counterValue.text = formatCounterValue(counter)
        counterCaption.text = formatCounterLabel(counter)

        // Any count of zero or below disables the whole view and draws it at half opacity,
        // including zero-length durations.
        val enabled = counter.count > 0
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    // Whole hours plus the remaining minutes rounded to 0, 0.5 or 1 hour; 0 below one hour
    private fun roundedHours(minutes: Int): Double {
        return if (minutes / 60 > 0) {
            val fullHours = (minutes / 60).toDouble()
            val minutesLeft = minutes % 60
            var roundValue = 1.0.toDouble()

            // Worked example: 135 minutes gives 2 full hours with 15 left, so the result is 2.5;
            // 170 minutes gives 2 hours with 50 left, so the result is 3.0; 75 minutes gives 1
            // hour with 15 left, so the result is 1.5.
            if (minutesLeft in 0..14) {
                roundValue = 0.0
            } else if (minutesLeft in 15..44) {
                roundValue = 0.5
            }

            fullHours + roundValue
        } else {
            0.0
        }

    }

    private fun toMinutes(duration: Long, timeUnit: TimeUnit): Int {
        // TimeUnit.convert truncates toward zero, so 119 seconds becomes 1 minute; toInt then
        // narrows the Long result.
        return TimeUnit.MINUTES.convert(duration, timeUnit).toInt()
    }

    /**
     * Each subtype keeps id and count in the base class so that bindCounter can read count without
     * knowing the kind; this view never reads id.
     */
    sealed class Counter(open val id: String, open val count: Int) {
        data class CounterString(override val id: String, override val count: Int, val resId: Int): Counter(id, count)
        data class CounterPlural(override val id: String, override val count: Int, val resId: Int): Counter(id, count)
        data class CounterDuration(override val id: String, override val count: Int, val timeUnit: TimeUnit): Counter(id, count)
    }
}
