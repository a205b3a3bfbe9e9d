/*
 * Turns session, subscription and special-offer state into events for the main screen, each passed
 * to sendEvent. start() subscribes to the good-news stream, delivered on the Android main thread,
 * and then runs the subscription check, which does its work only on the first call per presenter
 * instance. dispose() clears the good-news subscription through its delegated property.
 * tryToReadNotifications() marks notifications read on the server and then clears the unread flag
 * in the session. The good-news stream uses io.reactivex types, while the notification result is
 * an rx.Single.
 */
package com.lanvivan.app.presenters.main

import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.FeatureProduct
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.usecase.common.GetPostponedSpecialOffersUsecase
import com.lanvivan.domain.usecase.user.ReadNotificationsUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.utils.push.PushManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import rx.Single

class MainActivityPresenter @Inject constructor(
    private val subscriptionManager: SubscriptionManager,
    private val readNotificationsUsecase: ReadNotificationsUsecase,
    private val specialOfferUsecase: GetPostponedSpecialOffersUsecase,
    private val pushManager: PushManager,
    private val session: SessionManager
) : BasePresenter<Presenter.ViewState, MainActivityPresenter.Event>("MainActivityPresenter") {

    /**
     * Set at the end of every checkSubscription run, whichever branch was taken, so later start()
     * calls on this instance skip the check.
     */
    private var subscriptionChecked = false

    /**
     * Held through disposableDelegate; dispose() clears it by assigning null rather than disposing
     * it directly.
     */
    private var goodNewsDisposable: Disposable? by disposableDelegate()

    private fun checkSubscription() {
        if (subscriptionChecked) return
        if (subscriptionManager.hasExpiredActiveRecurrent()) {
            // Example: last sync at 1000 ms and latest expiry at 2000 ms means the local data may
            // predate the expiry, so the user is only warned, and only while offline. Otherwise
            // the expiry is treated as confirmed.
            if (Preferences.lastSyncTimeMillis < subscriptionManager.getLatestExpiresAt()) {
                // A null connectivity value counts as offline, because only an explicit true skips
                // the warning.
                if (ConnectivityNotifier.currentValue()?.isConnected != true) {
                    sendEvent(Event.ShowSubscriptionMaybeExpired)
                }
            } else {
                if (!Preferences.isResubscribeShown) {
                    // The flag is set before the event is sent, so this paywall is offered at most
                    // once while the preference stays true.
                    Preferences.isResubscribeShown = true
                    sendEvent(Event.ShowResubscribePaywall)
                }
            }
        }
        subscriptionChecked = true
    }

    private fun observeGoodNews() {
        goodNewsDisposable = specialOfferUsecase.subscribeGoodNews()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ goodNews ->
                if (goodNews != GoodNews.empty()) {
                    sendEvent(Event.ShowGoodNews(goodNews))
                }
            }, { throwable ->
                val tag = TAG
                // Logged only when TAG is non-null and ERROR meets Logger.minPriority. After an
                // error the stream ends, so no further good news arrives from this subscription.
                if (tag != null) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, tag, "observeForGoodNewsShowEvent(): could not load good news", throwable)
                    }
                }
            })
    }

    fun tryToReadNotifications(): Single<Boolean> {
        // The unread flag is read when this method is called, not when the returned Single is
        // subscribed.
        return Single.just(session.currentSessionInfo.profile.hasUnreadNotifications).flatMap { hasUnread ->
            if (hasUnread) {
                // The session flag is cleared only after the server call completes, and then true
                // is emitted. If the call fails, the error propagates and the flag stays set.
                readNotificationsUsecase.execute().doOnCompleted {
                    val tag = TAG
                    if (tag != null) {
                        val priority = Logger.Priority.DEBUG
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, tag, "tryToReadNotifications(): doOnCompleted", null)
                        }
                    }
                    session.updateSession {
                        // Copies keep the rest of the session and profile unchanged.
                        it.copy(profile = it.profile.copy(hasUnreadNotifications = false))
                    }
                }.andThen(Single.just(true))
            } else {
                // Nothing is unread, so no server call is made.
                Single.just(false)
            }
        }
    }

    /**
     * True when my library holds no cards.
     */
    fun isProfileEmpty() = ProfileInfoManager.getProfile().counters.libraryCardsCount == 0

    fun registerPush() {
        pushManager.register()
    }

    fun dispose() {
        goodNewsDisposable = null
    }

    fun start() {
        // Each call subscribes to good news again, while checkSubscription returns early after its
        // first run.
        observeGoodNews()
        checkSubscription()
    }

    fun showSendFeedback() = sendEvent(Event.ShowSendFeedbackActivity)

    fun showPlayStore() = sendEvent(Event.ShowPlayStoreActivity)

    /**
     * ShowFeatureProduct and ShowCardPayment have private constructors, so only code inside those
     * classes can create them.
     */
    sealed class Event : Presenter.Event {
        object ShowSubscriptionMaybeExpired : Event()
        data class ShowGoodNews(val goodNews: GoodNews) : Event()
        object ShowResubscribePaywall : Event()
        object ShowPaywall : Event()
        data class ShowFeatureProduct private constructor(val featureProduct: FeatureProduct? = null) : Event()
        data class ShowCardPayment private constructor(val plans: List<*>? = null) : Event()
        object ShowPlayStoreActivity : Event()
        object ShowSendFeedbackActivity : Event()
    }
}
