package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Builds the intent that opens a screen, and opens it only when the builder holds what the screen
 * needs (isValid); an incomplete builder is a programming error and throws.
 */
abstract class CheckedIntentBuilder(protected val context: Context) {

    open fun isValid(): Boolean = hasRequiredParams()

    open fun hasRequiredParams(): Boolean = true

    abstract fun build(): Intent

    private fun checkedIntent(): Intent {
        check(isValid()) { "${javaClass.name}: required values are missing" }
        return build()
    }

    fun start() {
        val intent = checkedIntent()
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startForResult(requestCode: Int) {
        (context as Activity).startActivityForResult(checkedIntent(), requestCode)
    }
}
