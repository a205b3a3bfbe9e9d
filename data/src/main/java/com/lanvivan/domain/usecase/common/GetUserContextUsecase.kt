/*
 * Reads the user context cached in the preferences repository and exposes single fields of it.
 * When nothing is cached, each reader returns null or false, except paid-content access. cache()
 * is the only method here that writes that cache: it fetches a fresh context from the common
 * repository and stores it. Each method logs its value only when its level passes
 * Logger.minPriority, so the message string is built only when that level is enabled.
 */
package com.lanvivan.domain.usecase.common

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.LibraryLanguage
import com.lanvivan.domain.model.UserContext
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import rx.Completable
import rx.Scheduler
import rx.Single

@Singleton
class GetUserContextUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    private val commonRepository: CommonRepository,
    @Named("subscription") subscribeScheduler: Scheduler,
) : BaseUsecase(null, subscribeScheduler) {
    /**
     * The cache is read again on every call, so a result changes as soon as cache() stores a new
     * context.
     */
    fun getIpCountry(): String? = prefsRepository.userContext?.ipCountry
        .also {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "ipCountry = $it", null)
            }
        }

    fun getLibraryLanguage(): LibraryLanguage? = prefsRepository.userContext?.libraryLanguage
        .also {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "libraryLanguage = $it", null)
            }
        }

    fun getServerSideSubscriptionCountry(): String? =
        prefsRepository.userContext?.serverSideSubscriptionCountry
            .also {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "serverSideSubscriptionCountry = $it", null)
                }
            }

    /**
     * The Elvis fallback turns any null lookup, such as when nothing is cached yet, into false, so
     * audio counts as unavailable until cache() has succeeded.
     */
    fun isAudioAvailable(): Boolean = (prefsRepository.userContext?.isAudioAvailable ?: false)
        .also {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "isAudioAvailable = $it", null)
            }
        }

    fun isComicsAvailable(): Boolean = (prefsRepository.userContext?.isComicsAvailable ?: false)
        .also {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "isComicsAvailable = $it", null)
            }
        }

    /**
     * Nothing is fetched until the Completable is subscribed. The context is written to
     * preferences in doOnSuccess, before completion is signalled, so getters called after
     * completion see it. On failure the previous cache stays untouched and the error reaches the
     * subscriber. No observeOn is applied, so completion arrives on whatever thread the
     * repository's Single emits on.
     */
    fun cache(isUserLoggedIn: Boolean = true): Completable = commonRepository
        .getUserContext(isUserLoggedIn)
        .doOnSuccess {
            prefsRepository.userContext = it
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "cache(): $it", null)
            }
        }
        .toCompletable()
        .subscribeOn(subscribeScheduler)

    // Without a cached context, access to paid content is assumed
    fun hasAccessToPaidContent(): Boolean = (prefsRepository.userContext?.hasAccessToPaidContent ?: true)
        .also {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "hasDeviceAccess = $it", null)
            }
        }

    /**
     * Like the other Boolean readers except hasAccessToPaidContent, a null lookup becomes false.
     */
    fun hasFamily(): Boolean = (prefsRepository.userContext?.hasFamily ?: false)
        .also {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "hasFamily = $it", null)
            }
        }

    companion object {
        private const val TAG = "GetUserContextUsecase"
    }
}
