/*
 * Sends content and user reports through CommonRepository on RxJava 2, subscribing on the injected
 * subscription scheduler and observing on the observe scheduler. reportSpam maps a reportable to
 * its resource type and passes the result to sendContentProblem, which also logs failures;
 * sendUserReport goes straight to the repository by user login and does not log.
 */
package com.lanvivan.domain.usecase.activity

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.CommonRepository

import io.reactivex.Completable
import io.reactivex.Scheduler

import javax.inject.Inject
import javax.inject.Named

class CreateReportUsecase @Inject constructor(private val repository: CommonRepository,
                                              @Named("observe_v2") private val observeScheduler: Scheduler,
                                              @Named("subscription_v2") private val subscribeScheduler: Scheduler) {
    companion object {
        /**
         * Checks in order Book, Quote, Impression, Comment, Post; an object matching none throws
         * IllegalArgumentException when called, so reportSpam fails synchronously rather than
         * through the Completable.
         */
        private fun resourceTypeOf(reportable: Reportable): ContentProblem.ResourceType {
            return when (reportable) {
                is Book       -> ContentProblem.ResourceType.BOOK
                is Quote      -> ContentProblem.ResourceType.QUOTE
                is Impression -> ContentProblem.ResourceType.IMPRESSION
                is Comment    -> ContentProblem.ResourceType.COMMENT
                is Post       -> ContentProblem.ResourceType.POST
                else          -> throw IllegalArgumentException("Unknown reportable type: $reportable")
            }
        }
    }

    fun reportSpam(reportable: Reportable): Completable {
        // Builds a problem of kind "spam", e.g. a Quote becomes ContentProblem("spam", QUOTE, its
        // uuid).
        return sendContentProblem(ContentProblem("spam", resourceTypeOf(reportable), reportable.uuid))
    }

    fun sendContentProblem(problem: ContentProblem): Completable {
        return repository.sendContentProblem(problem)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "CreateReportUsecase", "sendContentProblem(): problem = $problem", it)
                }
            }
    }

    fun sendUserReport(user: UserProfile, comment: String): Completable {
        return repository.sendUserReport(user.login, comment)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

}
