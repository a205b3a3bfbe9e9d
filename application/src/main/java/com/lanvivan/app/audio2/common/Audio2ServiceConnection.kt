/*
 * Keeps one app-wide link to Audio2Service and mirrors its media session into StateFlows for
 * observers. The MediaBrowserCompat connects at construction, and onConnected builds a
 * MediaControllerCompat, registers controllerCallback, and feeds the controller's current values
 * through that callback so each flow starts filled. A PlaybackPositionTimer is collected in a
 * main-thread coroutine into the position flow. When the connection is suspended or fails,
 * connected turns false and the timer stops, but the other flows keep their last values.
 */
package com.lanvivan.app.audio2.common

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.lanvivan.app.audio2.service.Audio2Service
import com.lanvivan.app.audio2.service.timer.SleepTimer
import com.lanvivan.app.audio2.utils.getActionSpeed
import com.lanvivan.common.logger.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class Audio2ServiceConnection @Inject constructor(
    private val context: Context
) {

    // controller with callbacks and actual actions
    private var mediaController: MediaControllerCompat? = null

    /**
     * Owned together with positionJob; both are replaced on each connect and cleared by
     * releasePositionTimer.
     */
    private var positionTimer: PlaybackPositionTimer? = null

    private var positionJob: Job? = null

    private val connectedState = MutableStateFlow(false)
    private val connectedFlow = connectedState.asStateFlow()

    /**
     * Before any connection this reports STATE_NONE at position 0 and speed 1.0.
     */
    private val playbackState = MutableStateFlow(
        PlaybackStateCompat
            .Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 1.0f)
            .build()
    )
    val playbackStateFlow = playbackState.asStateFlow()
    /**
     * Derived from each playback state through getActionSpeed, not set on its own.
     */
    private val speedState = MutableStateFlow(1.0f)
    private val speedFlow = speedState.asStateFlow()

    /**
     * Only exposed here; outside writes go through the internal sleepTimer property.
     */
    private val sleepTimerState = MutableStateFlow(SleepTimer.TimerStateWithTime.disabled)
    private val positionState = MutableStateFlow(0L)
    private val positionFlow = positionState.asStateFlow()
    /**
     * Not updated by the session callbacks; other code writes it through the mutable duration
     * property.
     */
    private val durationState = MutableStateFlow(0L)
    private val metadataState = MutableStateFlow(Audio2Service.emptyMetadata())
    private val metadataFlow = metadataState.asStateFlow()
    private val queueState = MutableStateFlow<List<MediaSessionCompat.QueueItem>>(emptyList())
    private val queueFlow = queueState.asStateFlow()
    private val extrasState = MutableStateFlow<Bundle?>(null)
    private val extrasFlow = extrasState.asStateFlow()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Dispatchers.Main runs
     * position collection on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // browser that creates a connection to media browser service, returns media controller in callback
    private val browser = MediaBrowserCompat(
        context,
        ComponentName(context, Audio2Service::class.java),
        ConnectionCallback(),
        null
    )

    /**
     * The connection completes asynchronously, so onConnected runs later, after controllerCallback
     * below has been initialized.
     */
    init {
        browser.connect()

    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {

        override fun onExtrasChanged(extras: Bundle?) {
            extrasState.value = extras
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            val priority = Logger.Priority.DEBUG
            // Checked first so the key listing is not built when debug logging is off.
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "onMetadataChanged(): ${metadata.keySet().map { "$it=${metadata.bundle.get(it)}" }}",
                    null
                )
            }
            metadataState.value = metadata
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "onPlaybackStateChanged(): state $state", null)
            }
            playbackState.value = state
            speedState.value = state.getActionSpeed().speed
        }

        /**
         * called when OnQueueChanged
         */
        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            // A null queue from the session becomes an empty list, so observers never see null.
            queueState.value = queue ?: emptyList()
        }
    }

    /**
     * container for browser connection callbacks to deal with them
     */
    private inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {

            // The session token is only available once the browser is connected, so the controller
            // is built here.
            val controller = MediaControllerCompat(context, browser.sessionToken)

            // Registering before reading current values means no change between the two steps is
            // lost.
            controller.registerCallback(controllerCallback)


            setupPlaybackPositionTimer(controller)
            // Calling the callbacks directly pushes the session's present extras, queue, metadata
            // and state into the flows even if no change event ever fires.
            controllerCallback.onExtrasChanged(controller.extras)

            controllerCallback.onQueueChanged(controller.queue)
            controllerCallback.onMetadataChanged(controller.metadata)
            controllerCallback.onPlaybackStateChanged(controller.playbackState)

            setMediaController(controller)

            // Set last, so an observer that sees true finds the other flows already filled.
            connectedState.value = true
        }

        /**
         * The position timer stops; the last known playback values stay in their flows.
         */
        override fun onConnectionSuspended() {
            connectedState.value = false
            releasePositionTimer()
        }
        override fun onConnectionFailed() {
            connectedState.value = false
            releasePositionTimer()
        }
    }

    /**
     * The collecting job is cancelled before the timer is released, so nothing keeps reading a
     * released timer.
     */
    private fun releasePositionTimer() {
        positionJob?.cancel()
        positionJob = null
        positionTimer?.release()
        positionTimer = null
    }

    // after connection to server established, sets the controller, calling for actual actions
    private fun setMediaController(value: MediaControllerCompat) {
        // On a reconnect this detaches the callback from the previous controller; on the first
        // connect there is none.
        mediaController?.unregisterCallback(controllerCallback)
        mediaController = value
    }

    private fun setPositionTimer(value: PlaybackPositionTimer) {
        positionTimer?.release()
        positionTimer = value
    }

    // remembering position and delegating it to it's listener
    private fun setupPlaybackPositionTimer(mediaController: MediaControllerCompat) {
        // The old collection job is cancelled before the new one starts, so only one timer feeds
        // positionState.
        val timer = PlaybackPositionTimer(mediaController)
        positionJob?.cancel()
        positionJob = scope.launch {
            timer.positionFlow.collect {
                positionState.emit(it)
            }
        }
        setPositionTimer(timer)
    }

    val duration: MutableStateFlow<Long> get() = durationState

    // relays extras
    val extras: StateFlow<Bundle?> get() = extrasFlow

    // relays metadata
    val metadata2: StateFlow<MediaMetadataCompat> get() = metadataFlow

    // relays position
    val position: StateFlow<Long> get() = positionFlow

    // relays queue
    val queue: StateFlow<List<MediaSessionCompat.QueueItem>> get() = queueFlow

    // relays playback state
    val state: StateFlow<PlaybackStateCompat> get() = playbackStateFlow

    // relays sleep timer
    internal val sleepTimer: MutableStateFlow<SleepTimer.TimerStateWithTime> get() = sleepTimerState

    // relays speed
    val speed: StateFlow<Float> get() = speedFlow

    /**
     * Making existing controller as outside transport controller
     */
    val transportControls: MediaControllerCompat.TransportControls?
        get() {
            // Null until the first successful connection.
            return mediaController?.transportControls
        }

    /**
     * returns true, if connected
     */
    val connected: StateFlow<Boolean> get() = connectedFlow

    companion object {
        private const val TAG = "Audio2ServiceConnection"
    }
}
