/*
 * Adds a ValueAnimator.addListener overload that takes one lambda per listener event, each a no-op
 * by default, so callers name only the events they need. It registers a single
 * Animator.AnimatorListener that passes each event and its animator to the matching lambda.
 */
package com.lanvivan.common.android

import android.animation.Animator
import android.animation.ValueAnimator

fun ValueAnimator.addListener(
    onAnimationStartAction: (Animator) -> Unit = {},
    onAnimationEndAction: (Animator) -> Unit = {},
    onAnimationCancelAction: (Animator) -> Unit = {},
    onAnimationRepeatAction: (Animator) -> Unit = {}
) {
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            onAnimationRepeatAction(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            onAnimationEndAction(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationCancelAction(animation)
        }

        override fun onAnimationStart(animation: Animator) {
            onAnimationStartAction(animation)
        }
    })
}
