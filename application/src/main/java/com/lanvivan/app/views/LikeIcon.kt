/*
 * Draws a like toggle from five stacked ImageViews: red and white halves plus a right outline. It
 * switches between liked and unliked either instantly or with a two-stage padding animation.
 * updateLiked is the entry point: it ignores a repeat of the current state and cancels running
 * animators, then applyLiked or applyUnliked stores the flag and either animates at 100 ms per
 * stage or sets final visibility, padding and color directly. Each animated switch squeezes one
 * half away through padding until the first animator hits 0, then swaps visibility and starts a
 * second animator that reveals the other side. halfWidth is 0 until the companion setHalfWidth
 * assigns it, so it must be set first.
 */
package com.lanvivan.app.views

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lanvivan.common.android.animateColor
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show

class LikeIcon : RelativeLayout {

	enum class Size(val value: Int) {
		SMALL(0),
		NORMAL(1)
	}

	protected constructor() : super(null)

	/**
	 * Hold the most recently started animators so cancelAnimations can stop them; the second-stage
	 * animators are stored only once the first stage reaches 0.
	 */
	private var leftRedPaddingAnimator: ValueAnimator? = null
	private var leftRedOffsetAnimator: ValueAnimator? = null
	private var rightWhitePaddingAnimator: ValueAnimator? = null
	private var rightWhiteOffsetAnimator: ValueAnimator? = null

	lateinit var leftRed: ImageView
	lateinit var rightRed: ImageView
	lateinit var leftWhite: ImageView
	lateinit var rightWhite: ImageView
	lateinit var rightOutline: ImageView
    private var rightWhiteLikedOffset = 0
    private var rightWhiteUnlikedOffset = 0
    private var leftRedUnlikedOffset = 0
    private var leftRedLikedOffset = 0

	private var halfWidth = 0
	/**
	 * Current state that updateLiked compares against; since it starts false, an initial
	 * updateLiked(false) does nothing.
	 */
	private var liked = false


	/**
	 * With halfWidth 40, leftRed's left padding runs 0 to 40, squeezing the red half out, and then
	 * the right white half and outline have their right padding run 40 to 0, revealing them.
	 */
	private fun animateUnlike(duration: Long) {
		ValueAnimator.ofInt(halfWidth, 0).apply {
			this.duration = duration
			interpolator = DecelerateInterpolator(0.5f)
			addUpdateListener {
				leftRed.setPadding(halfWidth - it.animatedValue as Int, 0, 0, 0)

				// The first stage is finished, so red is hidden and the second stage is chained
				// from inside this listener rather than started in parallel.
				if ((it.animatedValue as Int) == 0) {
					leftRed.hide()
					rightWhite.show()
					rightOutline.show()

					val animator = ValueAnimator.ofInt(0, halfWidth)
					animator.duration = duration
					animator.interpolator = AccelerateInterpolator(0.5f)
					animator.addUpdateListener {

						rightWhite.setPadding(0, 0, halfWidth - it.animatedValue as Int, 0)
						rightOutline.setPadding(0, 0, halfWidth - it.animatedValue as Int, 0)
						if ((it.animatedValue as Int) == halfWidth) {
							rightRed.hide()
						}
					}

					animator.start()
					rightWhitePaddingAnimator = animator

					rightWhiteOffsetAnimator = rightWhite.animateColor(rightWhiteUnlikedOffset, rightWhiteLikedOffset, duration)

				}
			}

			start()

			leftRedPaddingAnimator = this
		}

		// The white left half is shown at once so it sits behind the shrinking red half.
		leftWhite.show()
		leftRedOffsetAnimator = leftRed.animateColor(leftRedUnlikedOffset, leftRedLikedOffset, duration)
	}

	/**
	 * Mirrors animateUnlike: the white right half and outline are squeezed out first, then the red
	 * left half is revealed from the left, and leftWhite is hidden once it is fully covered.
	 */
	private fun animateLike(duration: Long) {
		ValueAnimator.ofInt(halfWidth, 0).apply {
			this.duration = duration
			interpolator = DecelerateInterpolator(0.5f)
			addUpdateListener {
				rightWhite.setPadding(0, 0, halfWidth - it.animatedValue as Int, 0)
				rightOutline.setPadding(0, 0, halfWidth - it.animatedValue as Int, 0)
				if ((it.animatedValue as Int) == 0) {
					rightWhite.hide()
					rightOutline.hide()
					leftRed.show()

					val animator = ValueAnimator.ofInt(0, halfWidth)
					animator.duration = duration
					animator.interpolator = AccelerateInterpolator(0.5f)
					animator.addUpdateListener {
						leftRed.setPadding(halfWidth - it.animatedValue as Int, 0, 0, 0)
						if ((it.animatedValue as Int) == halfWidth) {
							leftWhite.hide()
						}
					}

					animator.start()
					leftRedPaddingAnimator = animator

					leftRedOffsetAnimator = leftRed.animateColor(leftRedLikedOffset, leftRedUnlikedOffset, duration)
				}
			}
			start()

			rightWhitePaddingAnimator = this
		}

		rightWhiteOffsetAnimator = rightWhite.animateColor(rightWhiteLikedOffset, rightWhiteUnlikedOffset, duration)

		// The red right half is shown immediately, under the white right half that is being
		// squeezed away.
		rightRed.show()
	}


	/**
	 * Always animates; callers wanting an instant change use updateLiked with animate false.
	 */
	fun setLiked(liked: Boolean) {
		updateLiked(liked, animate = true)
	}

	private fun cancelAnimations() {
		rightWhiteOffsetAnimator?.cancel()
		leftRedOffsetAnimator?.cancel()
		leftRedPaddingAnimator?.cancel()
		rightWhitePaddingAnimator?.cancel()
	}

	fun updateLiked(liked: Boolean, animate: Boolean) {
		if (this.liked == liked) return
		// Stops the previous switch's animators so their listeners no longer change padding or
		// visibility while the new switch runs.
		cancelAnimations()

		if (liked) {
			applyLiked(animate)
		} else {
			applyUnliked(animate)
		}
	}

	private fun applyUnliked(animate: Boolean) {
		this.liked = false
		if (animate) {
			animateUnlike(100)
		} else {
			// The instant path sets the end state of animateUnlike directly, and animateColor runs
			// with a 0 ms duration.
			rightWhite.show()
			rightWhite.setPadding(0, 0, 0, 0)
			rightOutline.show()
			rightOutline.setPadding(0, 0, 0, 0)
			leftWhite.show()
			rightWhite.animateColor(rightWhiteUnlikedOffset, rightWhiteLikedOffset, 0L)
			leftRed.hide()
			rightRed.hide()
			leftRed.animateColor(leftRedUnlikedOffset, leftRedLikedOffset, 0L)
		}
	}

	private fun applyLiked(animate: Boolean) {
		this.liked = true
		if (animate) {
			animateLike(100)
		} else {
			rightWhite.hide()
			rightOutline.hide()
			leftWhite.hide()
			rightWhite.animateColor(rightWhiteLikedOffset, rightWhiteUnlikedOffset, 0L)
			rightRed.show()
			leftRed.show()
			leftRed.setPadding(0, 0, 0, 0)
			leftRed.animateColor(leftRedLikedOffset, leftRedUnlikedOffset, 0L)
		}
	}

	companion object {
		/**
		 * Lets code outside the instance, such as LikeIconHalfWidthAction, assign the private
		 * halfWidth.
		 */
		fun setHalfWidth(icon: LikeIcon, value: Int) {
			icon.halfWidth = value
		}
	}
}
