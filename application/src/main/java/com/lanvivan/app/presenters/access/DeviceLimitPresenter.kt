/*
 * Fetches a device settings link for a screen. requestDeviceSettingsLink sets the loading flag and
 * subscribes to the use case. On success the link is stored in the view state. On failure loading
 * is cleared and a one-off LinkRequestFailed event is sent. Every update copies the current state,
 * so a state must be set first, which init does.
 */
package com.lanvivan.app.presenters.access

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.usecase.user.GetDeviceSettingsLinkUsecase
import javax.inject.Inject

class DeviceLimitPresenter @Inject constructor(
    private val getDeviceSettingsLinkUsecase: GetDeviceSettingsLinkUsecase
) : BasePresenter<DeviceLimitPresenter.ViewState, DeviceLimitPresenter.Event>() {

  /**
   * Starts idle with no link, and url stays null until a load succeeds.
   */
  data class ViewState(val isLoading: Boolean = false, val url: String? = null) : Presenter.ViewState

  sealed class Event : Presenter.Event {
    class LinkRequestFailed(val throwable: Throwable) : Event()
  }

  init {
    ViewState().let(::setViewState)
  }

  // Fails when no view state has been set yet.
  private fun currentViewState(): ViewState =
      viewStateSnapshotIfExists() as ViewState? ?: throw IllegalStateException("Call setViewState(VS) first")

  fun requestDeviceSettingsLink() {
    setViewState(currentViewState().copy(isLoading = true))
    getDeviceSettingsLinkUsecase.loadDeviceSettingsLink()
        .subscribe(
            { setViewState(currentViewState().copy(isLoading = false, url = it)) },
            { handleLinkError(it) })
        .let(subscriptions::addSubscription)
  }

  private fun handleLinkError(error: Throwable) {
    // A failed request only drops the loading flag, so any url from an earlier success stays in
    // place.
    setViewState(currentViewState().copy(isLoading = false))
    sendEvent(Event.LinkRequestFailed(error))
  }
}
