/*
 * Loads one user's books, audiobooks and comicbooks together and publishes them as a single view
 * state. The init block sets an empty loading state first, then watches connectivity so that a
 * failed load is retried once the network comes back. load() requests all three lists at once with
 * Single.zip, which succeeds only when every request succeeds. The results are delivered on the
 * main thread and written into the state together; any failure goes to onLoadError instead. subset
 * and login must be assigned before load() runs.
 */
package com.lanvivan.app.presenters.mixedbooks

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.emptyPagedList
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class UserMixedBooksListPresenter @Inject constructor(
        private val booksUsecase: GetBooksUsecase,
        private val audiobooksUsecase: GetAudiobooksUsecase,
        private val comicbooksUsecase: GetComicbooksUsecase
) : BasePresenter<UserMixedBooksListPresenter.ViewState, Presenter.Event>() {

    private val sortType = SortType.POPULAR.type
    private val orderDirection = OrderDirection.DESC.type
    lateinit var subset: MixedBooksRepository.Subset
    lateinit var login: String

    init {
        setViewState(ViewState(true, null, books = emptyPagedList(), audiobooks = emptyPagedList(), comicbooks = emptyPagedList()))
        // skip(1) ignores the first connectivity status emitted; only later changes can trigger a
        // retry.
        subscriptions.addSubscription(ConnectivityNotifier.observe().skip(1).subscribe {
            if (it.isConnected) {
                // A retry happens only after a failed load, not after a successful one.
                if (viewStateSnapshot().error != null) {
                    load()
                }
            }
        })
    }

    fun load() {
        // Lists already present are not reloaded
        if (viewStateSnapshot().hasItems) return
        val loadingState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clearing the error here means the connectivity retry only fires again if this attempt
        // also fails.
        setViewState(loadingState.copy(isLoading = true, error = null))
        subscriptions.addSubscription(
                Single.zip(
                        booksUsecase.getBooks(BookRepository.Params(BookRepository.ListKind.USER, subset = subset.forBooks, login = login), orderBy = sortType, orderDirection = orderDirection).map { it as PagedList<Book> },
                        audiobooksUsecase.getList(AudiobookRepository.Params(AudiobookRepository.ListKind.USER, subset.forAudiobooks, login = login), orderBy = sortType, orderDirection = orderDirection),
                        comicbooksUsecase.getList(ComicbookRepository.Params(ComicbookRepository.ListKind.USER, subset = subset.forComicbooks, login = login), orderBy = sortType, orderDirection = orderDirection).map { it as PagedList<Comicbook> },
                        { books, audiobooks, comicbooks -> Triple(books, audiobooks, comicbooks) })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (books, audiobooks, comicbooks) ->
                            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                            // Copies a fresh snapshot rather than loadingState, so changes made to
                            // the state while the request ran are kept.
                            setViewState(state.copy(isLoading = false, books = books, audiobooks = audiobooks, comicbooks = comicbooks))
                        }, { onLoadError(it) })
        )
    }

    private fun onLoadError(error: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // The lists are left as they were; only the loading flag and the error change.
        setViewState(state.copy(isLoading = false, error = error))
    }

    data class ViewState(
            val isLoading: Boolean,
            val error: Throwable?,
            val books: PagedList<Book>?,
            val audiobooks: PagedList<Audiobook>?,
            val comicbooks: PagedList<Comicbook>?
    ) : Presenter.ViewState {
        /**
         * Example: no books, two audiobooks and null comicbooks gives true, so load() returns
         * without a request.
         */
        val hasItems: Boolean
            get() = (books != null && books.isNotEmpty()) || (audiobooks != null && audiobooks.isNotEmpty()) || (comicbooks != null && comicbooks.isNotEmpty())

        override fun toString(): String {
            // Prints only list sizes, not the items themselves.
            return "ViewState(isLoading=$isLoading, error=$error, books.size=${books?.size}, audiobooks.size=${audiobooks?.size}, comicbooks.size=${comicbooks?.size})"
        }
    }
}
