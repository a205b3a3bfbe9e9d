/*
 * Base for builders that create an Intent and start it from a Context, with optional activity
 * options. Subclasses supply createIntent and may override getActivityOptions, and both start
 * methods call them again on every start.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lanvivan.common.logger.Logger

abstract class IntentBuilder(protected val context: Context) {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    abstract fun createIntent(): Intent

    open fun getActivityOptions(): Bundle? = null

    /**
     * @see Context.startActivity
     */
    open fun startActivity() {
        context.startActivity(createIntent(), getActivityOptions())
    }

    /**
     * @see Activity.startActivityForResult
     * @see startActivity
     */
    open fun startActivityForResult(requestCode: Int) {
        // Only an Activity can receive a result. For any other Context the call logs a warning and
        // falls back to a plain start, so requestCode is dropped and no result comes back.
        if (context is Activity) {
            context.startActivityForResult(createIntent(), requestCode, getActivityOptions())
        } else {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "IntentBuilder", "startForResult(): context must be instance of Activity!", null)
            }
            context.startActivity(createIntent(), getActivityOptions())
        }
    }
}
