/*
 * Shows one trophy that is either passed in directly or fetched by login and uuid. A fetch zips
 * the trophy request with a reading-achievement request for the current year, and that achievement
 * supplies the share link. Both requests must succeed; a failure from either stores the error and
 * clears loading. State starts out loading, and every later update copies the current state.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetTrophyUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject

class TrophyPresenter @Inject constructor(
    private val getTrophyUsecase: GetTrophyUsecase,
    private val getAchievementUsecase: GetAchievementUsecase
) : BasePresenter<TrophyPresenter.ViewState, TrophyPresenter.Event>() {

  data class ViewState(
      override val isLoading: Boolean,
      val error: Throwable? = null,
      val trophy: Trophy?,
      val shareUrl: String?,
      val login: String?
  ) : BaseLoadablePresenter.ViewState

  sealed class Event : Presenter.Event {
    class ShowErrorToastEvent : Event()
  }

  init {
    ViewState(true, trophy = null, shareUrl = null, login = null).let(::setViewState)
  }

  // Fails when no view state has been set yet.
  private fun currentViewState(): ViewState =
      viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

  private fun loadTrophy(login: String, uuid: String) {
    getTrophyUsecase.getTrophy(login, uuid)
        .zipWith(
            getAchievementUsecase.getUserAchievement(ProfileInfoManager.getProfile().login, currentYear()),
            { trophy: Trophy, achievement: ReadingAchievement -> trophy to achievement }
        )
        .subscribe(
            { (trophy, share) -> setViewState(currentViewState().copy(isLoading = false, trophy = trophy, shareUrl = share.shareUrl)) },
            { handleLoadError(it) }
        )
        .let(subscriptions::addSubscription)
  }

  private fun handleLoadError(error: Throwable?) {
    setViewState(currentViewState().copy(isLoading = false, error = error))
  }

  /**
   * A non-null trophy wins: it is shown at once with the given shareUrl and nothing is requested.
   * With only login and uuid, a load starts; with neither, the state stays loading.
   */
  fun showTrophy(trophy: Trophy?, shareUrl: String?, login: String?, uuid: String?) =
      when {
        trophy != null -> setViewState(currentViewState().copy(isLoading = false, trophy = trophy, shareUrl = shareUrl))
        login != null && uuid != null -> {
          loadTrophy(login, uuid)
          // Copies the current state after subscribing, so a load that has already finished keeps
          // its trophy and share link.
          setViewState(currentViewState().copy(login = login))
        }
        else -> Unit
      }
}
