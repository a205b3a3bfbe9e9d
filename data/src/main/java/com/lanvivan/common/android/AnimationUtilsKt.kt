/*
 * Gives View and Animator extensions for building, tuning and chaining property animations.
 * ObjectAnimator factories cover alpha, rotation, scale and translation, and the with* setters
 * return the same Animator so calls chain before grouping with playInSequence or playTogether. The
 * bounce, rotate and fade helpers run two ViewPropertyAnimator steps, starting the second from the
 * first's end action.
 */
package com.lanvivan.common.android

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator

/**
 * Only a ValueAnimator has update listeners, so any other Animator comes back unchanged; a null
 * listener still adds a listener that does nothing.
 */
fun Animator.addUpdateListener2(listener: ((ValueAnimator) -> Unit)?): Animator {
    if (this is ValueAnimator) {
        addUpdateListener {
            listener?.invoke(it)
        }
    }
    return this
}

fun View.createAlphaAnimator(valueFrom:Float, valueTo:Float): Animator {
    return ObjectAnimator.ofFloat(this, View.ALPHA, valueFrom, valueTo)
}

/**
 * Shrinks to 95% in 100 ms, then restoreScale grows the view back to 100% in another 100 ms.
 */
fun View.animateBounce() {
    animate()
        .scaleX(0.95f)
        .scaleY(0.95f)
        .setDuration(100)
        .withEndAction {
            restoreScale()
        }
        .start()
}

private fun View.restoreScale() {
    animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(100)
        .start()
}

fun View.animateRevealIn() {
    show()
    // The reveal is centred on the view's middle and sized from its current width and height;
    // before layout both are 0, so the radius stays 0.
    circularReveal(
        show = true,
        centerX = width / 2,
        centerY = height / 2,
        onEnd = null
    )
}

fun View.circularReveal(
    show: Boolean,
    centerX: Int,
    centerY: Int,
    onEnd: (() -> Unit)? = null
) {
    // Showing grows the radius from 0 to the longer side and hiding shrinks it back: a 200x100
    // view goes from 0 to 200, or from 200 to 0.
    val startRadius = if (show) 0 else Math.max(width, height)
    val endRadius = if (show) Math.max(width, height) else 0

    try {
        ViewAnimationUtils.createCircularReveal(
            this,
            centerX,
            centerY,
            startRadius.toFloat(),
            endRadius.toFloat()
        ).apply {
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            start()
        }
    } catch (e: IllegalStateException) {
        // If creating or starting the reveal throws IllegalStateException, onEnd still runs, so
        // callers waiting on it carry on.
        e.printStackTrace()
        onEnd?.invoke()
    }
}

/**
 * rotation() is absolute and rotateBack sets -deg, not 0: with deg 15, the view turns to 15 in 100
 * ms, then to -15 in another 100 ms.
 */
fun View.animateRotate(deg: Float) {
    animate()
        .rotation(deg)
        .setDuration(100)
        .withEndAction {
            rotateBack(deg)
        }
        .start()
}

private fun View.rotateBack(deg: Float) {
    animate()
        .rotation(-deg)
        .setDuration(100)
        .start()
}

fun View.fadeInAndOut(duration: Int?, onStatesChangedAction: (() -> Unit)?) {
    // A null or 0 duration skips the animation but still runs the action once, right away.
    if (duration == null || duration == 0) {
        onStatesChangedAction?.invoke()
        return
    }

    // Each half lasts duration / 2 in whole milliseconds, so 301 gives 150 out and 150 in; the
    // action runs between the halves, while the view is transparent.
    animate()
        .alpha(0.0f)
        .setDuration((duration / 2).toLong())
        .withEndAction {
            fadeBackIn(
                onStatesChangedAction,
                duration
            )
        }
        .start()
}

private fun View.fadeBackIn(onStatesChangedAction: (() -> Unit)?, duration: Int) {
    onStatesChangedAction?.invoke()
    animate()
        .alpha(1f)
        .setDuration((duration / 2).toLong())
        .start()
}

fun playInSequence(vararg items: Animator): AnimatorSet = AnimatorSet().apply {
    playSequentially(*items)
}

fun playTogether(vararg items: Animator): AnimatorSet = AnimatorSet().apply {
    playTogether(*items)
}

fun View.createRotationAnimator(valueFrom:Float, valueTo:Float): Animator {
    return ObjectAnimator.ofFloat(this, View.ROTATION, valueFrom, valueTo)
}

fun View.createScaleAnimator(
    valueFrom:Float,
    valueTo:Float,
    updateListener: ((ValueAnimator) -> Unit)? = null
): Animator {

    val scaleAnimator : AnimatorSet = AnimatorSet()

    val scaleAnimatorX = ObjectAnimator.ofFloat(this, View.SCALE_X, valueFrom, valueTo)

    val scaleAnimatorY = ObjectAnimator.ofFloat(this, View.SCALE_Y, valueFrom, valueTo)
    // Only the Y animator reports updates; it shares the X animator's value range, so one listener
    // covers both axes.
    scaleAnimatorY.addUpdateListener2 (updateListener)

    scaleAnimator.playTogether(scaleAnimatorX, scaleAnimatorY)

    return scaleAnimator

}

// Runs the action and starts the animator, restarting it after every end that is not a cancel.
fun Animator.runAfterEnd(action: (() -> Unit)?):Animator {
    // Cancel also triggers onAnimationEnd, so a canceled run is not restarted and the loop stops.
    addListener(object : AnimatorListenerAdapter() {
        private var canceled = false

        override fun onAnimationStart(animation: Animator) {
            canceled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if (canceled) return
            action?.invoke()
            // This start() belongs to the enclosing Animator, so the same animator restarts and
            // the action runs once per cycle, including the first.
            start()
        }
    })
    action?.invoke()
    start()
    return this
}

fun View.createTranslationXAnimator(valueFrom:Float, valueTo:Float): Animator {
    return ObjectAnimator.ofFloat(this, View.TRANSLATION_X, valueFrom, valueTo)
}

fun View.createTranslationYAnimator(valueFrom:Float, valueTo:Float): Animator {
    return ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, valueFrom, valueTo)
}

/**
 * These setters return the receiver, e.g. createAlphaAnimator(0f,
 * 1f).withDuration(300).withStartDelay(50) is one chained expression.
 */
fun Animator.withStartDelay(delay: Long):Animator {
    setStartDelay(delay)
    return this
}

fun Animator.withDuration(duration: Long):Animator {
    setDuration(duration)
    return this
}

fun Animator.withInterpolator(interpolator: TimeInterpolator?) : Animator {
    setInterpolator(interpolator)
    return this
}

fun Animator.addAnimatorListener(
    onAnimationRepeat: ((Animator) -> Unit)? = null,
    onAnimationEnd: ((Animator) -> Unit)? = null,
    onAnimationCancel: ((Animator) -> Unit)? = null,
    onAnimationPause: ((Animator) -> Unit)? = null,
    onAnimationStart: ((Animator) -> Unit)? = null,
    onAnimationResume: ((Animator) -> Unit)? = null
): Animator {
    addListener(object : AnimatorListenerAdapter() {

        override fun onAnimationRepeat(animation: Animator) {
            onAnimationRepeat?.invoke(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd?.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationCancel?.invoke(animation)
        }

        override fun onAnimationPause(animation: Animator) {
            onAnimationPause?.invoke(animation)
        }

        override fun onAnimationStart(animation: Animator) {
            onAnimationStart?.invoke(animation)
        }

        override fun onAnimationResume(animation: Animator) {
            onAnimationResume?.invoke(animation)
        }
    })

    return this
}

/**
 * Draws attention to the view: with [highlight] it fades out and back in once, after
 * [delayMillis]; without it, any running highlight stops and the view is shown fully.
 */
fun View.highlight(highlight: Boolean, delayMillis: Long) {
    animate().cancel()
    alpha = 1f
    if (highlight) {
        // The ViewPropertyAnimator starts by itself without start(). The view dims to 30% over 200
        // ms after the delay, then returns to full in 200 ms; the second step resets the delay
        // because the animator keeps the one set earlier.
        animate().alpha(0.3f).setStartDelay(delayMillis).setDuration(200)
            .withEndAction { animate().alpha(1f).setStartDelay(0).setDuration(200) }
    }
}
