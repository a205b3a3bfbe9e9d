/*
 * Runs startAction when an Animator starts; assign it before then, or an exception is thrown.
 */
package com.lanvivan.reader.book.utils

import android.animation.Animator

class OnAnimationStartListener : SimpleAnimationListener() {
    lateinit var startAction: () -> Unit

    override fun onAnimationStart(animation: Animator) {
        startAction.invoke()
    }
}
