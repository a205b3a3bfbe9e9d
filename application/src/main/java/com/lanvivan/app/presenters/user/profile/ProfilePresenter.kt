/*
 * Drives a profile screen by keeping one ViewState that every handler replaces with a modified
 * copy through setViewState, and by sending one-shot Events for navigation and toasts. initialize
 * must run first: every later handler reads viewStateSnapshotIfExists and throws
 * IllegalStateException when no state has been set. Notifications are loaded page by page, with
 * the shared page counter choosing which page to request. The reading achievement is fetched
 * alongside each notifications load. Subscription labels, connectivity changes and profile reloads
 * feed into the same state object.
 */
package com.lanvivan.app.presenters.user.profile

import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Notification
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.payment.SubscriptionLabel
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.payment.ContentLimits
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetEditProfileLinkUsecase
import com.lanvivan.domain.usecase.user.GetNotificationsUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.subscription.SubscriptionLabelsNotifier
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import java.util.Calendar
import javax.inject.Inject

class ProfilePresenter @Inject constructor(
    private val getNotificationsUsecase: GetNotificationsUsecase,
    private val subscriptionManager: SubscriptionManager,
    private val userAchievementUsecase: GetAchievementUsecase,
    private val sessionManager: SessionManager,
    private val getUsersUsecase: GetUsersUsecase,
    private val getEditProfileLinkUsecase: GetEditProfileLinkUsecase,
) : BasePresenter<ProfilePresenter.ViewState, ProfilePresenter.Event>("ProfilePresenter") {

    /**
     * One-shot messages for the view, kept apart from ViewState.
     */
    sealed class Event : Presenter.Event {
        class OpenEditProfileWindow(val link: String) : Event()
        class ShowErrorToast(val throwable: Throwable) : Event()
    }

    data class ViewState(
        val isLoading: Boolean,
        val isRefreshing: Boolean,
        val error: Throwable?,
        val notifications: List<Notification>,
        val hasMore: Boolean,
        val subscriptions: List<SubscriptionLabel>,
        val contentLimits: ContentLimits?,
        val achievement: ReadingAchievement?,
        val showSubscriptionButton: Boolean,
        val user: UserProfile?,
    ) : Presenter.ViewState {

        /**
         * Prints only the size of notifications, and leaves out isRefreshing, achievement,
         * showSubscriptionButton and user.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, notifications.size=${notifications.size}, hasMore=$hasMore, subscriptions=$subscriptions, contentLimits=$contentLimits, )"
        }
    }

    /**
     * Number of the next notifications page to request. refresh resets it to 1, and it grows only
     * after a successful response, so a failed load asks for the same page again.
     */
    private var page = 1

    fun initialize() {
        val subs = subscriptionManager.getAccessLevelLabels()
        val contentLimits = subscriptionManager.getContentLimits()
        // The button shows only with no active subscription and a cached profile not flagged as a
        // partner-company subscription. A null profile counts as not flagged, because null !=
        // true.
        val showSubscriptionButton = !subscriptionManager.hasActiveSubscription() && ProfileInfoManager.instance.getProfileOrNull()?.isPartnerCompanySubscription != true

        setViewState(
            ViewState(
                isLoading = true,
                isRefreshing = false,
                error = null,
                notifications = emptyList(),
                hasMore = true,
                subscriptions = subs,
                contentLimits = contentLimits,
                achievement = null,
                showSubscriptionButton = showSubscriptionButton,
                user = null
            )
        )

        // skip(1) drops the first emitted value, so only later connectivity changes act here. A
        // reconnect retries only while the state holds an error, and loadNextPage appends to the
        // items already shown.
        subscriptions.addSubscription(ConnectivityNotifier.observe()
            .skip(1)
            .subscribe { change ->
                if (change.isConnected && viewStateSnapshot().error != null) {
                    loadNextPage()
                }
            })
        subscriptions.addSubscription(SubscriptionLabelsNotifier
            .observe()
            .subscribe { (subscriptions, contentLimits) ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                // Recomputes showSubscriptionButton with the same rule as initialize, since the
                // labels change together with subscription status.
                setViewState(
                    state.copy(subscriptions = subscriptions, contentLimits = contentLimits, showSubscriptionButton = !subscriptionManager.hasActiveSubscription() && ProfileInfoManager.instance.getProfileOrNull()?.isPartnerCompanySubscription != true)
                )
            })
    }

    /**
     * Pull-to-refresh: restarts from page 1 and replaces the list.
     */
    fun refresh() {
        loadNotications(true)
    }

    /**
     * Requests the current page and appends its items to the list.
     */
    fun loadNextPage() {
        loadNotications(false)
    }

    /**
     * Shows the loader while the link is fetched and clears it on both success and failure. The
     * link reaches the view as an event rather than as state.
     */
    fun onEditProfileClick() {
        disposables.addDisposable(getEditProfileLinkUsecase.execute()
            .doOnSubscribe {
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = true))
            }
            .subscribe({ link ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false))
                sendEvent(Event.OpenEditProfileWindow(link))
            }, { throwable ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false))
                sendEvent(Event.ShowErrorToast(throwable))
            }))
    }

    /**
     * Reloads the profile and stores it in the session before putting it into the state. A failure
     * is kept in the state's error field.
     */
    fun updateProfile() {
        subscriptions.addSubscription(getUsersUsecase.getProfile()
            .doOnSubscribe {
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = true))
            }
            .subscribe({ updatedProfile ->
                sessionManager.updateSession { it.copy(updatedProfile) }
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, user = updatedProfile))
            }, { throwable ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, error = throwable))
            }))
    }

    /**
     * clearItems selects the loader: true shows only the refresh indicator, false shows the
     * full-screen loader. Example: after pages 1 and 2 succeed, page is 3. A refresh sets page to
     * 1, replaces the list with page 1, and leaves page at 2.
     */
    private fun loadNotications(clearItems: Boolean) {
        if (clearItems) {
            page = 1
        }
        val initialState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(
            initialState.copy(
                isLoading = !clearItems, // показываем лоадер на весь экран, если это не pull-to-refresh
                isRefreshing = clearItems,
                error = null,
                subscriptions = subscriptionManager.getAccessLevelLabels()
            )
        )

        // The list is replaced on refresh and extended otherwise. hasMore comes from the response,
        // and page advances only on success.
        subscriptions.addSubscription(getNotificationsUsecase.getNotifications(page)
            .doOnSuccess { page++ }
            .subscribe({ response ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(
                    state.copy(
                        isLoading = false,
                        isRefreshing = false,
                        notifications = if (clearItems) response else state.notifications + response,
                        hasMore = response.hasMore
                    )
                )
            }, { throwable ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                // Storing the error here is what lets the connectivity handler retry after a
                // reconnect.
                setViewState(state.copy(isLoading = false, isRefreshing = false, error = throwable))
            }))
        // Runs alongside the notifications request, using the cached login (which may be null) and
        // the current calendar year. Whichever request finishes first clears isLoading, and an
        // error from either one lands in the shared error field.
        subscriptions.addSubscription(userAchievementUsecase
            .getUserAchievement(ProfileInfoManager.instance.getProfileOrNull()?.login, Calendar.getInstance().get(Calendar.YEAR))
            .subscribe({ achievement ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, achievement = achievement))
            }, { throwable ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false, error = throwable))
            }))
    }
}
