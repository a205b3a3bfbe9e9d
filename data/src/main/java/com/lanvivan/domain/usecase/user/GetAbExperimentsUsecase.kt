/*
 * Loads A/B experiments through CommonRepository on the subscription scheduler. It also reads the
 * experiments already stored in PrefsRepository, which may hold nothing before any load.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.domain.model.AbTestingExperiment
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class GetAbExperimentsUsecase @Inject constructor(
    private val commonRepository: CommonRepository,
    private val prefsRepository: PrefsRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun loadAbExperiments(): Completable {
        return commonRepository.loadAbExperiments()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    /**
     * Reads on the caller's thread.
     */
    fun getAbExperiments(): List<AbTestingExperiment> {
        // Returns an empty list when no experiments are stored.
        return prefsRepository.abExperiments.orEmpty()
    }
}
