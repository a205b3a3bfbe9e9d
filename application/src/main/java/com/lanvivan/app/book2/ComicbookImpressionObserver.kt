/*
 * Callback that, for each Impression it receives, has the presenter build a view state with it
 * applied and then sets that state.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Impression

internal class ComicbookImpressionObserver(
    private val presenter: ComicbookPresenter
) : Function1<Impression, Unit> {
    override fun invoke(impression: Impression) {
        onMyImpressionChanged(impression)
    }

    private fun onMyImpressionChanged(impression: Impression) {
        presenter.setViewState(presenter.buildAppliedViewState(impression))
    }
}
