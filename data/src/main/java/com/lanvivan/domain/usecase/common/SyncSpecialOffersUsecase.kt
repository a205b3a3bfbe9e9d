/*
 * Fetches the special offer for a device and language, then downloads and caches the content of
 * the first good-news hash it lists. execute chains getSpecialOffer into cacheGoodNewsContent. If
 * the offer, its hash list or the first entry is null, or the list is empty, it completes at once
 * without a content request. Any error in the chain is logged with the locale and still reaches
 * the subscriber.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.ContentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class SyncSpecialOffersUsecase @Inject constructor(
    private val contentRepository: ContentRepository,
    private val commonRepository: CommonRepository,
    private val prefsRepository: PrefsRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun execute(
        deviceId: String,
        locale: String
    ): Completable {
        return commonRepository.getSpecialOffer(
            deviceId = deviceId,
            languageCode = locale
        )
            .flatMapCompletable { specialOffer ->
                specialOffer?.goodNewsHashes?.firstOrNull()?.let { bigGoodNewsHash ->
                    cacheGoodNewsContent(bigGoodNewsHash)
                } ?: Completable.complete()
            }
            .doOnError { error ->
                val priority = Logger.Priority.ERROR
                // Checking the minimum priority first avoids building the message string when
                // error logs are filtered out.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "SyncSpecialOffersUsecase", "execute(): locale = $locale", error)
                }
            }
    }

    private fun cacheGoodNewsContent(hash: String): Completable {
        return contentRepository.getContent(url = hash)
            .doOnSuccess { content ->
                prefsRepository.postponedGoodNews = GoodNews(hash, content.isNotEmpty())

                // Empty content is not saved, and doOnSuccess discards whatever saveContent
                // returns.
                content
                    .takeIf { it.isNotEmpty() }
                    ?.let { contentRepository.saveContent(hash, it) }
            }
            .toCompletable()
    }

    companion object
}
