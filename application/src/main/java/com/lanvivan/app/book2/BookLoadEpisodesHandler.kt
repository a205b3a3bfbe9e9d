/*
 * Merges a loaded page of episodes into the presenter's view state, clearing the loading and error
 * flags, then hands the page to onLoaded.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal class BookLoadEpisodesHandler(
    private val loadState: BookPresenter.LoadState?,
    private val presenter: BookPresenter,
    private val onLoaded: (PagedList<Book>) -> Unit
) : Function1<PagedList<Book>?, Unit> {
    override fun invoke(page: PagedList<Book>?) {
        loadState?.let { presenter.updateLoadState(it) }
        // Throws if the presenter has no view state yet, so setViewState must run before any page
        // arrives.
        val viewState: BookPresenter.ViewState = presenter.viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        val bookDomain: Book? = presenter.viewStateSnapshot().book
        // page!! throws on a null page; the mapped episodes keep the page's hasMore.
        val fullBooks: List<Book> = presenter.mapEpisodesData(page!!, bookDomain)
        val newViewState: BookPresenter.ViewState = viewState.copy(
            isLoading = false,
            isError = false,
            episodes = fullBooks.toPagedList(page.hasMore)
        )
        presenter.setViewState(newViewState)
        onLoaded(page)
    }
}
