/*
 * Forwards a picked Emotion to view's emotion listener, where invoke and onEmotionSelected behave
 * the same and view must be set first.
 */
package com.lanvivan.app.views

import com.lanvivan.domain.model.Emotion

private class EmotionSelectedHandler() : (Emotion) -> Unit {

    override fun invoke(emotion: Emotion) {
        onEmotionSelected(emotion)
    }

    fun onEmotionSelected(emotion: Emotion) {
        view.onCreateImpressionWithEmotionClickListener?.invoke(emotion)
    }

    lateinit var view: BookEmotionsView

}
