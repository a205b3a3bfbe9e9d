/*
 * Shows two counters for a Series, the following count in the first and the episode count in the
 * second. Assigning series goes through the base class's PropertyObserver delegate. bindValue
 * fills both counter texts and registers the two container click listeners. Clicks are forwarded
 * to onCountersListeners.
 */
package com.lanvivan.app.views.series

import android.content.Context
import android.util.AttributeSet
import com.lanvivan.R
import com.lanvivan.app.views.BaseCountersView
import com.lanvivan.app.views.CounterView
import com.lanvivan.common.android.setChildClickListener
import com.lanvivan.domain.model.Series

class SeriesCounterView(
    context: Context,
    attrs: AttributeSet?
) : BaseCountersView<Series>(context, attrs) {
    companion object;

    private val seriesDelegate = BaseCountersView.PropertyObserver<Series>()
    var series: Series? by seriesDelegate

    interface OnCountersListeners {
        fun onFirstContainerClick()
        fun onSecondContainerClick()
    }

    var onCountersListeners: OnCountersListeners? = null
    /**
     * Takes the first two entries of the base class's counters, so that list must hold at least
     * two when this view is constructed.
     */
    private val firstCounter: CounterView = counters[0]
    private val secondCounter: CounterView = counters[1]

    override fun bindValue(value: Series) {
        setCounterText(firstCounter, R.string.following_count, value.followingCount)
        setCounterText(secondCounter, R.string.episodes_count, value.episodesCount)

        // Listeners are registered again on every bind and read onCountersListeners at click time,
        // so a listener set after binding still receives clicks, and a null one makes the click do
        // nothing.
        setChildClickListener(R.id.first_container) {
            onCountersListeners?.onFirstContainerClick()
        }
        setChildClickListener(R.id.second_container) {
            onCountersListeners?.onSecondContainerClick()
        }
    }
}
