/*
 * Fetches the activity's vibrator service each time it is invoked.
 */
package com.lanvivan.reader.book

import android.app.Activity
import android.os.Vibrator
import com.lanvivan.common.android.getVibrator

class VibratorProvider(private val activity: Activity) : () -> Vibrator {

    override fun invoke(): Vibrator {
        return activity.getVibrator()
    }
}
