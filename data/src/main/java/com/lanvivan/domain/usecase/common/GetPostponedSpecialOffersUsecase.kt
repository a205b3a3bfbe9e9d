/*
 * Handles special offers that were postponed. subscribeGoodNews streams GoodNews items from
 * preferences, and loadPostponedOffer fetches the content for one item. After that load finishes,
 * by success or error, the stored content and the postponed marker are both cleared, so each
 * postponed offer is delivered at most once. This class mixes RxJava 1 Single with RxJava 2
 * Flowable.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.repository.ContentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetPostponedSpecialOffersUsecase @Inject constructor(
        private val prefsRepository: PrefsRepository,
        private val contentRepository: ContentRepository,
        @Named("subscription")
        observeScheduler: Scheduler,
        @Named("subscription")
        subscribeScheduler: Scheduler
) :
        BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Passes the item's url and isContentExist flag to the repository, which returns the content
     * as a String.
     */
    fun loadPostponedOffer(goodNews: GoodNews): Single<String> =
            contentRepository.getContent(goodNews.url, goodNews.isContentExist)
                    .doAfterTerminate { clearResources() }
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logError(it) }

    /**
     * Uses the RxJava 2 io scheduler instead of the injected RxJava 1 schedulers. No observeOn is
     * applied, so items arrive on whatever thread the source emits on.
     */
    fun subscribeGoodNews(): Flowable<GoodNews> {
        return prefsRepository.observeGoodNews()
                .subscribeOn(Schedulers.io())
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "observeGoodNews()", it)
                    }
                }
    }

    private fun logError(e: Throwable?) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "execute()", e)
        }
    }

    /**
     * Removes the stored content first and then sets postponedGoodNews to null.
     */
    private fun clearResources() {
        contentRepository.removeContent()
        prefsRepository.postponedGoodNews = null
    }

    companion object {
        private const val TAG = "GetPostponedSpecialOffersUsecase"
    }
}
