/*
 * Passes each impression, null included, unchanged to the presenter's notifyMyImpressionChanged.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Impression

internal class BookMyImpressionObserver(
    private val presenter: BookPresenter
) : Function1<Impression?, Unit> {
    override fun invoke(impression: Impression?) {
        onMyImpressionChanged(impression)
    }
    private fun onMyImpressionChanged(impression: Impression?) {
        presenter.notifyMyImpressionChanged(impression)
    }
}
