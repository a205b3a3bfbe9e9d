/*
 * Follows and unfollows a series through the repository and reads back whether it is followed.
 * toggleFollowing is optimistic: it first emits a locally edited copy and adjusts the profile's
 * following-series counter, and only then writes to the repository. If that write fails, it
 * reverts the counter, emits the original series and raises the error again.
 */
package com.lanvivan.domain.usecase.series

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max
import rx.Observable
import rx.Scheduler
import rx.Single

class FollowSeriesUsecase @Inject constructor(
    private val repository: SeriesRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler) :
        BaseUsecase(observeScheduler, subscribeScheduler) {

  /**
   * andThen makes the read wait until the follow write completes, so the returned series shows the
   * new state; a failed write skips the read.
   */
  fun followSeries(uuid: String): Single<Series> =
      repository.followSeries(uuid, true)
          .andThen(repository.getSeries(uuid))
          .subscribeOn(subscribeScheduler)
          .observeOn(observeScheduler)
          .doOnError { error ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
              Logger.log(priority, "FollowSeriesUsecase", "followSeriesByUuid() uuid = $uuid error:", error)
            }
          }

  fun toggleFollowing(series: Series): Observable<Series> {
    // following is the target state, the opposite of the current flag.
    val following = !series.isFollowing
    return Observable.just(series.copy(followersCount = if (following) {
      series.followersCount + 1
    } else {
      // Clamped at zero: unfollowing a series with followersCount 0 gives max(0, -1) = 0.
      max(0, series.followersCount - 1)
    }, isFollowing = following, hasNewParts = following))
        .concatWith(repository.followSeries(series.uuid, following).toObservable())
        .subscribeOn(subscribeScheduler)
        .doOnNext {
          // This runs for the optimistic copy. It sits above onErrorResumeNext, so the fallback
          // item emitted below does not change the counter again.
          ProfileInfoManager.instance.updateCounters(ProfileInfoManager.Counters.Kind.FOLLOWING_SERIES,
                                                     if (following) {
                                                       1
                                                     } else {
                                                       -1
                                                     })
        }
        .onErrorResumeNext {
          // This undoes the doOnNext change: a failed follow nets +1 then -1, and a failed
          // unfollow nets -1 then +1.
          ProfileInfoManager.instance.updateCounters(ProfileInfoManager.Counters.Kind.FOLLOWING_SERIES,
                                                     if (following) {
                                                       -1
                                                     } else {
                                                       1
                                                     })
          // The unchanged input series lets subscribers restore their view. The original error
          // follows it and is logged by doOnError below.
          Single.just(series).concatWith(Single.error(it))
        }
        .doOnError {
          val priority = Logger.Priority.ERROR
          if (priority >= Logger.minPriority) {
            Logger.log(
                priority, "FollowSeriesUsecase",
                "execute(): series.uuid = ${series.uuid}, following = $following",
                it)
          }
        }
        .observeOn(observeScheduler)
  }

  fun isFollowing(uuid: String): Single<Boolean> =
      repository.getSeries(uuid)
          .map { it.isFollowing }
          .subscribeOn(subscribeScheduler)
          .observeOn(observeScheduler)
          .doOnError { error ->
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
              Logger.log(priority, "FollowSeriesUsecase", "isFollowing() uuid = $uuid error:", error)
            }
          }

  companion object
}
