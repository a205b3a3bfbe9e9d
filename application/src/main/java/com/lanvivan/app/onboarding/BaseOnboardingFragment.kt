/*
 * Base for onboarding steps: inflates a shared layout that holds a list container and a next
 * button, binds both in onViewCreated, and slides the button in or out vertically. Subclasses must
 * call super.onViewCreated before touching either view, since both are lateinit. The out-animator
 * is kept so that a later slide-in can cancel it while it is still running.
 */
package com.lanvivan.app.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvivan.R
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.common.android.createTranslationYAnimator
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.android.withDuration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

internal abstract class BaseOnboardingFragment : Fragment() {

    companion object {}

    protected lateinit var contentContainer: LoadableRecyclerView
    protected lateinit var nextButton: LoadingButton
    /**
     * Last slide-out started; it is not cleared when that animation finishes, only when a slide-in
     * runs.
     */
    private var nextButtonOutAnimator: Animator? = null

    protected fun setNextButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            animateNextButtonIn()
        } else {
            animateNextButtonOut()
        }
    }

    /**
     * Does nothing if the button is already hidden. Otherwise it moves the button down by its
     * height plus its bottom margin, e.g. 48px + 16px = 64px, then hides it when the animation
     * ends.
     */
    private fun animateNextButtonOut() {
        if (nextButton.isVisible()) {
            val bottomMargin = (nextButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            val destinationValue = nextButton.height.toFloat() + bottomMargin
            val animator = nextButton.createTranslationYAnimator(0f, destinationValue).withDuration(250L)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = nextButton.hide()
            })

            nextButtonOutAnimator = animator
            animator.start()
        }
    }

    /**
     * Starts one button height below and returns to 0 translation, showing the button as soon as
     * the animation starts; it is skipped if the button is still visible after the cancel.
     */
    private fun animateNextButtonIn() {
        // A slide-out still running is ended first, which hides the button so it can slide back in.
        nextButtonOutAnimator?.cancel()
        nextButtonOutAnimator = null
        if (!nextButton.isVisible()) {
            val animator = nextButton.createTranslationYAnimator(nextButton.height.toFloat(), 0f).withDuration(250L)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) = nextButton.show()
            })

            animator.start()
        }
    }

    /**
     * Returns the receiver so it can sit in the container's builder chain, as
     * BooksSelectionOnboardingFragment does.
     */
    fun LoadableRecyclerView.applyFlexboxLayout(): LoadableRecyclerView {
        // Flexbox layout options
        layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
        }

        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_onboarding_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentContainer = view.findViewById(R.id.container)
        nextButton = view.findViewById(R.id.next_button)
    }
}
