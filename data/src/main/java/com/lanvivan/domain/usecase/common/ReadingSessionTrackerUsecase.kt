/*
 * Holds a preferences repository and passes only a subscription scheduler to BaseUsecase, leaving
 * the observe scheduler null; its private session list lives in memory for this instance only.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase

import javax.inject.Inject
import javax.inject.Named

import rx.Scheduler

class ReadingSessionTrackerUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(null, subscribeScheduler) {
    private val sessions = mutableListOf<Any>()

    companion object
}
