/*
 * Loads the episodes of a serial by the serial's uuid from the serial repository, passing the
 * paging and source options straight through. It subscribes on the subscription scheduler,
 * observes on the observe scheduler, and logs any error before it reaches the caller.
 */
package com.lanvivan.domain.usecase.serial

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetSerialEpisodesUsecase @Inject constructor(
        private val serialRepository: SerialRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "GetSerialEpisodeUsecase"
    }

    /**
     * By default this asks for page 1 of 20 episodes, with neither onlyFromLocal nor
     * onlyFromRemote set and paging not ignored. doOnError only logs, so the error still reaches
     * the subscriber.
     */
    fun getEpisodes(
            uuid: String,
            serialEpisodesCount: Int? = null,
            onlyFromLocal: Boolean? = false,
            onlyFromRemote: Boolean? = false,
            page: Int = 1,
            perPage: Int = 20,
            ignorePaging: Boolean = false
    ): Single<List<Book>> = serialRepository
            .getEpisodesByParentUuid(
                    uuid, serialEpisodesCount, onlyFromLocal, onlyFromRemote, page, perPage, ignorePaging
            )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { error ->
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "getEpisodes() by $uuid error:", error)
                }
            }
}
