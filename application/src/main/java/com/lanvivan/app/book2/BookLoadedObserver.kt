/*
 * Calls the presenter's onBookReady on every emission, ignoring the received value, null included.
 */
package com.lanvivan.app.book2

internal class BookLoadedObserver(
    private val presenter: BookPresenter
) : Function1<Unit?, Unit> {
    override fun invoke(unit: Unit?) {
        onBookLoaded(unit)
    }
    private fun onBookLoaded(unit: Unit?) {
        presenter.onBookReady()
    }
}
