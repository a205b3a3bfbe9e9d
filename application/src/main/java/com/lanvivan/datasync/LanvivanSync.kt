/*
 * Runs the sync under the instance lock, so calls on the same instance run one at a time. Its use
 * cases are injected from the application component on the first call that finds an open session.
 * Each step blocks through await or toBlocking, so the first RuntimeException ends the run and
 * skips every later step. inProgress and pendingUpdates live in the companion, shared by all
 * instances and read through the static accessors, while progress is announced with broadcasts
 * limited to the app's package.
 */
package com.lanvivan.datasync

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.auth.SendReferrerUsecase
import com.lanvivan.domain.usecase.bookshelf.FetchBookshelvesUsecase
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase
import com.lanvivan.domain.usecase.common.GetAvailableProblemTypesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase
import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase
import com.lanvivan.domain.usecase.sync.SyncUsecase
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.injection.sessionManager
import dagger.Lazy
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import rx.Completable

/**
 * The data sync of the signed-in user. [sync] runs on the calling thread (LanvivanSyncService's
 * worker). FLUSH_UPDATES sends the unsynced reading progress; FULL sends all progress, then fetches
 * the profile, shelves, user context, this year's achievement, emotions, problem types and special
 * offers, sends unsynced push settings and a stored referrer. The start and the end (completed or
 * failed) are broadcast to the app; a failed sync leaves its updates pending until the next one.
 */
class LanvivanSync(private val context: Context) {

    enum class Option {
        FULL,
        FLUSH_UPDATES,
    }

    /**
     * Lazy builds each use case only when its step first calls get(), so a FLUSH_UPDATES run only
     * builds SyncUsecase.
     */
    @Inject lateinit var syncUsecase: Lazy<SyncUsecase>
    @Inject lateinit var getUsersUsecase: Lazy<GetUsersUsecase>
    @Inject lateinit var fetchBookshelvesUsecase: Lazy<FetchBookshelvesUsecase>
    @Inject lateinit var getUserContextUsecase: Lazy<GetUserContextUsecase>
    @Inject lateinit var getAchievementUsecase: Lazy<GetAchievementUsecase>
    @Inject lateinit var getAvailableEmotionsUsecase: Lazy<GetAvailableEmotionsUsecase>
    @Inject lateinit var getAvailableProblemTypesUsecase: Lazy<GetAvailableProblemTypesUsecase>
    @Inject lateinit var pushSettingsUsecase: Lazy<PushSettingsUsecase>
    @Inject lateinit var sendReferrerUsecase: Lazy<SendReferrerUsecase>
    @Inject lateinit var syncSpecialOffersUsecase: Lazy<SyncSpecialOffersUsecase>

    // The other ten members that LanvivanSync_MembersInjector fills; the sync itself reads none of them.
    @JvmField var lazyMember11: Lazy<*>? = null
    @JvmField var lazyMember12: Lazy<*>? = null
    @JvmField var lazyMember13: Lazy<*>? = null
    @JvmField var lazyMember14: Lazy<*>? = null
    @JvmField var lazyMember15: Lazy<*>? = null
    @JvmField var lazyMember16: Lazy<*>? = null
    @JvmField var lazyMember17: Lazy<*>? = null
    @JvmField var lazyMember18: Lazy<*>? = null
    @JvmField var lazyMember19: Lazy<*>? = null
    @JvmField var lazyMember20: Lazy<*>? = null

    /**
     * Read and written only inside the synchronized sync.
     */
    private var injected = false

    /**
     * Does nothing without an open session.
     */
    @Synchronized
    fun sync(option: Option) {
        val sessionManager = context.sessionManager
        // Checked before injection and before any broadcast. A call without a session leaves
        // inProgress, pendingUpdates and all receivers untouched.
        if (!sessionManager.isOpen) return
        if (!injected) {
            Lanvivan.from(context).applicationComponent.lanvivanSync(LanvivanSyncModule()).inject(this)
            injected = true
        }
        // inProgress is set before the started broadcast, so a receiver calling isSyncInProgress
        // sees true. The finally block clears it only after the completed or failed broadcast has
        // gone out.
        inProgress.set(true)
        broadcast(ACTION_SYNC_STARTED)
        try {
            if (option == Option.FLUSH_UPDATES) {
                syncUsecase.get().execute(SyncUsecase.Type.FLUSH_UPDATES).await()
            } else {
                syncUsecase.get().execute(SyncUsecase.Type.FULL).await()
                // The profile is fetched after the full sync and copied into the open session
                // before the remaining steps run.
                val profile = getUsersUsecase.get().getProfile().toBlocking().value()
                sessionManager.updateSession { it.copy(profile = profile) }
                // Completable.concat subscribes to each step only after the previous one
                // completes. The steps therefore run in the listed order, and the first error
                // skips the rest. loadMyAchievement gets the current year from the device
                // calendar.
                Completable.concat(
                    fetchBookshelvesUsecase.get().fetchBookshelves().toCompletable(),
                    getUserContextUsecase.get().cache(),
                    getAchievementUsecase.get().loadMyAchievement(Calendar.getInstance().get(Calendar.YEAR)).toCompletable(),
                    getAvailableEmotionsUsecase.get().cacheEmotions(),
                    getAvailableProblemTypesUsecase.get().cacheProblemTypes(),
                    pushSettingsUsecase.get().sendUnsyncedSettings(),
                    syncSpecialOffersUsecase.get().execute(
                        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
                        Locale.getDefault().language,
                    ),
                ).await()
                // The stored referrer is cleared only after sending succeeds. If sending throws,
                // it stays stored and is sent again on the next FULL run.
                Preferences.referrerLogin?.let { login ->
                    sendReferrerUsecase.get().execute(login).await()
                    Preferences.referrerLogin = null
                }
                // Only a FULL run that reaches this point updates lastSyncTimeMillis.
                Preferences.lastSyncTimeMillis = System.currentTimeMillis()
            }
            // Any completed run, FLUSH_UPDATES included, resets the failure count to 0.
            pendingUpdates.set(0)
            broadcast(ACTION_SYNC_COMPLETED)
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught here; any other throwable reaches the caller after
            // finally clears inProgress. Each failed run adds one, so two failures after a success
            // make pendingUpdatesCount() return 2.
            pendingUpdates.incrementAndGet()
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "sync(): option = $option", e)
            }
            broadcast(ACTION_SYNC_FAILED)
        } finally {
            inProgress.set(false)
        }
    }

    private fun broadcast(action: String) {
        // setPackage restricts delivery to receivers in this app's own package.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }

    companion object {
        private const val TAG = "LanvivanSync"
        const val ACTION_SYNC_STARTED = "com.lanvivan.datasync.SYNC_STARTED"
        const val ACTION_SYNC_COMPLETED = "com.lanvivan.datasync.SYNC_COMPLETED"
        const val ACTION_SYNC_FAILED = "com.lanvivan.datasync.SYNC_FAILED"

        /**
         * Held in the companion, so every LanvivanSync instance shares them and they can be read
         * without an instance.
         */
        private val inProgress = AtomicBoolean()
        private val pendingUpdates = AtomicInteger()

        @JvmStatic
        fun isSyncInProgress(): Boolean = inProgress.get()

        /**
         * The number of syncs that failed since the last one that completed.
         */
        @JvmStatic
        fun pendingUpdatesCount(): Int = pendingUpdates.get()

        /**
         * Each filter matches only its own action, so a receiver registers once for each broadcast
         * it needs.
         */
        @JvmStatic
        fun syncStartedFilter() = IntentFilter(ACTION_SYNC_STARTED)

        @JvmStatic
        fun syncCompletedFilter() = IntentFilter(ACTION_SYNC_COMPLETED)

        @JvmStatic
        fun syncFailedFilter() = IntentFilter(ACTION_SYNC_FAILED)
    }
}
