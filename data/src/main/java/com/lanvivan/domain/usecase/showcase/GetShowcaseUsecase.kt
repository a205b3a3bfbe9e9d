/*
 * Wraps the showcase repository for the showcase screens. The list of showcases, the topics of one
 * showcase and one page of its content each come back as an RxJava 1 Single, moved onto the
 * BaseUsecase schedulers, with a separate handler per method that logs failures at error priority.
 * Subtopic and section lookups are passed straight through.
 */
package com.lanvivan.domain.usecase.showcase

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetShowcaseUsecase @Inject constructor(
    private val repository: ShowcaseRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun getShowcases(): Single<List<ShowcaseNavigation>> {
        return repository.getShowcases()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { onErrorShowcases(it) }
    }

    /**
     * Unlike the Single methods, this and getSection apply no scheduler and no logging, so the
     * caller must choose threads for whatever the repository returns.
     */
    fun getSubtopic(language: String, topicSlug: String, subtopicSlug: String) =
        repository.getSubtopic(language, topicSlug, subtopicSlug)

    fun getSection(language: String, showcaseSlug: String, contentType: String, sectionSlug: String) =
        repository.getSection(language, showcaseSlug, contentType, sectionSlug)

    /**
     * Takes a ShowcaseNavigation, the same type getShowcases returns in its list, and hands it to
     * the repository as is.
     */
    fun getShowcaseTopics(showcase: ShowcaseNavigation): Single<List<ShowcaseNavigation>> {
        return repository.getShowcaseTopics(showcase)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { onErrorShowcaseTopics(it) }
    }

    /**
     * The page number reaches the repository untouched, with no range check here.
     */
    fun getShowcaseContent(showcase: ShowcaseNavigation, page: Int): Single<Showcase> {
        return repository.getShowcaseContent(showcase, page)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { onErrorShowcaseContent(it) }
    }

    /**
     * Each handler logs only when ERROR meets Logger.minPriority, and the error still reaches the
     * subscriber.
     */
    private fun onErrorShowcases(error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, LOG_TAG, "getShowcases(): ", error)
        }
    }

    private fun onErrorShowcaseTopics(error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, LOG_TAG, "getShowcaseTopics(): ", error)
        }
    }

    private fun onErrorShowcaseContent(error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, LOG_TAG, "getShowcaseTopics(): ", error)
        }
    }

    companion object {
        private const val LOG_TAG = "GetShowcaseUsecase"
    }

}
