/*
 * Debounces broadcasts: each intent cancels and restarts a one-shot timer, so finishAction runs
 * only after timeoutMillis pass with no further broadcast.
 */
package com.lanvivan.app.presenters.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer

class AuthorSubscriptionUpdatedReceiver(
    private val timeoutMillis: Long,
    private val finishAction: () -> Unit,
) : BroadcastReceiver() {
    private var timer: CountDownTimer? = null

    override fun onReceive(context: Context, intent: Intent) {
        timer?.cancel()
        // The tick interval equals the whole duration, so onTick has nothing to do and only
        // onFinish matters.
        timer = object : CountDownTimer(timeoutMillis, timeoutMillis) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                finishAction.invoke()
            }
        }.apply { start() }
    }
}
