/*
 * Caches four child views of this constraint layout (a label, a progress bar, an emoji text and a
 * counter), each found by id and cast on its first access.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.app.R
import kotlin.LazyThreadSafetyMode

class EmotionProgressView(context: Context) :
    ConstraintLayout(context) {

    /**
     * NONE skips locking, so these lookups must stay on the thread that touches the views.
     */
    private val emojiLabel by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.emoji_label) as TextView }
    private val emojiProgress by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.emoji_progress) as ProgressBar }
    private val emojiImage by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.emoji_image) as TextView }
    private val emojiCounter by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.emoji_counter) as TextView }

    companion object
}
