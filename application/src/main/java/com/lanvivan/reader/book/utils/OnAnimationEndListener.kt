/*
 * Runs endAction when an Animator ends; assign it before then, or an exception is thrown.
 */
package com.lanvivan.reader.book.utils

import android.animation.Animator

class OnAnimationEndListener : SimpleAnimationListener() {
    lateinit var endAction: () -> Unit

    override fun onAnimationEnd(animation: Animator) {
        endAction.invoke()
    }
}
