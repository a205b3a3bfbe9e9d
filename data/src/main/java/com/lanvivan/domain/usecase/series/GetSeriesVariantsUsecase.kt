/*
 * Returns the book variants of a series from the Room-backed SeriesRepository on RxJava 2
 * schedulers, turning a null book list into an empty one so subscribers never receive null.
 */
package com.lanvivan.domain.usecase.series

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.room.repository.SeriesRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class GetSeriesVariantsUsecase @Inject constructor(
    private val repository: SeriesRepository,
    @Named("observe_v2") private val observeScheduler: Scheduler,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {
    fun getSerialVariants(seriesUuid: String): Single<List<Book>> = repository.getSeriesVariants(seriesUuid, "book")
        .map { it.books.orEmpty() }
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
}
