/*
 * Turns a deep link's kind and value into a shareable object held in the view state, which starts
 * with no object. A null kind emits FinishEvent and leaves the state untouched. LINK wraps the raw
 * value in a ShareableLink.
 */
package com.lanvivan.app.presenters.share

import com.lanvivan.app.ShareDeepLinkActivity
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.utils.sharing.ShareableLink
import com.lanvivan.utils.sharing.ShareableObject
import javax.inject.Inject

class ShareDeepLinkPresenter @Inject constructor() :
        BasePresenter<ShareDeepLinkPresenter.ViewState, ShareDeepLinkPresenter.Event>() {

    init {
        setViewState(ViewState(null))
    }

    fun handleDeepLink(deepLinkKind: ShareDeepLinkActivity.Kind?, deepLinkValue: String) {
        if (deepLinkKind == null) {
            sendEvent(Event.FinishEvent)
        } else {
            // This when is an expression with no else, so it covers every Kind; adding a kind
            // won't compile until it gets a branch here.
            val sharedObject = when (deepLinkKind) {
                ShareDeepLinkActivity.Kind.LINK -> ShareableLink(deepLinkValue)
            }

            val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            val updatedViewState = viewState.copy(shareableObject = sharedObject)
            setViewState(updatedViewState)
        }
    }

    data class ViewState(
        val shareableObject: ShareableObject?
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        object FinishEvent : Event()
    }
}
