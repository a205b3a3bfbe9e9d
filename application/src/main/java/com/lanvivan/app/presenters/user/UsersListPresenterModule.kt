/*
 * Supplies the presenter's list parameters and builds its GetUsersUsecase from the repository, two
 * schedulers and the optional, possibly null, searched users given when the module is created.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.user.GetUsersUsecase

import dagger.Module
import dagger.Provides

import javax.inject.Named

import rx.Scheduler

@Module
class UsersListPresenterModule(
        private val params: UserRepository.Params,
        private val searchedUsers: SearchResult.ItemImpl.Users?
) {
    @Provides
    fun provideParams(): UserRepository.Params {
        return params
    }

    /**
     * Both scheduler parameters carry the same "subscription" qualifier, so one binding fills both
     * the observe and the subscribe scheduler.
     */
    @Provides
    fun provideGetUsersUsecase(
            repository: UserRepository,
            @Named("subscription")
            observeScheduler: Scheduler,

            @Named("subscription")
            subscribeScheduler: Scheduler
    ): GetUsersUsecase {

        return GetUsersUsecase(repository, observeScheduler, subscribeScheduler, searchedUsers)
    }
}
