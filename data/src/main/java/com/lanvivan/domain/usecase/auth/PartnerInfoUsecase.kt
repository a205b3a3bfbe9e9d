/*
 * Fetches partner login texts from AuthRepository and keeps them in a map held by the companion
 * object, so every instance shares one cache. cacheLoginTexts must complete for a PartnerType
 * before getLoginTexts returns anything other than null for it. Later calls for that type skip the
 * network.
 */
package com.lanvivan.domain.usecase.auth

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.auth.PartnerLoginTexts
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class PartnerInfoUsecase @Inject constructor(
        private val repository: AuthRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun cacheLoginTexts(partnerType: PartnerType): Completable {
        // The cache is checked when the method is called, not on subscription, so a Completable
        // built earlier still fetches even after the texts are stored.
        if (loginTextsCache[partnerType] != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cacheLoginTexts(): texts are already cached", null)
            }
            return Completable.complete().observeOn(observeScheduler)
        }
        return repository.getPartnerTexts(partnerType)
            .subscribeOn(subscribeScheduler)
            .doOnSuccess { texts ->
                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cacheLoginTexts(): $partnerType : $texts", null)
                }
                // Only a successful fetch is stored, so after a failure the entry stays absent and
                // a later call tries again.
                loginTextsCache += partnerType to texts
            }
            .doOnError {
                // The warning is logged without the throwable, and the error still fails the
                // returned Completable.
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cacheLoginTexts(): unable to cache texts for $partnerType", null)
                }
            }
            .toCompletable()
            .observeOn(observeScheduler)
    }

    fun getLoginTexts(partnerType: PartnerType): PartnerLoginTexts? = loginTextsCache[partnerType]

    companion object {
        private val loginTextsCache = ConcurrentHashMap<PartnerType, PartnerLoginTexts>()
        private const val TAG = "PartnerInfoUsecase"
    }
}
