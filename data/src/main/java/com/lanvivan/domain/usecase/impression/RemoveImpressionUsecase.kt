/*
 * Deletes one impression by uuid through ImpressionRepository as a Completable. The delete runs on
 * the subscription scheduler, and completion or the error is delivered on the observe scheduler. A
 * failure is logged at ERROR level when that level reaches Logger.minPriority, and then it still
 * reaches the subscriber.
 */
package com.lanvivan.domain.usecase.impression

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class RemoveImpressionUsecase @Inject constructor(
  private val repository: ImpressionRepository,
  @Named("observe") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  /**
   * doOnError comes after observeOn, so the logging runs on the observe scheduler.
   */
  fun execute(impressionUuid: String): Completable = repository.deleteImpression(impressionUuid)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)
    .doOnError {
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.minPriority) {
        Logger.log(priority, TAG, "execute(): $impressionUuid", it)
      }
    }

  companion object {
    private const val TAG = "RemoveImpressionUsecase"
  }
}
