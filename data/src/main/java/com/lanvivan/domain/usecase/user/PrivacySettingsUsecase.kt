/*
 * Keeps the user's privacy settings in step between local preferences and the server. A local edit
 * is stored first with isUnsynced set and then pushed; after a successful push the stored copy is
 * marked synced, unless a different choice was stored in the meantime. syncSettings either resends
 * a pending unsynced copy or pulls the server copy into preferences. The public streams are built
 * from the preferences observation and are deduplicated at each level.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlowable

class PrivacySettingsUsecase @Inject constructor(
    private val userRepository: UserRepository,
    private val prefsRepository: PrefsRepository,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler
) {

    /**
     * Consecutive equal settings are dropped, but equality covers isUnsynced too, so marking a
     * copy as synced emits again here.
     */
    private val privacySettingsFlow = prefsRepository.observePrivacySettings().distinctUntilChanged()

    val privacySettingsFlowable: Flowable<PrivacySettings> = privacySettingsFlow.asFlowable()

    /**
     * The second distinctUntilChanged makes this stream emit only when this one flag changes.
     * Sync-state writes and changes to other fields do not reach it.
     */
    val contentIsPrivateFlowable: Flowable<Boolean> = privacySettingsFlowable
            .map { it.contentIsPrivate }.distinctUntilChanged()

    val bookshelvesArePrivateFlowable: Flowable<Boolean> = privacySettingsFlowable
            .map { it.bookshelvesArePrivate }.distinctUntilChanged()

    /**
     * This reads the stored snapshot synchronously. That snapshot can be a local choice not yet
     * accepted by the server.
     */
    fun isContentPrivate() = prefsRepository.privacySettings.contentIsPrivate

    /**
     * On success the stored copy is reconciled by saveLocalSettings. A failure is logged and still
     * passed on, so the caller sees it.
     */
    private fun sendUnsyncedSettings(privacySettings: PrivacySettings): Completable =
            userRepository.putUserPrivacySettings(privacySettings)
                    .doOnComplete { saveLocalSettings(privacySettings) }
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, TAG, "sendUnsyncedSettings()", it)
                        }
                    }
                    .subscribeOn(subscribeScheduler)

    private fun saveLocalSettings(privacySettings: PrivacySettings) {
        val stored = prefsRepository.privacySettings
        // Both sides are forced to isUnsynced = true so only the actual choices are compared. For
        // example, sent {content=true} vs stored {content=false} differ, while sent and stored
        // {content=true} match and get marked synced.
        if (stored.copy(isUnsynced = true) != privacySettings.copy(isUnsynced = true)) {
            // A newer choice was stored meanwhile; it stays unsynced so it is sent again.
            prefsRepository.privacySettings = stored.copy(isUnsynced = true)
            return
        }
        prefsRepository.privacySettings = privacySettings.copy(
                isUnsynced = false
        )
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(
                    priority,
                    TAG,
                    "sendUnsyncedSettings(): save privacy settings: ${prefsRepository.privacySettings}",
                    null
            )
        }
    }

    /**
     * This fetches the server copy and overwrites the whole local record with it. The value is
     * then dropped, so subscribers only see completion or an error.
     */
    private fun updateCache(): Completable = userRepository.getUserPrivacySettings()
            .doOnSuccess { settings ->
                storeSettings(settings)
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cache(): $settings", null)
                }
            }
            .ignoreElement()
            .subscribeOn(subscribeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "cache()", it)
                }
            }

    private fun storeSettings(settings: PrivacySettings) {
        prefsRepository.privacySettings = settings
    }

    /**
     * When a local change is pending it is pushed instead of pulled, because pulling would
     * overwrite the unsent choice with the server copy.
     */
    fun syncSettings(): Completable {
        val settings = prefsRepository.privacySettings
        return if (settings.isUnsynced) {
            sendUnsyncedSettings(settings)
        } else {
            updateCache()
        }
    }

    fun updateSettings(
        contentIsPrivate: Boolean,
        bookshelvesArePrivate: Boolean,
        newBookshelfIsPrivate: Boolean
    ): Completable {
        val privacySettings = PrivacySettings(
                contentIsPrivate = contentIsPrivate,
                bookshelvesArePrivate = bookshelvesArePrivate,
                newBookshelfIsPrivate = bookshelvesArePrivate || newBookshelfIsPrivate,
                isUnsynced = true
        )
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "updateSettings(): privacySettings = $privacySettings", null)
        }

        // The local write happens before the network call, so observers see the change at once.
        // onErrorComplete hides push failures from the caller, leaving the stored copy unsynced
        // for a later syncSettings to resend.
        return Completable.fromAction { storeSettings(privacySettings) }
                .andThen(sendUnsyncedSettings(privacySettings))
                .onErrorComplete()
                .subscribeOn(subscribeScheduler)
    }

    companion object {
        private const val TAG = "PrivacySettingsUsecase"
    }
}
