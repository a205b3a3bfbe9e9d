/*
 * Picks the first screen at launch by checking preferences in a fixed priority: a previously
 * opened book, then the welcome screen, then onboarding, and otherwise the main screen. Book
 * lookups read only local storage. An empty or failing lookup becomes null, which sends the user
 * to the main screen and forgets the stored book. Both dependencies are Dagger Lazy, so each is
 * created on its first get().
 */
package com.lanvivan.app.presenters.common

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import dagger.Lazy
import javax.inject.Inject

class LaunchPresenter @Inject constructor (
    private val subscriptionManager: Lazy<SubscriptionManager>,
    private val getBooksUsecase: Lazy<GetBooksUsecase>
) : BasePresenter<Presenter.ViewState, LaunchPresenter.Event>("LaunchPresenter") {

    sealed class Event : Presenter.Event {
        object OpenMainScreenEvent : Event()
        object OpenOnboardingScreenEvent : Event()
        class OpenWelcomeScreenEvent : Event()

        class OpenBookEvent(val book: Book, val serial: Book?) : Event()
    }

    fun chooseScreen() {
        val openedBookUuid = Preferences.openedBookUuid
        if (openedBookUuid != null) {
            // firstOrDefault(null) handles an empty result and onErrorReturn handles an error, so
            // the callback always receives either a Book or null.
            subscriptions.addSubscription(getBooksUsecase.get().getBook(openedBookUuid, onlyFromLocal = true)
                .firstOrDefault(null)
                .onErrorReturn { null }
                .subscribe {
                    if (it == null || !subscriptionManager.get().hasAccessTo(it)) {
                        // Clearing the stored uuid stops the next launch from trying the same
                        // missing or inaccessible book again.
                        Preferences.openedBookUuid = null
                        sendEvent(LaunchPresenter.Event.OpenMainScreenEvent)
                    } else {
                        // An episode is opened together with its parent serial
                        if (it.episodeInfo?.parentUuid != null) {
                            // The parent lookup also falls back to null, so an episode whose
                            // serial isn't stored locally still opens, with a null serial. The
                            // event is sent only after this second lookup emits.
                            subscriptions.addSubscription(getBooksUsecase.get().getBook(it.episodeInfo!!.parentUuid!!, onlyFromLocal = true)
                                .firstOrDefault(null)
                                .onErrorReturn { null }
                                .subscribe { serial ->
                                    sendEvent(Event.OpenBookEvent(it, serial))
                                })
                        } else {
                            sendEvent(Event.OpenBookEvent(it, null))
                        }
                    }
                })
            // The book branch answers asynchronously, so returning here keeps the welcome and
            // onboarding checks from also sending an event.
            return
        }

        if ((Preferences.shouldShowWelcomeScreen)) {
            sendEvent(LaunchPresenter.Event.OpenWelcomeScreenEvent())
            return
        }

        if ((Preferences.shouldShowOnboardingScreen)) {
            // Both first-adding tracking flags are set only on the onboarding path, before its
            // event is sent.
            Preferences.shouldTrackBookFirstAdding = true
            Preferences.shouldTrackAudiobookFirstAdding = true
            sendEvent(LaunchPresenter.Event.OpenOnboardingScreenEvent)
            return
        }

        sendEvent(LaunchPresenter.Event.OpenMainScreenEvent)
    }

}
