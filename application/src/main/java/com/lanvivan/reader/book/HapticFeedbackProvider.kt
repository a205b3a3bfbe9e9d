/*
 * Reports, on each call, whether the activity has haptic feedback enabled.
 */
package com.lanvivan.reader.book

import android.app.Activity
import com.lanvivan.common.android.isHapticFeedbackEnabled

class HapticFeedbackProvider(private val activity: Activity) : () -> Boolean {

    override fun invoke(): Boolean {
        return activity.isHapticFeedbackEnabled
    }
}
