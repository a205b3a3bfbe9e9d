/*
 * Calls startAction when the animator starts; startAction is lateinit and must be assigned before
 * then.
 */
package com.lanvivan.common.android

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationStartListener : AnimatorListenerAdapter() {

  lateinit var startAction: () -> Unit

  override fun onAnimationStart(animation: Animator) {
    startAction()
  }
}
