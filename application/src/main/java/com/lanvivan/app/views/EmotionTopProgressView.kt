/*
 * Inflates its own layout into itself when built and caches the inner linear container, which is
 * found by id on first use.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlin.LazyThreadSafetyMode

class EmotionTopProgressView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val emotionContainer by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.emotion_container) as LinearLayout
    }

    /**
     * Inflating here means the container exists before its first lookup.
     */
    init {
        inflate(context, R.layout.view_emotion_top_progress, this)
    }
}
