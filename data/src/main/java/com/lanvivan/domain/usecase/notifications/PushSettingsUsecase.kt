/*
 * Keeps the user's choice of push notification groups in local prefs and in step with the server.
 * updateSettings stores a new choice marked unsynced and sends it in the background. syncSettings
 * either resends an unsynced local choice or, when nothing is pending, copies the server's
 * settings into prefs through cache. The prefs value is the shared state: the pushSettings getter
 * reads it again at each access, so sendUnsyncedSettings can tell on completion whether the choice
 * changed while its requests were running.
 */
package com.lanvivan.domain.usecase.notifications

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

class PushSettingsUsecase @Inject constructor(
    private val prefsRepository: PrefsRepository,
    private val commonRepository: CommonRepository,
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    // The stored settings at each read; all groups are enabled when nothing is stored yet.
    val pushSettings: PushSettings get() = prefsRepository.pushSettings ?: PushSettings(
            PushSettings.Group.values().toSet(),
            false
        )

    fun syncSettings(): Completable {
        // A pending local choice is sent rather than replaced, since cache would overwrite prefs
        // with the server's values and lose it.
        return if (pushSettings.isUnsynced)
            sendUnsyncedSettings()
        else
            cache()
    }

    fun updateSettings(enabledGroups: Set<PushSettings.Group>) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "PushSettingsUsecase", "updateSettings(): enabledGroups = $enabledGroups", null)
        }
        // Storing before sending keeps the choice if the request fails; the unsynced flag makes
        // syncSettings send it again later.
        prefsRepository.pushSettings = PushSettings(enabledGroups, true)
        // Errors are swallowed here, so a failed send only leaves the stored value flagged
        // unsynced.
        sendUnsyncedSettings()
                .onErrorComplete()
                .subscribe()
    }

    fun sendUnsyncedSettings(): Completable {
        val enabledGroups = pushSettings.enabledGroups
        // Every group gets an explicit state: with three groups and one enabled, this list holds
        // the other two, and three calls are made in total.
        val disabledGroups = PushSettings.Group.values().toList() - enabledGroups

        // concat runs the calls one after another and stops at the first error, so doOnCompleted
        // never runs and the settings stay unsynced.
        return Completable.concat(enabledGroups.map { commonRepository.enablePushGroup(it, true) } +
                disabledGroups.map { commonRepository.enablePushGroup(it, false) })
                .doOnCompleted {
                    val storedGroups = pushSettings.enabledGroups
                    // The groups captured before sending are compared with the ones stored now.
                    if (storedGroups != enabledGroups) {
                        // A newer choice was stored meanwhile; it stays unsynced so it is sent again.
                        prefsRepository.pushSettings = PushSettings(storedGroups, true)
                        return@doOnCompleted
                    }
                    // Only a fully sent, unchanged choice is marked synced.
                    prefsRepository.pushSettings = PushSettings(enabledGroups, false)
                    val priority = Logger.Priority.INFO
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PushSettingsUsecase", "sendUnsyncedSettings(): save enabled groups: $enabledGroups", null)
                    }
                }
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PushSettingsUsecase", "sendUnsyncedSettings()", error)
                    }
                }
    }

    fun cache(): Completable {
        // The server's settings replace whatever is in prefs; failures are logged and passed on to
        // the subscriber.
        return commonRepository.getPushSettings()
                .doOnSuccess {
                    prefsRepository.pushSettings = it
                    val priority = Logger.Priority.INFO
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PushSettingsUsecase", "cache(): $it", null)
                    }
                }
                .toCompletable()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doOnError { error ->
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "PushSettingsUsecase", "cache()", error)
                    }
                }
    }

    companion object
}
