/*
 * Calls endAction when the animator ends; assign endAction first, since it is lateinit.
 */
package com.lanvivan.common.android

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener : AnimatorListenerAdapter() {

  lateinit var endAction: () -> Unit

  override fun onAnimationEnd(animation: Animator) {
    endAction()
  }
}
