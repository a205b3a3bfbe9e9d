/*
 * Fetches a single user, a page of users or a profile from the user repository on RxJava 1. Every
 * result is observed on observeScheduler, and failures are logged at ERROR before being passed on.
 * An optional preloaded list can answer the first page of a search without a repository call.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler
import rx.Single

class GetUsersUsecase(
        private val repository: UserRepository,
        observeScheduler: Scheduler,
        subscribeScheduler: Scheduler,
        private val searchedUsers: PagedList<UserProfile>?)
    : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "GetUsersUsecase"
    }

    /**
     * Serves as the injection entry point and leaves searchedUsers null, so for instances built
     * this way getUsers always goes to the repository.
     */
    @Inject constructor(
            repository: UserRepository,
            @Named("subscription") observeScheduler: Scheduler,
            @Named("subscription") subscribeScheduler: Scheduler
    ) : this(
            repository,
            observeScheduler,
            subscribeScheduler,
            searchedUsers = null
    )

    /**
     * The scheduler is handed to the repository rather than applied here with subscribeOn, so
     * where the request runs depends on how getUser uses it.
     */
    fun getUser(login: String): Single<UserProfile> =
            repository.getUser(login, subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logGetUserError(login, it) }

    private fun logGetUserError(login: String, t: Throwable) {
        val logger = Logger.instance
        val priority = Logger.Priority.ERROR
        // only log when the logger's minimum priority allows errors
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "getUser(): login = $login", t)
        }
    }

    fun getUsers(params: UserRepository.Params, page: Int): Single<PagedList<UserProfile>> =
            if (params.kind == UserRepository.ListKind.SEARCH && page == 1 && searchedUsers?.isEmpty() == false)
            // the first search page reuses the users passed in
                Single.just(searchedUsers)
                        .observeOn(observeScheduler)
            else
                repository.getUsers(params, page)
                        .subscribeOn(subscribeScheduler)
                        .observeOn(observeScheduler)
                        .doOnError { logGetUsersError(params, page, it) }

    private fun logGetUsersError(params: UserRepository.Params, page: Int, t: Throwable) {
        val logger = Logger.instance
        val priority = Logger.Priority.ERROR
        // only log when the logger's minimum priority allows errors
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "execute(): params = $params, page = $page", t)
        }
    }

    fun getProfile(): Single<UserProfile> =
            repository.getProfile()
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logGetProfileError(it) }

    private fun logGetProfileError(t: Throwable) {
        val logger = Logger.instance
        val priority = Logger.Priority.ERROR
        // only log when the logger's minimum priority allows errors
        if (priority >= logger.minPriority) {
            logger.log(priority, TAG, "getMyProfile()", t)
        }
    }
}
