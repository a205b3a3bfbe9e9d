/*
 * Turns each SMS-received Intent into an Observable that logs at VERBOSE, then emits, one by one,
 * each code of expectedOtpLength digits that SmsOtpDetector finds in it.
 */
package com.lanvivan.app.login

import android.content.Intent
import com.lanvivan.common.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ObserveOtpLambda(private val expectedOtpLength: Int) : Function1<Intent, ObservableSource<String>> {
    override fun invoke(input: Intent): ObservableSource<String> {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SmsOtpDetector", "observeOtp(): sms received, try to detect code", null)
        }
        return Observable.fromIterable(SmsOtpDetector.extractOtpCodesFrom(input, expectedOtpLength))
    }
}
