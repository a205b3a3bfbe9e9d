/*
 * Holds an emotions card whose slider, top-progress and impression-proposal children are found
 * lazily by id, plus three nullable callbacks that the separate handler classes forward to. Each
 * callback is a no-op while unset.
 */
package com.lanvivan.app.views

import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.domain.model.Emotion
import kotlin.LazyThreadSafetyMode.NONE

class BookEmotionsView protected constructor(): LinearLayout(null) {

    val root: CardView by lazy(NONE) { findViewById<View>(R.id.bookEmotionsCardView) as CardView }
    private val emotionSliderView by lazy(NONE) { findViewById<View>(R.id.emotionSliderView) as EmotionSliderView }
    private val emotionTopProgressView by lazy(NONE) { findViewById<View>(R.id.emotionTopProgressView) as EmotionTopProgressView }
    private val impressionProposalView by lazy(NONE) { findViewById<View>(R.id.impressionProposalView) as ImpressionProposalView }

    var onImpressionsCounterClick: (() -> Unit)? = null

    var onCreateImpressionClickListener: (() -> Unit)? = null

    var onCreateImpressionWithEmotionClickListener: ((Emotion) -> Unit)? = null

    /**
     * Groups one show flag per child part, and nothing in this class reads them.
     */
    data class ViewsVisibility(
        val showEmotionSlider: Boolean,
        val showImpressionPromo: Boolean,
        val showEmotionTopProgress: Boolean
    )

    companion object
}
