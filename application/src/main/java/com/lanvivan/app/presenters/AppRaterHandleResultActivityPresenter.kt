/*
 * Presenter whose view state holds nothing and which only passes commands to its view: show the
 * rater dialog, or open feedback or the store listing and finish. Each public method sends its
 * matching event through sendEvent.
 */
package com.lanvivan.app.presenters

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import javax.inject.Inject

class AppRaterHandleResultActivityPresenter @Inject constructor() : BasePresenter<AppRaterHandleResultActivityPresenter.ViewState, AppRaterHandleResultActivityPresenter.Event>() {

    class ViewState : Presenter.ViewState

    sealed class Event : Presenter.Event {
        /**
         * Each event carries no data, so its private constructor limits it to the single INSTANCE
         * object in its companion.
         */
        class ShowAppRaterDialog private constructor() : Event() {
            companion object {
                val INSTANCE = ShowAppRaterDialog()
            }
        }

        class ShowSendFeedbackActivityAndFinish private constructor() : Event() {
            companion object {
                val INSTANCE = ShowSendFeedbackActivityAndFinish()
            }
        }

        class ShowPlayStoreActivityAndFinish private constructor() : Event() {
            companion object {
                val INSTANCE = ShowPlayStoreActivityAndFinish()
            }
        }
    }

    fun showAppRaterDialog() {
        sendEvent(Event.ShowAppRaterDialog.INSTANCE)
    }

    fun showSendFeedbackAndFinish() {
        sendEvent(Event.ShowSendFeedbackActivityAndFinish.INSTANCE)
    }

    fun showPlayStoreAndFinish() {
        sendEvent(Event.ShowPlayStoreActivityAndFinish.INSTANCE)
    }
}
