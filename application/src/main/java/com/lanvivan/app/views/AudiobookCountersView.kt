/*
 * Shows an audiobook's listener and impression counts in the first two counter slots and passes
 * taps on them to an optional listener. Assigning audiobook rebinds both slots through the base
 * class observer. A tap is acted on only when its count is non-zero; the tracking call then runs
 * before the listener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.domain.model.Audiobook

class AudiobookCountersView(context: Context, attributeSet: AttributeSet? = null) : BaseCountersView<Audiobook>(context, attributeSet) {

    private val listenersCounter = counters[0]
    private val impressionsCounter = counters[1]

    var audiobook: Audiobook? by PropertyObserver()

    /**
     * The current audiobook's uuid, or null until an audiobook is assigned.
     */
    val defaultAnalyticsId: String?
        get() = audiobook?.uuid

    override fun bindValue(value: Audiobook) {
        setCounterQuantity(listenersCounter, R.plurals.audiobook_listeners_count, value.listenersCount)
        setCounterQuantity(impressionsCounter, R.plurals.book_impressions_counter, value.impressionsCount)
    }

    @OnClick
    fun onListenersCountClick() {
        // The audiobook must be assigned before a tap arrives, since it is read with !!. A zero
        // count skips both the tracking call and the callback.
        if (audiobook!!.listenersCount != 0) {
            trackAudiobookListenersClick(this)
            onCounterClickListener?.onListenersClick()
        }
    }

    var onCounterClickListener: OnCounterClickListener? = null

    @OnClick
    fun onImpressionsCountClick() {
        if (audiobook!!.impressionsCount != 0) {
            trackAudiobookImpressionsClick(this)
            onCounterClickListener?.onImpressionsClick()
        }
    }

    interface OnCounterClickListener {
        fun onListenersClick()
        fun onImpressionsClick()
    }

    companion object
}
