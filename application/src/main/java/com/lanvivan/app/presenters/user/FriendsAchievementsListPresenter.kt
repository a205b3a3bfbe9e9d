/*
 * Loads friends' achievements one page at a time through the usecase and gathers them into one
 * view state list, tracking loading, error and whether more pages remain. loadInternal requests
 * the current page. Success advances page and appends the results, and failure records the error.
 * A connectivity subscription started in init reloads after a failed load. All subscriptions go
 * into the shared subscriptions container.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.plusAssign
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.usecase.user.GetFriendsAchievementsUsecase
import com.lanvivan.domain.utils.PagedList

import javax.inject.Inject

class FriendsAchievementsListPresenter @Inject constructor(
        private val achievementsUsecase: GetFriendsAchievementsUsecase
) : BaseLoadablePresenter<FriendsAchievementsListPresenter.ViewState, Presenter.Event>() {

    /**
     * Set through applyLoadState: ITEMS while pages remain, COMPLETED after the last page.
     */
    private var loadState by simpleLoadStateDelegate()

    /**
     * Next page to request. It rises only on success, so a failed load asks for the same page
     * again.
     */
    private var page: Int = 1

    init {
        viewState = ViewState(
                isLoading = false,
                error = null,
                achievements = emptyList<Any>(),
                hasMore = false
        )
        // Reload after reconnecting if the last load failed
        subscriptions += ConnectivityNotifier.observe()
                .skip(1)
                .subscribe {
                    // skip(1) ignores the first connectivity emission, so only later changes reach
                    // this check.
                    if (it.isConnected && viewStateSnapshot().error != null)
                        load()
                }
    }

    override fun loadInternal() {
        // Clears the earlier error before requesting, so the reconnect check sees no error while
        // this load runs.
        viewState = viewState.copy(isLoading = true,
                error = null)

        subscriptions += achievementsUsecase.getFriendsAchievements(page = page)
                .doOnSuccess {
                    // doOnSuccess runs before the subscriber, so after page 1 succeeds the next
                    // load asks for page 2.
                    page++
                }
                .subscribe({ list: PagedList<*> ->
                    applyLoadState(
                            if (list.hasMore) SimpleLoadState.ITEMS
                            else SimpleLoadState.COMPLETED
                    )
                    // Adds the fetched page to the earlier achievements instead of replacing them;
                    // hasMore copies the page's flag.
                    viewState = viewState.copy(
                            isLoading = false,
                            achievements = viewState.achievements + list,
                            hasMore = list.hasMore
                    )
                }, this::onLoadError)
    }

    private fun applyLoadState(state: SimpleLoadState) {
        loadState = state
    }

    /**
     * Keeps the achievements already shown. The stored error is what lets the connectivity
     * observer retry.
     */
    private fun onLoadError(e: Throwable) {
        viewState = viewState.copy(isLoading = false,
                error = e)
    }

    data class ViewState(
            override val isLoading: Boolean,
            val error: Throwable?,

            val achievements: List<*>,
            val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {

        /**
         * Prints only the achievements count, so the output stays short however many pages are
         * loaded.
         */
        override fun toString(): String {
            return "ViewState(" +
                    "isLoading=${isLoading}, " +
                    "error=${error}, " +
                    "achievements.size=${achievements.size}, " +
                    "hasMore=$hasMore)"
        }
    }

}
