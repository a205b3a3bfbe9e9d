/*
 * Drives night mode from light readings: the mode is on when the quantized log brightness is at or
 * below luxThreshold times the scale ceiling. A broadcast goes out only when this state differs
 * from the last one. Because the state starts as null, the first reading always broadcasts, and
 * dispose resets it to null without broadcasting.
 */
package com.lanvivan.reader.book.feature.nightmode.scheduler

import android.content.Context
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.feature.nightmode.NightModeReceiver
import kotlin.properties.Delegates

class LightingScheduler(
    private val context: Context,
    private val luxThreshold: Float,
) : NightModeScheduler {

    private val observer by lazy { LightingObserver(context) }

    private var isSwitchedOn: Boolean? by Delegates.observable<Boolean?>(null) { _, oldValue, newValue ->
        if (newValue != oldValue && newValue != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "LightingScheduler", "NightModeReceiver.sendSwitchEvent($newValue)", null)
            }
            NightModeReceiver.sendSwitchBroadcast(context, newValue)
        }
    }

    private fun isBelowThreshold(lux: Float, maxLux: Float): Boolean {
        // For example, a threshold of 0.3 with a ceiling of 8.99 gives 2.70, so 5 lux, which
        // quantizes to about 2.0, counts as on.
        return lux <= maxLux * luxThreshold
    }

    override fun schedule() {
        observer.startObserving { lux, maxLux ->
            isSwitchedOn = isBelowThreshold(lux, maxLux)
        }
    }

    override fun dispose() {
        observer.stop()
        isSwitchedOn = null
    }

}
