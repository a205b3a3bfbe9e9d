/*
 * Holds the result code and returned Intent; isSuccess is true only for RESULT_OK.
 */
package com.lanvivan.common.android.rxresult

import android.app.Activity
import android.content.Intent

data class ActivityResult internal constructor(
        val resultCode: Int,
        val data: Intent?) {

    val isSuccess: Boolean
        get() = resultCode == Activity.RESULT_OK
}
