/*
 * Flips push notifications for a bookshelf or a series with an optimistic update. The caller first
 * receives a copy carrying the new flag, and then the repository request runs. If the request
 * fails, the unchanged original is emitted before the error, so the caller can roll back its
 * state. Both overloads share this shape and differ only in the model field and repository they
 * use.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.usecase.BaseUsecase

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Single

class ReceivePushesUsecase @Inject constructor(
    private val bookshelfRepository: BookshelfRepository,
    private val seriesRepository: SeriesRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(observeScheduler, subscribeScheduler) {
    /**
     * Example: a bookshelf with isNotificationsEnabled = false gives enable = true, so a copy with
     * true is emitted at once. If receivePushes fails, the original with false follows, and then
     * the error. doOnError sits after onErrorResumeNext, so it logs the re-raised error. observeOn
     * comes last, so every emission is delivered on the observe scheduler.
     */
    fun toggle(bookshelf: Bookshelf): Observable<Bookshelf> =
        (!bookshelf.isNotificationsEnabled).let { enable ->
            Observable.just(bookshelf.copy(isNotificationsEnabled = enable))
                .concatWith(bookshelfRepository.receivePushes(bookshelf.uuid, enable).toObservable())
                .subscribeOn(subscribeScheduler)
                .onErrorResumeNext { error ->
                    Single.just(bookshelf).concatWith(Single.error(error))
                }
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "toggle(): bookshelfUuid = ${bookshelf.uuid}, enable = $enable", it)
                    }
                }
                .observeOn(observeScheduler)
        }

    /**
     * This overload reads and copies notificationEnabled instead, but emits in the same order and
     * reverts the same way on failure.
     */
    fun toggle(series: Series): Observable<Series> =
        (!series.notificationEnabled).let { enable ->
            Observable.just(series.copy(notificationEnabled = enable))
                .concatWith(seriesRepository.receivePushes(series.uuid, enable).toObservable())
                .subscribeOn(subscribeScheduler)
                .onErrorResumeNext { error ->
                    Single.just(series).concatWith(Single.error(error))
                }
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "toggle(): serieUuid = ${series.uuid}, enable = $enable", it)
                    }
                }
                .observeOn(observeScheduler)
        }

    companion object {
        private const val TAG = "ReceivePushesUsecase"
    }
}
