/*
 * A banner view that inflates the given layout into itself, titles it by Source and forwards taps
 * on its share and not-now texts to two optional callbacks. While emotions are available, a
 * Handler loop on the constructing thread keeps swapping a random emotion image into
 * imageViewEmotion and running the fade-in and fade-out animators on it. The child views are
 * looked up lazily without synchronization, so they must be touched only on the UI thread and only
 * after the inflate in init. setTitleSource and hideNotNow return the view so calls can be
 * chained.
 */
package com.lanvivan.app.views

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Emotion
import com.lanvivan.utils.ImageLoadingListener
import com.lanvivan.utils.imageLoader
import java.lang.ref.WeakReference
import java.util.Random

abstract class ImpressionProposalView private constructor(
    context: Context,
    attrs: AttributeSet?,
    layoutId: Int
) : FrameLayout(context, attrs) {

    /**
     * Left null, a tap on the matching text does nothing.
     */
    var onCreateImpressionClickListener: (() -> Unit)? = null
    var onNotNowClickListener: (() -> Unit)? = null

    val backgroundContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.impression_proposal_background) as ViewGroup }
    val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.impression_proposal_title) as TextView }
    val imageViewEmotion: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.impression_proposal_emotion) as ImageView }
    val textViewNotNow: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.impression_proposal_not_now) as TextView }
    val textViewShare: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.impression_proposal_share) as TextView }

    enum class Source {
        BOOK, READER_BELOW_95, READER_ABOVE_95
    }

    private lateinit var fadeIn: AnimatorSet
    private lateinit var fadeOut: ObjectAnimator


    init {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)

        // Inflation must come before any lazy child lookup below, or findViewById would return
        // null and the cast would fail.
        View.inflate(context, layoutId, this)

        val emotions = Lanvivan.get(context).component().emotionsProvider().emotions()
        // With no emotions the loop is never started and the emotion image stays as inflated.
        if (emotions != null) {
            val handler = Handler()
            handler.post(AnimationRunnable(this, handler, emotions))
        }

        // Layout previews skip loading the animators, leaving both lateinit fields unset.
        if (!isInEditMode) {
            fadeIn = AnimatorInflater.loadAnimator(context, R.animator.impression_proposal_fade_in) as AnimatorSet
            fadeOut = AnimatorInflater.loadAnimator(context, R.animator.impression_proposal_fade_out) as ObjectAnimator
        }

        textViewShare.setOnClickListener{ onCreateImpressionClick(it)}
        textViewNotNow.setOnClickListener{ onNotNowClick(it)}
    }


    private fun onCreateImpressionClick(view: View) {
        onCreateImpressionClickListener?.invoke()
    }

    private fun onNotNowClick(view: View) {
        onNotNowClickListener?.invoke()
    }

    private fun startFadeIn() {
        // Opacity is reset to full before the fade-in set takes the image as its target, and any
        // exception from starting it is ignored.
        imageViewEmotion.alpha = 1f
        fadeIn.setTarget(imageViewEmotion)

        try {
            fadeIn.start()
        } catch (e: Exception){
        }
    }

    private fun startFadeOut() {
        fadeOut.setTarget(imageViewEmotion)
        fadeOut.start()
    }

    fun setTitleSource(source: Source): ImpressionProposalView {
        val res = resources
        textViewTitle.text = getTitleText(source, res)
        return this
    }

    fun hideNotNow(): ImpressionProposalView {
        textViewNotNow.visibility = View.GONE
        return this
    }

    // Repeatedly shows a random emotion image, fading it in and then out.
    private class AnimationRunnable(
        view: ImpressionProposalView,
        private val handler: Handler,
        private val emotions: List<Emotion>
    ) : Runnable {

        private val viewReference = WeakReference(view)

        override fun run() {
            // Once the view has been collected, the runnable returns without reposting, which ends
            // the loop; the weak reference keeps pending posts from holding the view alive.
            val view = viewReference.get() ?: return

            val loader = imageLoader(true)
            loader.displayImage(
                pickRandomEmotion(emotions).imageUrl,
                view.imageViewEmotion,
                ImageLoadingListener({
                    // When the listener's first callback fires, the image fades in and, 750 ms
                    // later, fades out if the view still exists.
                    viewReference.get()?.let { view ->
                        view.startFadeIn()
                        handler.postDelayed({ viewReference.get()?.startFadeOut() }, 750)
                    }
                }, null)
            )
            // The next cycle is scheduled 1500 ms after this one starts, independent of when the
            // image finishes loading.
            handler.postDelayed(this, 1500)
        }

        companion object
    }

    companion object {
        private val random = Random()

        // Picks a random emotion that is not stuck.
        private fun pickRandomEmotion(list: List<Emotion>): Emotion {
            // Draws uniformly and redraws on a stuck emotion; an empty list makes nextInt throw
            // IllegalArgumentException.
            var emotion = list[random.nextInt(list.size)]
            while (emotion.isStucked) {
                emotion = list[random.nextInt(list.size)]
            }
            return emotion
        }

        private fun getTitleText(titleSource: Source, res: Resources): String {
            return when (titleSource) {
                ImpressionProposalView.Source.BOOK -> res.getString(R.string.impression_proposal_title_book)
                ImpressionProposalView.Source.READER_BELOW_95 -> res.getString(R.string.impression_proposal_title_reader_below_95)
                ImpressionProposalView.Source.READER_ABOVE_95 -> {
                    val texts = res.getStringArray(R.array.impression_proposal_title_reader_above_95)
                    // Each call draws anew from the shared Random, so reapplying READER_ABOVE_95
                    // can show a different title.
                    texts[random.nextInt(texts.size)]
                }
            }
        }
    }


}
