/*
 * Forwards an Animator's start and end events to optional lambdas. Unset lambdas are ignored, and
 * other events are not overridden here.
 */
package com.lanvivan.reader.book.utils

import android.animation.Animator

class OnAnimationListener : SimpleAnimationListener() {
    var startAction: (() -> Unit)? = null
    var endAction: (() -> Unit)? = null

    override fun onAnimationStart(animation: Animator) {
        startAction?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        endAction?.invoke()
    }
}
