/*
 * Presenter for a showcase screen that keeps one ViewState with a loading flag, error, showcase
 * list, stories and selected tab position. Construction seeds that state, reloads showcases on
 * connectivity, language and anonymous-login notifications, and starts a coroutine that fetches
 * stories and then streams them into the state. Showcase loads go through loadInternal, which
 * marks loading on subscribe and then writes either the result or the error. Every later update
 * copies the current snapshot, so the initial setViewState must run before any of them.
 */
package com.lanvivan.app.presenters.main

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BaseLoadablePresenter.SimpleLoadState
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.domain.model.BmjStories
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.usecase.bmjstories.GetStoriesUseCase
import com.lanvivan.domain.usecase.bmjstories.SubscribeStoriesUsecase
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import com.lanvivan.domain.utils.AnonymousLoginNotifier
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class ShowcaseContainerPresenter @Inject constructor(
    private val showcaseUseCase: GetShowcaseUsecase,
    private val subscribeStoriesUseCase: SubscribeStoriesUsecase,
    private val getStoriesUseCase: GetStoriesUseCase
) : BaseLoadablePresenter<ShowcaseContainerPresenter.ViewState, ShowcaseContainerPresenter.Event>() {

    class Event : Presenter.Event

    private var loadState: SimpleLoadState by simpleLoadStateDelegate()

    init {
        // Must come first, since every other update throws IllegalStateException when no state
        // exists.
        setViewState(ViewState())

        // skip(1) ignores the first emitted value, so only later changes count, and a reload runs
        // only when connected while the last load left an error.
        subscriptions.addSubscription(ConnectivityNotifier.observe().skip(1).subscribe {
            if (it.isConnected && viewStateSnapshot().error != null) {
                load()
            }
        })

        subscriptions.addSubscription(LibraryLanguageNotifier.observe().subscribe {
            invalidateAndLoad()
        })

        // Reloads, then resets the tab: "book" matches no case in selectTab and so maps to
        // position 0.
        subscriptions.addSubscription(AnonymousLoginNotifier.observe().subscribe {
            invalidateAndLoad()
            selectTab("book")
        })

        getBmjStories()
    }

    private fun getBmjStories() {
        // collectLatest suspends until the fetch flow completes, so the stories subscription
        // starts only after the fetch has finished or failed.
        CoroutineScope(Dispatchers.IO).launch {
            // Errors of both flows are ignored
            getStoriesUseCase.fetchStories(ProfileInfoManager.getLanguageCode())
                .catch { }
                .collectLatest { }

            subscribeStoriesUseCase
                .subscribeStories(ProfileInfoManager.getLanguageCode())
                .catch { }
                .collectLatest { stories ->
                    val state = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                    // Stories are stored sorted by subTitle, replacing the previous list.
                    setViewState(state.copy(stories = stories.sortedBy { it.subTitle }))
                }
        }
    }

    fun selectTab(contentType: String) {
        val state = viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        // "audiobook" gives 1, "comicbook" gives 2, and any other string gives 0.
        setViewState(
            state.copy(
                currentTabPosition = when (contentType) {
                    "audiobook" -> 1
                    "comicbook" -> 2
                    else -> 0
                }
            )
        )
    }

    fun reload() {

        loadInternal()
    }

    private fun invalidateAndLoad() {
        // The cache is cleared before the load begins.
        CacheManager.clear()

        loadInternal()
    }

    override fun loadInternal() {
        // Each call adds a new subscription, and showLoadingState runs on subscribe, before any
        // result arrives.
        subscriptions.addSubscription(
            showcaseUseCase.getShowcases()
                .doOnSubscribe { showLoadingState() }
                .subscribe(
                    { showcase ->
                        loadState = SimpleLoadState.COMPLETED
                        val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copy(isLoading = false, showcases = showcase))
                    },
                    ::onLoadError
                )
        )
    }

    private fun onLoadError(throwable: Throwable) {
        // The stored error lets the connectivity observer retry once the connection returns.
        loadState = SimpleLoadState.ITEMS
        val state = viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = false, error = throwable))
    }

    private fun showLoadingState() {
        val state = viewStateSnapshotIfExists()
            ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clears any earlier error so the connectivity retry condition no longer holds while this
        // load is running.
        setViewState(state.copy(isLoading = true, error = null))
    }

    /**
     * currentTabPosition stays null until selectTab is first called.
     */
    data class ViewState(
            override val isLoading: Boolean = false,
            val error: Throwable? = null,
            val showcases: List<ShowcaseNavigation> = emptyList(),
            val stories: List<BmjStories> = emptyList(),
            val currentTabPosition: Int? = null,
    ) : BaseLoadablePresenter.ViewState

    companion object
}
