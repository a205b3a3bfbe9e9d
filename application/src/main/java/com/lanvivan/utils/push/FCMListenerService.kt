/*
 * Receives Firebase Cloud Messaging messages, passes Braze ones to Braze, and turns the rest into
 * background work or a system notification. onCreate injects the dependencies through the app
 * component before any callback uses them. onMessageReceived unwraps a Pinpoint JSON body if there
 * is one, may start a sync or a subscription refresh, and builds a Push from the flat key map.
 * Pushes that are not silent go to showNotification, which picks a target activity by object type
 * and wraps it in a task stack. onNewToken passes refreshed tokens to PushManager only while a
 * session is open.
 */
package com.lanvivan.utils.push

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.GoToBrowserActivity
import com.lanvivan.app.ImpressionActivity
import com.lanvivan.app.PostActivity
import com.lanvivan.app.QuoteActivity
import com.lanvivan.app.book2.AudiobookActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.users.UserActivity
import com.lanvivan.common.android.PendingIntentCompat
import com.lanvivan.common.android.notificationManager
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.push.Push.ObjectType
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.reflect.TypeToken
import dagger.Lazy
import javax.inject.Inject

class FCMListenerService : FirebaseMessagingService() {

    /**
     * Wrapped in Dagger Lazy, so the use case is created only when a subscriptions_updated push
     * calls get().
     */
    @Inject
    lateinit var cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>

    @Inject
    lateinit var pushManager: PushManager

    /**
     * Injection must happen here, before any callback reads pushManager or cacheUserInfoUsecase;
     * reading a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        Lanvivan.from(this)
            .appComponent
            .fcmListenerService()
            .inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The level check comes before the call, so the whole data map is not turned into a string
        // when debug logging is off.
        val debugPriority = Logger.Priority.DEBUG
        if (debugPriority >= Logger.minPriority) {
            Logger.log(debugPriority, TAG, "onMessageReceived(): from: ${message.from}, data: ${message.data}", null)
        }

        // Braze's handler returns true when it recognises and handles its own message, so only
        // non-Braze messages reach the logic below.
        if (!BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) {
            // Pushes are dropped while FCM pushes are not registered or no session is open, so
            // nothing is synced or shown in that state.
            if (!Preferences.isFcmPushesRegistered || !sessionManager.isOpen) {
                val warningPriority = Logger.Priority.WARNING
                if (warningPriority >= Logger.minPriority) {
                    Logger.log(warningPriority, TAG, "onMessageReceived(): session is closed or pushes are unregistered", null)
                }
                return
            }

            // Pinpoint pushes carry their payload as JSON in a single field
            val data: Map<String, String> =
                message.data[AMAZON_PINPOINT_DATA]?.takeIf { it.isNotEmpty() }
                    ?.let { Mapper.instance.fromJsonType<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)!! }
                    ?: message.data

            ProfileInfoManager.instance.getProfile()

            // Only the first flag equal to "1" acts, so {sync:"1", subscriptions_updated:"1"} only
            // requests a full sync. Sync and subscriptions then fall through to notification
            // building, while send_me_app_logs returns without showing anything.
            when {
                TRUE == data[SYNC] -> SyncHelper.requestFullSync()
                // onErrorComplete turns a failed cache into completion, so subscribe() without an
                // error handler does not raise an unhandled error.
                TRUE == data[UPDATE_SUBSCRIPTIONS] -> cacheUserInfoUsecase.get().cache().onErrorComplete().subscribe()
                TRUE == data[LOGS] -> return
            }

            // The info value is a JSON string nested in the data map; only its book uuid is read
            // from it.
            val info = Mapper.instance.fromJsonType<Map<String, String>>(data[INFO], object : TypeToken<Map<String, String>>() {}.type)
            val bookUuid = info?.get(BOOK)
            if (data[CONTEXT] == CONTEXT_BOOK_UPLOADED && bookUuid != null) {
                Analytics.instance.track(Params().setBookUuid(bookUuid))
            }

            val push = Push.Builder().apply {
                title = data[TITLE]
                text = data[TEXT]
                context = data[CONTEXT]
                // Unlike the "1" flags above, manageable is true only for the exact string "true".
                manageable = data[MANAGEABLE] == "true"
                book = bookUuid
                // Each resource field is looked up through getResource, so a payload may use
                // either a dedicated key or the generic resource_type/resource pair.
                audiobook = getResource(data, AUDIOBOOK)
                comicbook = getResource(data, COMICBOOK)
                user = getResource(data, USER)
                quote = getResource(data, QUOTE)
                post = getResource(data, POST)
                bookshelf = getResource(data, BOOKSHELF)
                bookshelfPost = getResource(data, BOOKSHELF_POST)
                impression = getResource(data, IMPRESSION)
                link = getResource(data, LINK)
            }.build()

            if (!push.isSilent) {
                showNotification(push)
            } else {
                val infoPriority = Logger.Priority.INFO
                if (infoPriority >= Logger.minPriority) {
                    Logger.log(infoPriority, TAG, "silent push: $push", null)
                }
            }
        }
    }

    /**
     * Tokens that arrive while logged out are not forwarded here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        if (sessionManager.isOpen) {
            pushManager.processToken(token)
        }
    }

    /**
     * A dedicated key wins. Otherwise the generic pair applies when resource_type names this key:
     * {resource_type:"marker", resource:"abc"} gives a quote of "abc" and null for every other
     * type, while {user:"u1"} gives user "u1" whatever resource_type says.
     */
    private fun getResource(data: Map<String, String>, resource: String): String? =
        data[resource] ?: if (data[RESOURCE_TYPE] == resource) data[RESOURCE_UUID] else null

    private fun showNotification(push: Push) {
        val openContentIntent: Intent? = when {
            // Both type and id are needed to build a content intent; otherwise the tap opens only
            // MainActivity. The inner when covers every ObjectType, so a new type needs a branch
            // here.
            push.objectType != null && push.objectId != null -> {
                when (push.objectType!!) {
                    ObjectType.USER -> UserActivity.IntentBuilder(this).setUserUuid(push.objectId).build()
                    ObjectType.BOOK -> BookActivity.IntentBuilder(this).setBookUuid(push.objectId).build()
                    ObjectType.AUDIOBOOK -> AudiobookActivity.IntentBuilder(this).setAudiobookUuid(push.objectId).build()
                    ObjectType.COMICBOOK -> ComicbookActivity.IntentBuilder(this).setComicbookUuid(push.objectId).build()
                    ObjectType.QUOTE -> QuoteActivity.IntentBuilder(this).setQuoteUuid(push.objectId).build()
                    ObjectType.POST, ObjectType.SHELF_POST -> PostActivity.IntentBuilder(this).setPostUuid(push.objectId).build()
                    ObjectType.SHELF -> BookshelfActivity.IntentBuilder(this).setBookshelfUuid(push.objectId).build()
                    ObjectType.IMPRESSION -> ImpressionActivity.IntentBuilder(this).setImpressionUuid(push.objectId).build()
                    ObjectType.LINK -> GoToBrowserActivity.IntentBuilder(this).setUrl(push.objectId).build()
                }
                    .putExtra("push_opened", push)
            }
            else -> null
        }

        val resultIntent = TaskStackBuilder.create(this)
            .apply {
                // This gives three stack shapes. With no target, it is MainActivity alone with the
                // push extra. For a content target other than a link, MainActivity carries the
                // content intent, single top. For a link, the browser intent stands alone, with no
                // MainActivity under it.
                if (openContentIntent == null) {
                    addNextIntent(
                        MainActivity.createIntent(this@FCMListenerService)
                            .putExtra("push_opened", push)
                    )
                } else if (push.objectType != ObjectType.LINK) {
                    addNextIntent(
                        MainActivity.IntentBuilder(this@FCMListenerService)
                            .setIntent(openContentIntent)
                            .build()
                            .apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
                    )
                } else {
                    addNextIntent(openContentIntent)
                }
            }

        // On Android 8 and later the channel id must match a channel that exists on the device for
        // the notification to appear.
        val notification = NotificationCompat.Builder(this, "com_lanvivan_notification_channels_other_low_importance")
            .setSmallIcon(R.drawable.ic_notification_small)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentTitle(push.title)
            .setColor(ContextCompat.getColor(this@FCMListenerService, R.color.brand_accent))
            .setStyle(NotificationCompat.BigTextStyle().bigText(push.text))
            .setContentText(push.text)
            .setAutoCancel(true)
            .setContentIntent(resultIntent.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntentCompat.FLAG_IMMUTABLE))
            .build()

        // The fixed id makes each new push replace the previous notification instead of stacking
        // it. With FLAG_CANCEL_CURRENT on request code 0, only the latest push's tap target stays
        // valid.
        notificationManager.notify(1717, notification)
        // Only shown pushes are tracked; silent ones are just logged.
        Analytics.instance.trackPush(Params().setPush(push))
        val infoPriority = Logger.Priority.INFO
        if (infoPriority >= Logger.minPriority) {
            Logger.log(infoPriority, TAG, "showNotification(): push shown: $push", null)
        }
    }

    /**
     * The constants name the keys of the data payload; some wire keys differ from their names,
     * such as QUOTE being "marker" and BOOKSHELF_POST being "bookshelf_document". TRUE is the "1"
     * value the flag keys use.
     */
    companion object {
        private const val TITLE = "title"
        private const val TEXT = "text"
        private const val CONTEXT = "context"
        private const val MANAGEABLE = "manageable"
        private const val SYNC = "sync"
        private const val UPDATE_SUBSCRIPTIONS = "subscriptions_updated"
        private const val LOGS = "send_me_app_logs"

        private const val INFO = "info"
        private const val BOOK = "book"
        private const val LINK = "link"

        private const val AUDIOBOOK = "audiobook"
        private const val COMICBOOK = "comicbook"
        private const val USER = "user"
        private const val QUOTE = "marker"
        private const val POST = "post"
        private const val BOOKSHELF = "bookshelf"
        private const val BOOKSHELF_POST = "bookshelf_document"
        private const val IMPRESSION = "document_impression"

        private const val RESOURCE_TYPE = "resource_type"
        private const val RESOURCE_UUID = "resource"
        private const val CONTEXT_BOOK_UPLOADED = "import_finished"
        private const val TRUE = "1"
        private const val TAG = "FCMListenerService"

        /**
         * When this key holds a non-empty value, its parsed JSON replaces message.data entirely,
         * so keys outside it are ignored.
         */
        private const val AMAZON_PINPOINT_DATA = "pinpoint.jsonBody"
    }
}
