/*
 * Relays the app's SWITCH_NIGHT_MODE broadcast to a callback with its on/off flag; the companion
 * builds and sends that broadcast using the same action and extra key.
 */
package com.lanvivan.reader.book.feature.nightmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NightModeReceiver(private val onHandleSwitchNightMode: (active: Boolean) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without the extra are ignored, so the false default is never used.
        if (intent.hasExtra(ALARM_RECEIVER_SWITCH_ON)) {
            val active = intent.getBooleanExtra(ALARM_RECEIVER_SWITCH_ON, false)
            onHandleSwitchNightMode(active)
        }
    }

    companion object {
        private const val ALARM_RECEIVER_SWITCH_ON = "alarm.receiver.switch.on"

        fun createSwitchIntent(switchOn: Boolean): Intent = Intent()
            .setAction("com.lanvivan.app.reader.nightmode.SWITCH_NIGHT_MODE")
            .putExtra(ALARM_RECEIVER_SWITCH_ON, switchOn)

        fun sendSwitchBroadcast(context: Context, switchOn: Boolean) {
            context.applicationContext.sendBroadcast(createSwitchIntent(switchOn))
        }
    }
}
