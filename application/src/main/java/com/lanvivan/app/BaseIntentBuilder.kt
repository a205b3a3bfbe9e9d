package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Builds the intent that opens a screen. A builder holds what its screen needs when isValid() is
 * true; build(), start() and startForResult() throw otherwise. Subclasses name their checks and
 * their intent factory in one of the forms below.
 */
abstract class BaseIntentBuilder {
    protected val context: Context
    private val fragment: Fragment?

    constructor(context: Context) {
        this.context = context
        this.fragment = null
    }

    constructor(fragment: Fragment) {
        this.context = fragment.requireContext()
        this.fragment = fragment
    }

    open fun isValid(): Boolean = canBuild()

    open fun canBuild(): Boolean = isEmpty()

    /** Comicbook2Activity's builder answers here whether it holds its comicbook. */
    open fun isEmpty(): Boolean = true

    open fun createIntent(): Intent = buildIntent()

    open fun buildIntent(): Intent = throw UnsupportedOperationException("${javaClass.name} builds no intent")

    /** Options for starting the activity, such as its enter and exit animations. */
    open fun createOptions(): Bundle? = null

    fun build(): Intent {
        check(isValid()) { "${javaClass.name}: required values are missing" }
        return createIntent()
    }

    fun start() {
        val intent = build()
        if (fragment == null && context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        fragment?.startActivity(intent, createOptions()) ?: context.startActivity(intent, createOptions())
    }

    fun startForResult(requestCode: Int) {
        val intent = build()
        fragment?.startActivityForResult(intent, requestCode, createOptions()) ?: (context as Activity).startActivityForResult(intent, requestCode, createOptions())
    }

    companion object {
        fun allNotNull(vararg values: Any?): Boolean = values.all { it != null }
    }
}
