/*
 * onCreate injects the fields and builds an ExoPlayer over the cache-backed data source. It wraps
 * the player and attaches it to the media session through a MediaSessionConnector that carries the
 * preparer, queue navigator, metadata provider and the two custom-action providers. The helpers
 * are then created around the session controller, the wrapped player, one main-thread scope and
 * the currentAudiobook flow, which they all share. onPrepareFromMediaId sets the current audiobook
 * and hands the queue to playerPreparer. The notification listener moves the service into and out
 * of the foreground, and onDestroy stops the helpers before it releases the session and player.
 */
package com.lanvivan.app.audio2.service

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.common.Audio2ServiceConnection
import com.lanvivan.app.audio2.common.CustomActions
import com.lanvivan.app.audio2.injection.PrimaryStorage
import com.lanvivan.app.audio2.injection.SdCardStorage
import com.lanvivan.app.audio2.notification.Audio2NotificationManager
import com.lanvivan.app.audio2.service.errors.ErrorHandler
import com.lanvivan.app.audio2.service.playlist.PlayerPreparer
import com.lanvivan.app.audio2.service.timer.SleepTimer
import com.lanvivan.app.audio2.service.tracking.AutoAdderToLibrary
import com.lanvivan.app.audio2.service.tracking.BufferedPositionTracker
import com.lanvivan.app.audio2.service.tracking.ListeningTracker
import com.lanvivan.app.audio2.service.tracking.ProgressTracker
import com.lanvivan.app.audio2.service.tracking.SubscriptionTracker
import com.lanvivan.app.audio2.ui.timer.SleepTimerState
import com.lanvivan.app.audio2.utils.toAndroidMetadata
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.toByteArray
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.usecase.audiobook.SaveAudiobookUsecase
import com.lanvivan.utils.ErrorToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Plays audiobooks: one ExoPlayer behind a media session that the app's screens, the notification,
 * Bluetooth and car controls drive. An audiobook arrives with playFromMediaId (its object in the
 * "audiobook" extra); chapters are the player's queue, read from the download caches first and
 * from the network otherwise. Speed and the sleep timer are the session's custom actions.
 */
class Audio2Service : MediaBrowserServiceCompat() {

    @Inject
    @field:PrimaryStorage
    lateinit var primaryCache: SimpleCache

    /**
     * Nullable, unlike primaryCache; when it is null, buildDataSourceFactory leaves this layer
     * out.
     */
    @Inject
    @field:SdCardStorage
    @JvmField
    var sdCardCache: SimpleCache? = null

    @Inject
    lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory

    @Inject
    lateinit var getAudiobooksUsecase: GetAudiobooksUsecase

    @Inject
    lateinit var saveAudiobookUsecase: SaveAudiobookUsecase

    @Inject
    lateinit var subscriptionTrackerFactory: SubscriptionTracker.Factory

    @Inject
    lateinit var autoAdderFactory: AutoAdderToLibrary.Factory

    @Inject
    lateinit var progressTrackerFactory: ProgressTracker.Factory

    @Inject
    lateinit var listeningTrackerFactory: ListeningTracker.Factory

    @Inject
    internal lateinit var playerPreparerFactory: PlayerPreparer.Factory

    @Inject
    lateinit var bufferedPositionTrackerFactory: BufferedPositionTracker.Factory

    @Inject
    lateinit var playbackEndHandlerFactory: PlaybackEndHandler.Factory

    @Inject
    internal lateinit var errorHandlerFactory: ErrorHandler.Factory

    @Inject
    lateinit var connection: Audio2ServiceConnection

    @Inject
    lateinit var playlistUsecase: Audio2PlaylistUsecase

    /**
     * SupervisorJob keeps one failing child from cancelling the others; the scope is cancelled in
     * onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Only this class writes the audiobook; the helpers get the read-only view below. It is null
     * until the first onPrepareFromMediaId succeeds.
     */
    private val currentAudiobookState = MutableStateFlow<Audiobook?>(null)
    private val currentAudiobook: StateFlow<Audiobook?> get() = currentAudiobookState

    private lateinit var exoPlayer: ExoPlayer
    /**
     * The wrapper around exoPlayer; the session, helpers and notification all use it, while
     * exoPlayer itself is kept only to be released.
     */
    private lateinit var player: Player
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var sessionConnector: MediaSessionConnector
    private lateinit var notificationManager: Audio2NotificationManager
    private lateinit var errorHandler: ErrorHandler
    private lateinit var playerPreparer: PlayerPreparer
    private lateinit var sleepTimer: SleepTimer
    private lateinit var subscriptionTracker: SubscriptionTracker
    private lateinit var autoAdderToLibrary: AutoAdderToLibrary
    private lateinit var progressTracker: ProgressTracker
    private lateinit var listeningTracker: ListeningTracker
    private lateinit var playbackEndHandler: PlaybackEndHandler
    /**
     * Tracks whether startForeground is in effect, so the listener acts only when the ongoing
     * state changes.
     */
    private var isForeground = false

    override fun onCreate() {
        super.onCreate()
        // Must run before anything below that reads an injected field.
        Lanvivan.get(this).applicationComponent.audio2Service().inject(this)

        // Passing true with the attributes lets ExoPlayer handle audio focus, and becoming noisy
        // pauses playback, for example when headphones are unplugged.
        exoPlayer = ExoPlayer.Builder(this, DefaultRenderersFactory(this))
            .setMediaSourceFactory(DefaultMediaSourceFactory(buildDataSourceFactory()))
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        // The wrapper is given onPlayerStopped, which cancels the sleep timer.
        player = Audio2ForwardingPlayer(exoPlayer, ::onPlayerStopped)

        mediaSession = MediaSessionCompat(this, TAG).apply { isActive = true }
        // Publishing the token is what lets media browser clients connect to this session.
        sessionToken = mediaSession.sessionToken
        sessionConnector = MediaSessionConnector(mediaSession).apply {
            setPlaybackPreparer(Preparer())
            setQueueNavigator(QueueNavigator(mediaSession))
            setMediaMetadataProvider(Audio2MetadataProvider())
            setCustomActionProviders(SpeedActionProvider(), TimerActionProvider())
            // The player is attached only after the preparer and providers are in place.
            setPlayer(player)
        }

        // One controller is shared by the sleep timer and the trackers.
        val controller = mediaSession.controller
        // Network errors are shown by launching on the main scope.
        errorHandler = errorHandlerFactory.create(sessionConnector, currentAudiobook, scope) { error ->
            scope.launch { ErrorToast.showNetworkError(this@Audio2Service, error) }
        }
        playerPreparer = playerPreparerFactory.create(scope, mediaSession, errorHandler::handleError)
        sleepTimer = SleepTimer(controller) { connection.sleepTimer.value = it }
        subscriptionTracker =
            subscriptionTrackerFactory.create(scope, controller, currentAudiobook, player, errorHandler::handleError)
        autoAdderToLibrary = autoAdderFactory.create(scope, controller, player, currentAudiobook) {
            scope.launch { Toast.makeText(this@Audio2Service, R.string.audio2_added_to_library, Toast.LENGTH_SHORT).show() }
        }
        progressTracker = progressTrackerFactory.create(controller, player, scope)
        listeningTracker = listeningTrackerFactory.create(scope, controller, player, currentAudiobook)
        // The result is not stored, and nothing in this class calls it again.
        bufferedPositionTrackerFactory.create(player, scope)
        playbackEndHandler = playbackEndHandlerFactory.create(scope, currentAudiobook, player, errorHandler::handleError)

        // A chapter queue that reaches its end goes to playbackEndHandler, and every player error
        // goes to errorHandler.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) playbackEndHandler.onPlaybackEnded()
            }

            override fun onPlayerError(error: PlaybackException) {
                errorHandler.handleError(error)
            }
        })

        notificationManager = Audio2NotificationManager(
            this, mediaSession, player, NotificationListener(), currentAudiobook::value
        )
        // Attached last, once every helper it may reflect exists.
        notificationManager.attachPlayer()
    }

    /**
     * Chapters are read from the primary download cache, then from the SD card one, then from the
     * network; reading never writes to a cache, since only the download service fills them.
     */
    private fun buildDataSourceFactory(): CacheDataSource.Factory {
        // The SD card cache becomes the upstream of the primary cache, giving primary, then SD
        // card, then HTTP; without an SD card, the primary cache reads straight from HTTP.
        val upstream = sdCardCache?.let { cache ->
            CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setCacheWriteDataSinkFactory(null)
        } ?: httpDataSourceFactory
        return CacheDataSource.Factory().setCache(primaryCache).setUpstreamDataSourceFactory(upstream)
            .setCacheWriteDataSinkFactory(null)
    }

    private fun setCurrentAudiobook(audiobook: Audiobook) {
        // Helpers that collect currentAudiobook see the new value at once.
        currentAudiobookState.value = audiobook
        // The screens read the current audiobook back from the session extras.
        mediaSession.setExtras(Bundle().apply { putByteArray(EXTRA_AUDIOBOOK_BYTES, audiobook.toByteArray()) })
    }

    private fun onPlayerStopped() {
        sleepTimer.cancelTimer()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT_ID, null)

    // The session offers playback only; there is nothing to browse.
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Swiping the app away stops the service only while nothing is playing.
        if (!player.isPlaying) stopSelf()
    }

    /**
     * The helpers are stopped and the connector detached before exoPlayer.release, so none of them
     * touches a released player; the scope is cancelled after them.
     */
    override fun onDestroy() {
        subscriptionTracker.stop()
        autoAdderToLibrary.stopTracking()
        progressTracker.stop()
        listeningTracker.stop()
        sleepTimer.release()
        notificationManager.detachPlayer()
        sessionConnector.setPlayer(null)
        mediaSession.isActive = false
        mediaSession.release()
        exoPlayer.release()
        scope.cancel()
        super.onDestroy()
    }

    private inner class Preparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * Only preparing or playing from a media id is supported; the search and URI callbacks
         * below do nothing.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        override fun onPrepare(playWhenReady: Boolean) {
            // With an empty queue, for example when play is pressed before any audiobook is
            // chosen, this does nothing.
            if (player.mediaItemCount > 0) {
                player.playWhenReady = playWhenReady
                player.prepare()
            }
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            // The audiobook must arrive serialized under "audiobook" and its uuid must equal
            // mediaId; otherwise the request is logged and dropped.
            val audiobook = extras?.getSerializable(EXTRA_AUDIOBOOK) as Audiobook?
            if (audiobook == null || audiobook.uuid != mediaId) {
                Logger.log(Logger.Priority.ERROR, TAG, "onPrepareFromMediaId(): no audiobook $mediaId in extras", null)
                return
            }
            // Any error left from the previous audiobook is cleared before the new one starts.
            errorHandler.clearCustomError()
            setCurrentAudiobook(audiobook)
            playerPreparer.subscribePlayerOnPlaylistChanges(player, audiobook, playWhenReady)
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) = Unit

        override fun onPrepareFromUri(uri: android.net.Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

        /**
         * Returning false reports every command as unhandled.
         */
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = false
    }

    // Each chapter of the queue is described by the metadata its media item carries
    private class QueueNavigator(session: MediaSessionCompat) : TimelineQueueNavigator(session) {
        /**
         * When an item has no metadata, the description carries only the queue index as its media
         * id.
         */
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat =
            player.getMediaItemAt(windowIndex).toAndroidMetadata()?.description
                ?: MediaDescriptionCompat.Builder().setMediaId(windowIndex.toString()).build()
    }

    private inner class SpeedActionProvider : MediaSessionConnector.CustomActionProvider {
        override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
            // The new speed is saved for the current audiobook; with none current, it applies to
            // the player only.
            val speed = CustomActions.Speed.fromBundle(action, extras).speed
            player.setPlaybackSpeed(speed)
            currentAudiobook.value?.let { audiobook ->
                scope.launch { saveAudiobookUsecase.saveProgressAndSpeed(audiobook.uuid, speed = speed) }
            }
        }

        /**
         * The action is built from the player's current speed, so the session state shows it.
         */
        override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
            CustomActions.Speed(player.playbackParameters.speed).toCustomAction()
    }

    private inner class TimerActionProvider : MediaSessionConnector.CustomActionProvider {
        override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
            // NONE cancels the timer and CHAPTER runs it until the chapter ends; any other value
            // is taken as a duration in milliseconds.
            when (val duration = CustomActions.Timer.fromBundle(action, extras).requestDuration) {
                SleepTimerState.Type.NONE.durationMillis -> sleepTimer.cancelTimer()
                SleepTimerState.Type.CHAPTER.durationMillis -> sleepTimer.startUntilChapterEnd()
                else -> sleepTimer.startForDuration(duration)
            }
        }

        override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
            CustomActions.Timer.Default.toCustomAction()
    }

    // The service stays in the foreground while the notification is ongoing, that is while playing
    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        /**
         * The service is started before startForeground so it keeps running after clients unbind.
         */
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            if (ongoing && !isForeground) {
                ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, Audio2Service::class.java))
                startForeground(notificationId, notification)
                isForeground = true
            } else if (!ongoing && isForeground) {
                // Passing false keeps the notification on screen, for example while paused.
                stopForeground(false)
                isForeground = false
            }
        }

        /**
         * Dismissing the notification takes the service out of the foreground and stops it.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(true)
            isForeground = false
            stopSelf()
        }
    }

    companion object {
        private const val TAG = "Audio2Service"
        private const val ROOT_ID = "audio2_root"
        private const val EXTRA_AUDIOBOOK = "audiobook"
        /**
         * The key under which setCurrentAudiobook stores the audiobook's bytes in the session
         * extras.
         */
        private const val EXTRA_AUDIOBOOK_BYTES = "audiobookByteArray"

        /**
         * Built once and shared by emptyMetadata and buildMetadata.
         */
        private val EMPTY_METADATA: MediaMetadataCompat = MediaMetadataCompat.Builder().build()

        /** Metadata with no media id, which the screens read as "nothing playing". */
        @JvmStatic
        fun emptyMetadata(): MediaMetadataCompat = EMPTY_METADATA

        /** The session's metadata: that of the current chapter, or empty metadata. */
        @JvmStatic
        fun buildMetadata(player: Player): MediaMetadataCompat =
            player.currentMediaItem?.toAndroidMetadata() ?: EMPTY_METADATA
    }
}
