/*
 * Wraps the single listener slot of a view Animation in three optional lambdas. Callers pass only
 * the phases they care about, and any callback left null is skipped.
 */
package com.lanvivan.reader.book.utils

import android.view.animation.Animation

/**
 * Add callbacks for [Animation]
 */
fun Animation.setAnimationCallbacks(
        onStart: ((animation: Animation) -> Unit)? = null,
        onRepeat: ((animation: Animation) -> Unit)? = null,
        onEnd: ((animation: Animation) -> Unit)? = null) {
    // This replaces whatever listener the animation already had, because an Animation holds only
    // one listener.
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {
            onRepeat?.invoke(animation)
        }

        override fun onAnimationEnd(animation: Animation) {
            onEnd?.invoke(animation)
        }

        override fun onAnimationStart(animation: Animation) {
            onStart?.invoke(animation)
        }
    })
}
