/*
 * Loads another user's achievements by login: the current year's achievement and the trophies in
 * two independent requests, and the year's challenge books page by page, appended to the state.
 * Adding a book to the library swaps the returned book into the list, while download and delete go
 * straight to the download use case without touching the state. The download format is asked of
 * the screen through an event.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetTrophiesUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject

/**
 * A user's reading achievement of the current year, the books of that year's challenge (page by
 * page) and the user's trophies. The books can be added to the library, downloaded and removed.
 */
class UserAchievementsPresenter @Inject constructor(
    private val getAchievementUsecase: GetAchievementUsecase,
    private val getBooksUsecase: GetBooksUsecase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val getTrophiesUsecase: GetTrophiesUsecase,
    private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase
) : BaseLoadablePresenter<UserAchievementsPresenter.ViewState, UserAchievementsPresenter.Event>("UserAchievementsPresenter") {

    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val hasMore: Boolean = true,
        val achievement: ReadingAchievement? = null,
        val books: List<Book> = emptyList(),
        val trophies: List<Trophy> = emptyList()
    ) : BaseLoadablePresenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val error: Throwable) : Event()
        class ShowBookDownloadDialog(val book: Book, val formats: List<Book>? = null) : Event()
    }

    /**
     * Set by loadAchievements; until then loadInternal does nothing.
     */
    private var login: String? = null
    /**
     * The next books page. It rises by one only after a page arrives, so after an error the same
     * page is requested again.
     */
    private var page = 1
    private var loadState by simpleLoadStateDelegate()

    init {
        setViewState(ViewState())
    }

    /** Loads the achievement and the trophies of [login], then the first page of its books. */
    fun loadAchievements(login: String) {
        this.login = login
        subscriptions.addSubscription(getAchievementUsecase.getUserAchievement(login, currentYear())
            .subscribe({ setViewState { copy(achievement = it) } }, { sendEvent(Event.ShowErrorToastEvent(it)) }))
        subscriptions.addSubscription(getTrophiesUsecase.getTrophies(login)
            .subscribe({ setViewState { copy(trophies = it) } }, { sendEvent(Event.ShowErrorToastEvent(it)) }))
        load()
    }

    override fun loadInternal() {
        // A load started before loadAchievements stops here and leaves the state as it is.
        val login = login ?: return
        setViewState { copy(isLoading = true, error = null) }
        val params = BookRepository.Params(BookRepository.ListKind.USER_CHALLENGE, year = currentYear(), login = login)
        subscriptions.addSubscription(getBooksUsecase.getBooks(params, page, orderBy = "", orderDirection = "")
            .subscribe({ result ->
                @Suppress("UNCHECKED_CAST") val books = result as PagedList<Book>
                // Example: a page with hasMore sets ITEMS and the next load asks for the following
                // page; a last page sets COMPLETED.
                page++
                loadState = if (books.hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED
                // this.books is the list in the state when the reply comes, so pages stack in the
                // order they arrive.
                setViewState { copy(isLoading = false, hasMore = books.hasMore, books = this.books + books) }
            }, { setViewState { copy(isLoading = false, error = it) } }))
    }

    /** Adds [book] to the library as one being read, and shows the added book in its place. */
    fun openBook(book: Book) {
        subscriptions.addSubscription(addToLibraryUsecase.execute(book, state = ICard.State.IN_PROGRESS)
            .subscribe({ replaceBook(book, it) }, { sendEvent(Event.ShowErrorToastEvent(it)) }))
    }

    /** Asks which format to download; a serial offers its episodes. */
    fun downloadBook(book: Book) {
        // Only the serial source type is looked up. For a serial the dialog gets the episodes as
        // its formats; for any other book, formats stays null.
        if (book.sourceType == "serial") {
            subscriptions.addSubscription(getSerialEpisodesUsecase.getEpisodes(book.uuid, book.episodesCount)
                .subscribe({ sendEvent(Event.ShowBookDownloadDialog(book, it)) }, { sendEvent(Event.ShowErrorToastEvent(it)) }))
        } else {
            sendEvent(Event.ShowBookDownloadDialog(book))
        }
    }

    fun confirmDownload(book: Book, isCellularAllowed: Boolean) {
        downloadUsecase.startDownload(book, isCellularAllowed)
    }

    fun removeBook(book: Book) {
        downloadUsecase.deleteBook(book)
    }

    private fun replaceBook(old: Book, new: Book) {
        // Matched by uuid; if the book is no longer in the list, nothing changes.
        setViewState { copy(books = books.map { if (it.uuid == old.uuid) new else it }) }
    }
}
