/*
 * Shows a promotional panel that asks the user to share an impression, with a title chosen by
 * source and an emotion image that changes on a timer. The constructor inflates the layout, binds
 * views and, when cached emotions exist, posts an EmotionCycler to a Handler. Every 1500 ms the
 * cycler loads a random emotion image, fades it in once loaded and fades it out 750 ms later. The
 * cycler reaches the view only through a weak reference, so it stops rescheduling once the view is
 * gone. Callers configure the panel by chaining setSource and hideNotNowButton, and receive taps
 * through two optional lambdas.
 */
package com.lanvivan.app.views

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.domain.model.Emotion
import com.lanvivan.utils.ImageLoadingListener
import com.lanvivan.utils.imageLoader
import java.lang.ref.WeakReference
import java.util.Random

class ImpressionPromoView : FrameLayout {

    @BindView(R.id.text_view_impression_promo_title) lateinit var textViewTitle: TextView
    @BindView(R.id.text_view_not_now) lateinit var textViewNotNow: TextView
    @BindView(R.id.image_impression_emotion) lateinit var imageViewEmotion: ImageView

    /**
     * These animators are assigned only outside edit mode, and fadeInEmotion and fadeOutEmotion
     * depend on them being set.
     */
    private lateinit var fadeIn: AnimatorSet
    private lateinit var fadeOut: ObjectAnimator

    /**
     * Called from the share click handler. While this is null, taps on the share text do nothing.
     */
    var onCreateImpressionClickListener: (() -> Unit)? = null
    var onNotNowClickListener: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        FrameLayout.inflate(context, R.layout.view_impression_promo, this)
        ButterKnife.bind(this)

        // If the cache returns null, no cycling starts and the image keeps whatever the layout
        // gives it.
        val emotions = Lanvivan.from(context).applicationComponent.availableEmotions().getCachedEmotions()
        if (emotions != null) {
            // The no-argument Handler uses the current thread's looper, so every cycle and fade
            // runs on the thread that built the view.
            val handler = Handler()
            val emotionCycler = EmotionCycler(this, handler, emotions)
            // Posting instead of calling run directly delays the first image load until a later
            // pass of the message loop, after the constructor has returned.
            handler.post(emotionCycler)
        }

        if (!isInEditMode) {
            fadeIn = AnimatorInflater.loadAnimator(context, R.animator.emoji_in) as AnimatorSet
            fadeOut = AnimatorInflater.loadAnimator(context, R.animator.emoji_out) as ObjectAnimator
        }
    }

    /**
     * Returns this so calls can be chained, for example setSource(Source.BOOK).hideNotNowButton().
     */
    fun setSource(source: ImpressionPromoView.Source): ImpressionPromoView {
        textViewTitle.setText(TitleSelector.resolveTitle(source, resources))
        return this
    }

    fun hideNotNowButton(): ImpressionPromoView {
        ViewUtils.hide(textViewNotNow)
        return this
    }

    @OnClick(R.id.text_view_share) fun onShareImpressionClick() {
        if (onCreateImpressionClickListener != null) {
            onCreateImpressionClickListener!!()
        }
    }

    @OnClick(R.id.text_view_not_now) fun onNotNowClick() {
        if (onNotNowClickListener != null) {
            onNotNowClickListener!!()
        }
    }

    private fun fadeInEmotion() {
        // Alpha is reset before the animator targets the image, so each cycle starts from a fully
        // opaque image whatever the last animation left.
        imageViewEmotion.alpha = 1f
        fadeIn.setTarget(imageViewEmotion)

        // Any exception from starting the animator is swallowed, so one failed fade does not stop
        // the cycle.
        try {
            fadeIn.start()
        } catch (e: Exception) {
        }

    }

    private fun fadeOutEmotion() {
        fadeOut.setTarget(imageViewEmotion)
        fadeOut.start()
    }

    /**
     * Chooses the title. BOOK and READER_BELOW_95 each map to one fixed string, and
     * READER_ABOVE_95 picks a random entry from a string array.
     */
    enum class Source {
        BOOK,
        READER_BELOW_95,
        READER_ABOVE_95;
    }

    /**
     * Holds the handler and the emotion list strongly but the view only weakly, so its pending
     * posts do not keep the view alive.
     */
    private class EmotionCycler(impressionPromoView: ImpressionPromoView, private val handler: Handler, private val emotions: List<Emotion>) : Runnable {
        private val viewReference: WeakReference<ImpressionPromoView> = WeakReference(impressionPromoView)

        override fun run() {
            val view = viewReference.get()
            if (view != null) {

                // Runs after the image has loaded: it fades the image in, then schedules the
                // fade-out 750 ms later, and each step checks the weak reference again.
                var listener = ImageLoadingListener({
                    val impressionPromoViewRef: ImpressionPromoView? = viewReference.get()

                    if (impressionPromoViewRef != null) {
                        impressionPromoViewRef.fadeInEmotion()
                        // wait and start fade out
                        handler.postDelayed(Runnable{
                            val impressionPromoViewRef2: ImpressionPromoView? = viewReference.get()
                            if (impressionPromoViewRef2 != null) {
                                impressionPromoViewRef2.fadeOutEmotion()
                            }
                        }, 750)
                    }
                }, null)

                imageLoader(true).displayImage(TitleSelector.selectEmotion(emotions).imageUrl, view.imageViewEmotion, listener)
                // The next cycle is scheduled whether or not loading has finished. If an image
                // loads at time L after the cycle starts, it fades out at L+750 and the next load
                // begins at 1500.
                handler.postDelayed(this, 1500)
            }
        }

        companion object

    }

    companion object TitleSelector {
        private val random = Random()

        /**
         * Picks an index uniformly at random and retries while the emotion isStucked. The list
         * must be non-empty, because nextInt(0) throws, and must contain at least one emotion that
         * is not stuck, or the loop never ends.
         */
        private fun selectEmotion(list: List<Emotion>): Emotion {
            var emotion: Emotion = list[random.nextInt(list.size)]
            while (emotion.isStucked) {
                emotion = list[random.nextInt(list.size)]
            }
            return emotion
        }

        private fun resolveTitle(source: ImpressionPromoView.Source, resources: Resources): String {


            return when (source) {
                ImpressionPromoView.Source.BOOK -> resources.getString(R.string.impression_from_book_title)
                ImpressionPromoView.Source.READER_BELOW_95 -> resources.getString(R.string.impression_from_reader_below_treshold)
                ImpressionPromoView.Source.READER_ABOVE_95 -> {
                    // With three titles, nextInt(3) returns 0, 1 or 2, so each title is equally
                    // likely.
                    val titles: Array<String>  = resources.getStringArray(R.array.impression_from_reader_titles)
                    titles[random.nextInt(titles.size)]
                }
            }
        }
    }
}
