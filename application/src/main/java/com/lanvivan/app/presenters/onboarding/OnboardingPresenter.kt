/*
 * Runs the onboarding flow as a small state machine kept in ViewState.currentState. Construction
 * loads topics, and selectTopics then fetches pages of books for the chosen topics.
 * sendSelectedBooks submits the user's picks, and a successful send moves the flow to CLOSE and
 * emits Close. Each failure moves the flow to ERROR and records in retryState which step to
 * repeat, so retry() can resume there. The mutable fields page, booksLoading and retryState are
 * shared across the async callbacks, and every subscription is added to the presenter's
 * subscriptions.
 */
package com.lanvivan.app.presenters.onboarding

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.usecase.onboarding.GetOnboardingBooksUsecase
import com.lanvivan.domain.usecase.onboarding.GetOnboardingTopicsUsecase
import com.lanvivan.domain.usecase.onboarding.SendSelectedBooksUsecase
import javax.inject.Inject

class OnboardingPresenter @Inject constructor(
    private val topicsUsecase: GetOnboardingTopicsUsecase,
    private val booksUsecase: GetOnboardingBooksUsecase,
    private val sendBooksUsecase: SendSelectedBooksUsecase,
) : BasePresenter<OnboardingPresenter.ViewState, OnboardingPresenter.Event>() {
    /**
     * Next books page to request; it starts at 1, is never reset and only advances after a fetch
     * succeeds.
     */
    private var page = 1
    /**
     * Stays true until the first books page arrives, so selectTopics shows the loader only before
     * that first page.
     */
    private var booksLoading = true
    /**
     * Step that failed last, repeated by retry while the state is ERROR.
     */
    private var retryState = OnboardingState.NONE

    /**
     * setViewState must run before loadTopics, because currentViewState throws while no snapshot
     * exists.
     */
    init {
        setViewState(ViewState())
        loadTopics()
    }

    data class ViewState(
        val isLoading: Boolean = false,
        val showTopics: ShowTopics = ShowTopics(),
        val showBooks: ShowBooks = ShowBooks(),
        val currentState: OnboardingState = OnboardingState.NONE,
    ) : Presenter.ViewState {

        data class ShowTopics(
            val topics: List<Any> = emptyList(),
            val selectedTopics: List<Topic> = emptyList(),
        )

        data class ShowBooks(
            val books: List<Any> = emptyList(),
            val selectedBooks: List<Book> = emptyList(),
            val hasMore: Boolean = true,
        )
    }

    sealed class Event : Presenter.Event {
        object ShowError : Event()
        object ShowLoader : Event()
        object Close : Event()
    }

    enum class OnboardingState {
        NONE, TOPICS, BOOKS, LOADER, ERROR, CLOSE
    }

    /**
     * Throws instead of returning null, so every caller relies on init having set a state first.
     */
    private fun currentViewState(): ViewState =
        viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

    /**
     * Загружает топики книг, которые пользователь может выбрать.
     * В случае пустого списка топиков, пользователь перенаправляется на выбор книг.
     */
    private fun loadTopics() {
        setViewState(currentViewState().copy(isLoading = true))

        topicsUsecase.fetchTopics().subscribe({ topics ->
            if (topics.isNotEmpty()) {
                val state = currentViewState()
                setViewState(
                    state.copy(
                        isLoading = false,
                        showTopics = state.showTopics.copy(topics = topics),
                        currentState = OnboardingState.TOPICS
                    )
                )
            } else {
                // An empty topic list skips the topics screen and requests books with no selected
                // topics.
                selectTopics()
            }
        }, {
            handleTopicsError(it)
        }).let { subscriptions.addSubscription(it) }
    }

    /**
     * Ошибка загрузки топиков.
     */
    private fun handleTopicsError(e: Throwable) {
        // NONE makes retry fall through to its else branch and reload topics from the start.
        retryState = OnboardingState.NONE
        setViewState(currentViewState().copy(isLoading = false, currentState = OnboardingState.ERROR))
        sendEvent(Event.ShowError)
    }

    /**
     * Повтор загрузки если произошла ошибка
     */
    fun retry() {
        // Dispatches on the current state, or on the failed step while in ERROR. Any other
        // state reloads topics from the start.
        val state = viewStateSnapshot()
        // Example: a failed books fetch leaves ERROR with retryState TOPICS, so retry calls
        // selectTopics with the saved topics and requests the same page again.
        when (if (state.currentState == OnboardingState.ERROR) retryState else state.currentState) {
            OnboardingState.TOPICS -> selectTopics(state.showTopics.selectedTopics)
            OnboardingState.BOOKS -> sendSelectedBooks(state.showBooks.selectedBooks)
            else -> loadTopics()
        }
    }

    /**
     * Отправка выбранных книг.
     */
    fun sendSelectedBooks(books: List<Book>) {
        sendEvent(Event.ShowLoader)
        // Stores the books before sending so that a retry after a failure can resend the same
        // list.
        val state = currentViewState()
        setViewState(
            state.copy(
                showBooks = state.showBooks.copy(selectedBooks = books),
                currentState = OnboardingState.LOADER
            )
        )

        sendBooksUsecase.sendSelectedBooks(books).subscribe({
            handleSendComplete()
        }, {
            // BOOKS makes retry resend showBooks.selectedBooks; isLoading is left unchanged here.
            retryState = OnboardingState.BOOKS
            sendEvent(Event.ShowError)
            setViewState(currentViewState().copy(currentState = OnboardingState.ERROR))
        }).let { subscriptions.addSubscription(it) }
    }

    /**
     * Переходит на закрытие онбординга.
     */
    fun close() {
        // Unlike handleSendComplete, this changes only the state and neither emits Close nor
        // clears the preference.
        setViewState(currentViewState().copy(currentState = OnboardingState.CLOSE))
    }

    /**
     * Сохраняет выбранные топики и загружает книги по ним.
     */
    fun selectTopics(topics: List<Topic> = emptyList()) {
        val state = currentViewState()
        // The chosen topics are saved first so that retry can repeat this call with them.
        setViewState(
            state.copy(
                isLoading = booksLoading,
                showTopics = state.showTopics.copy(selectedTopics = topics)
            )
        )

        // Все страницы книг уже загружены.
        if (!viewStateSnapshot().showBooks.hasMore) {
            return
        }

        // Example: with page 2 and a 10-item response, page becomes 3 and the 10 items are
        // appended.
        booksUsecase.fetchBooks(topics, page)
            .doOnSuccess {
                // This runs before the subscriber, so a failed fetch leaves page unchanged for the
                // retry.
                page += 1
            }
            .subscribe({ list ->
                booksLoading = false

                val current = currentViewState()
                // New items are appended to the earlier pages, and an empty page turns hasMore
                // off, which stops any further fetches.
                setViewState(
                    current.copy(
                        isLoading = false,
                        showBooks = current.showBooks.copy(
                            books = current.showBooks.books + list,
                            hasMore = list.isNotEmpty()
                        ),
                        currentState = OnboardingState.BOOKS
                    )
                )
                // If even the first page is empty, the flow goes straight to CLOSE without
                // emitting Close or clearing the preference.
                if (viewStateSnapshot().showBooks.books.isEmpty()) {
                    setViewState(currentViewState().copy(isLoading = false, currentState = OnboardingState.CLOSE))
                }
            }, {
                handleBooksError(it)

            }).let { subscriptions.addSubscription(it) }
    }

    /**
     * Закрываем онбординг после отправки книг.
     */
    private fun handleSendComplete() {
        // This completed-send path is the only place the presenter clears this preference.
        Preferences.shouldShowOnboardingScreen = false
        setViewState(currentViewState().copy(currentState = OnboardingState.CLOSE))
        sendEvent(Event.Close)
    }

    /**
     * Ошибка загрузки книг.
     */
    private fun handleBooksError(e: Throwable) {
        // TOPICS makes retry call selectTopics with the saved topics.
        retryState = OnboardingState.TOPICS
        setViewState(currentViewState().copy(isLoading = false, currentState = OnboardingState.ERROR))
        sendEvent(Event.ShowError)
    }
}
