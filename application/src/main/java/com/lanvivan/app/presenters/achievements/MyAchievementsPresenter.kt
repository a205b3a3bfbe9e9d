/*
 * Loads what the signed-in user's achievements screen shows: the current year's achievement, the
 * trophies and the year's challenge books page by page, each into its own field of the view state.
 * The achievement and trophies requests run alongside the paged load and write their results
 * whenever they arrive, while book pages are appended. Failures of single requests go out as a
 * toast event, but a failed page is kept in the state.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.user.GenerateChallengeImageUsecase
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetTrophiesUsecase
import com.lanvivan.domain.usecase.user.RemoveReadingChallengeUsecase
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject

/**
 * The signed-in user's reading achievement of the current year with its challenge, the books
 * finished this year and the user's trophies. The challenge can be removed and its image made
 * anew.
 */
class MyAchievementsPresenter @Inject constructor(
    private val getAchievementUsecase: GetAchievementUsecase,
    private val getBooksUsecase: GetBooksUsecase,
    private val removeReadingChallengeUsecase: RemoveReadingChallengeUsecase,
    private val generateChallengeImageUsecase: GenerateChallengeImageUsecase,
    private val getTrophiesUsecase: GetTrophiesUsecase
) : BaseLoadablePresenter<MyAchievementsPresenter.ViewState, MyAchievementsPresenter.Event>("MyAchievementsPresenter") {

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
    }

    /**
     * The next books page to request. It starts at 1 and rises only after a page arrives, so after
     * a failure the next load asks for the same page.
     */
    private var page = 1
    private var loadState by simpleLoadStateDelegate()

    init {
        setViewState(ViewState())
    }

    /** Loads this year's achievement and the trophies, then the first page of books. */
    fun loadAchievements() {
        subscriptions.addSubscription(getAchievementUsecase.loadMyAchievement(currentYear())
            .subscribe({ setViewState { copy(achievement = it) } }, ::showError))
        // With no profile or no login, the trophies are not requested and stay empty.
        ProfileInfoManager.getProfileOrNull()?.login?.let { login ->
            subscriptions.addSubscription(getTrophiesUsecase.getTrophies(login)
                .subscribe({ setViewState { copy(trophies = it) } }, ::showError))
        }
        load()
    }

    override fun loadInternal() {
        setViewState { copy(isLoading = true, error = null) }
        val params = BookRepository.Params(BookRepository.ListKind.MY_CHALLENGE, year = currentYear())
        subscriptions.addSubscription(getBooksUsecase.getBooks(params, page, orderBy = "", orderDirection = "")
            .subscribe({ result ->
                @Suppress("UNCHECKED_CAST") val books = result as PagedList<Book>
                // Example: page 1 returns books with hasMore, so page becomes 2 and the load state
                // is ITEMS; a page without more sets COMPLETED.
                page++
                loadState = if (books.hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED
                // The reducer form reads the state at the time of the reply, so this.books is the
                // list already shown and the new page goes after it.
                setViewState { copy(isLoading = false, hasMore = books.hasMore, books = this.books + books) }
            }, { setViewState { copy(isLoading = false, error = it) } }))
    }

    fun removeChallenge(year: Int) {
        subscriptions.addSubscription(removeReadingChallengeUsecase.execute(year)
            .subscribe({ setViewState { copy(achievement = it) } }, ::showError))
    }

    /** Makes the challenge's image anew; [cacheImage] receives its address to keep it. */
    fun refreshChallengeImage(year: Int, cacheImage: (String) -> Unit) {
        // A null result changes nothing, and if no achievement is loaded yet, the copied
        // achievement stays null.
        subscriptions.addSubscription(generateChallengeImageUsecase.generateChallengeImage(year, cacheImage)
            .subscribe({ challenge ->
                challenge?.let { setViewState { copy(achievement = achievement?.copy(readingChallenge = it)) } }
            }, ::showError))
    }

    /**
     * Errors from these requests become a toast and leave isLoading and error untouched.
     */
    private fun showError(error: Throwable) = sendEvent(Event.ShowErrorToastEvent(error))
}
