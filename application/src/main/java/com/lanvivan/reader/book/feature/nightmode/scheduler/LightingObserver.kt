/*
 * Reads the ambient light sensor and passes a callback a smoothed brightness on a quantized log
 * scale, together with the top of that scale. Each event is stored and readings more than 3
 * seconds older than the newest are dropped. The remaining readings are averaged, passed through
 * ln(x + 1), capped, and rounded to one of ten steps. Each event also restarts a 4-second timer
 * that, unless a newer event cancels it, resends that event's own reading quantized the same way.
 * Assigning the listener property handles sensor registration: startObserving sets it, and stop
 * clears it and cancels the pending timer.
 */
package com.lanvivan.reader.book.feature.nightmode.scheduler

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import com.lanvivan.common.android.sensorManager
import com.lanvivan.common.doNothing
import kotlin.math.ln
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class LightingObserver(context: Context) {

    private val sensorManager by lazy { context.sensorManager }
    private val sensor by lazy { sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) }

    private var points: MutableList<LightingPoint> = mutableListOf()

    // Logarithmic scale of the sensor's maximum range
    private val nightModePhoneMaxLux: Float by lazy {
        // The sensor's maximum range is capped at 8000 lux, and 8000 is also used when there is no
        // light sensor; for example, a 40000-lux sensor gives a ceiling of ln(8001) ≈ 8.99.
        val maxLux = sensor?.let { (it.maximumRange.coerceAtMost(NIGHT_MODE_LUX_MAX_PHONE_VALUE)) } ?: NIGHT_MODE_LUX_MAX_PHONE_VALUE

        return@lazy maxLux.logLux()
    }

    /**
     * Each assignment unregisters the previous listener before registering the new one at
     * SENSOR_DELAY_UI, so only one listener is active; assigning null only unregisters.
     */
    private var listener: SensorEventListener? by Delegates.observable<SensorEventListener?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (oldValue != null) sensorManager.unregisterListener(oldValue, sensor)
            if (newValue != null) sensorManager.registerListener(newValue, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun startObserving(action: (Float, Float) -> Unit) {
        listener = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                doNothing()
            }

            override fun onSensorChanged(event: SensorEvent) {
                // For a light sensor, values[0] is in lux and timestamp is in nanoseconds, which
                // matches the unit of POINTS_MAX_LIFE_TIME_NS.
                val lightP = LightingPoint(value = event.values[0], datetime = event.timestamp)

                accumulatePoint(lightP, action)

                scheduleResend(lightP, action)
            }

        }
    }

    fun stop() {
        listener = null
        resendTimer?.cancel()
    }

    /**
     * The new point always passes the filter, so the average is never taken over an empty list.
     */
    private fun accumulatePoint(lightP: LightingPoint, action: (Float, Float) -> Unit) {
        points.add(lightP)

        // delete old lightValues
        points = points
            .filter { it.datetime > (lightP.datetime - POINTS_MAX_LIFE_TIME_NS) }
            .toMutableList()

        // send averaged value to action
        val lightValue = points.map { it.value }.average().toFloat()
        action(lightValue.quantize(), nightModePhoneMaxLux)
    }

    private fun Float.quantize(): Float {
        val step = nightModePhoneMaxLux / NIGHT_MODE_LUX_DIV_STEP_COUNT
        val maxValue = this.logLux()
            .coerceAtMost(nightModePhoneMaxLux)

        // With a ceiling of 8.99 the step is about 0.999; a reading of 100 lux gives ln(101) ≈
        // 4.62, which rounds to step 5, about 4.99.
        return (maxValue / step).roundToInt() * step
    }

    data class LightingPoint(val value: Float, val datetime: Long)

    private var resendTimer: ResendLastEventTimer? = null

    private fun scheduleResend(lightP: LightingPoint, action: (Float, Float) -> Unit) {
        // Cancelling first keeps only one resend pending, so a burst of events fires a single
        // resend 4 seconds after the last event.
        resendTimer?.cancel()

        resendTimer = ResendLastEventTimer(POINTS_MAX_LIFE_TIME_MS) {
            action(lightP.value.quantize(), nightModePhoneMaxLux)
        }
        resendTimer?.start()
    }

    private fun Float.logLux() = ln(this + 1)

    companion object {
        private const val NIGHT_MODE_LUX_DIV_STEP_COUNT = 9
        private const val NIGHT_MODE_LUX_MAX_PHONE_VALUE = 8000f

        private const val POINTS_MAX_LIFE_TIME_MS = 4000L
        private const val POINTS_MAX_LIFE_TIME_NS = 3000L * 1000L * 1000L
    }

    class ResendLastEventTimer(
        millisInFuture: Long,
        private val onFinishAction: () -> Unit
    ) : CountDownTimer(millisInFuture, millisInFuture) {
        override fun onTick(millisUntilFinished: Long) {
            // do nothing
        }

        override fun onFinish() {
            onFinishAction()
        }
    }
}
