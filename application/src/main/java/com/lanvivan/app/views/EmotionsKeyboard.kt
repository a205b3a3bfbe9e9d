/*
 * Builds one clickable EmotionView per emotion in a wrapping flow layout, and marks views as
 * selected from a separate list. Setting the emotion list rebuilds every view and drops any
 * selection, so setSelectedEmotions must be called again after each change.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import com.lanvivan.common.android.addChildView
import com.lanvivan.domain.model.Emotion
import org.apmem.tools.layouts.FlowLayout

class EmotionsKeyboard
constructor(context: Context,
            attrs: AttributeSet? = null) : FlowLayout(context, attrs) {

    var availableEmotions = listOf<Emotion>()
        set(value) {
            // Lists are compared by content, so assigning an equal list keeps the existing views
            // and their selection state.
            if (field != value) {
                field = value

                removeAllViews()
                value.forEach { emotion ->
                    val emotionView = EmotionView(context)
                    emotionView.emotion = emotion
                    // The listener property is read at click time, so a listener assigned after
                    // the views exist still receives clicks.
                    emotionView.setOnClickListener { onEmotionClickListener?.invoke(emotion) }
                    addChildView(emotionView)
                }
            }
        }
    var onEmotionClickListener: ((Emotion) -> Unit)? = null

    fun setSelectedEmotions(emotions: List<Emotion>) {
        for (i in 0 until childCount) {
            val emotionView = getChildAt(i) as? EmotionView
            if (emotionView != null) {
                // Matching uses list equality on Emotion.
                emotionView.isSelected = emotions.contains(emotionView.emotion)
            }
        }
    }

}
