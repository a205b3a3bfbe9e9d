/*
 * Gives RxJava 2 access to a book's related audiobooks, books and series through SerialRepository.
 * Each method asks for episodes by book uuid and a type string, maps the matching nullable list to
 * an empty list when absent, and moves the work onto the injected "v2" schedulers.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.domain.room.repository.SerialRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class GetBooksVariantsUsecase @Inject constructor(
        private val repository: SerialRepository,
        @Named("observe_v2") private val observeScheduler: Scheduler,
        @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {

    /**
     * A null audiobooks field becomes an empty list, so subscribers never receive null.
     */
    fun getAudiobookVariantsForBook(bookUuid: String) =
            repository.getEpisodesByBookUuid(bookUuid, "audiobook")
                    .map { it.audiobooks ?: listOf() }
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)

    /**
     * Reads the books field of the count query's result, defaulting to an empty list.
     */
    fun getBookVariantsForAudiobook(bookUuid: String) =
            repository.getEpisodesCountByBookUuid(bookUuid, "book")
                    .map { it.books ?: listOf() }
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)

    fun getSeriesVariants(bookUuid: String) =
            repository.getEpisodesByBookUuid(bookUuid, "series")
                    .map { it.series ?: listOf() }
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
}
