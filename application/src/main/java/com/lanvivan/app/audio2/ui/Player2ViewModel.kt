/*
 * Drives the audiobook player screen by turning the media service connection's flows (metadata,
 * position, playback state, queue, speed, sleep timer) into view-state StateFlows, and by
 * forwarding user actions to the transport controls and to library and download usecases.
 * audiobookState is the shared source of the current book, and bookUuid is read from it by almost
 * every call. playlistState is rebuilt from the service queue and feeds the chapter list, book
 * size and subscription state. Failures from launched work and playback errors become Error events
 * on a replayed channel. Each time the service connects, the book is handed to the controller if
 * the session's metadata names a different book, and after stopPlayback the filtered view states
 * stop emitting.
 */
package com.lanvivan.app.audio2.ui

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.app.audio2.common.Audio2ServiceConnection
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.audio2.ui.contents.ChapterItem
import com.lanvivan.app.audio2.ui.timer.TimerViewState
import com.lanvivan.app.audio2.utils.getAudiobookChapterOffset
import com.lanvivan.app.audio2.utils.getAudiobookFullDuration
import com.lanvivan.app.audio2.utils.getAudiobookId
import com.lanvivan.app.audio2.utils.isTrackFirst
import com.lanvivan.app.audio2.utils.isTrackLast
import com.lanvivan.app.audio2.utils.playAudiobook
import com.lanvivan.app.audio2.utils.setPlaybackSpeed
import com.lanvivan.app.audio2.utils.setSleepTimer
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.common.bytesToMegabytes
import com.lanvivan.common.doNothing
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.Audio2Playlist
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.usecase.audiobook.AddAudiobookUsecase
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase
import com.lanvivan.domain.usecase.audiobook.ChangeAudiobookStateUsecase
import com.lanvivan.domain.usecase.audiobook.GetAudiobooksUsecase
import com.lanvivan.domain.usecase.audiobook.RemoveAudiobookUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * Built through Factory, so the book is the only runtime argument and all usecases come from
 * injection.
 */
class Player2ViewModel @AssistedInject constructor(
    internal val serviceConnection: Audio2ServiceConnection,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val addAudiobookUsecase: AddAudiobookUsecase,
    private val removeAudiobookUsecase: RemoveAudiobookUsecase,
    private val getAudiobooksUsecase: GetAudiobooksUsecase,
    private val changeAudiobookStateUsecase: ChangeAudiobookStateUsecase,
    private val downloadUsecase: Audio2DownloadUsecase,
    private val downloadTracker: Audio2DownloadTracker,
    internal val playlistUsecase: Audio2PlaylistUsecase,
    private val subscriptionManager: SubscriptionManager,
    private val followSeriesUsecase: FollowSeriesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase,
    @Assisted initialAudiobook: Audiobook,
) : ViewModel() {

    /** True when the book's first series is not followed yet. */
    private var autoStartPending = false

    /** Set once playback has been told to stop; later view state emissions are dropped. */
    internal var playRequested = false

    /**
     * Started eagerly with the initial book as its value, so bookUuid is valid during
     * construction; it must stay declared before every property whose initializer reads bookUuid
     * or computeSubscriptionState, or those would see an uninitialized field.
     */
    val audiobookState: StateFlow<Audiobook> = getAudiobooksUsecase
        .observeAudiobookWithCardUpdates(initialAudiobook)
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialAudiobook)

    val bookUuid: String get() = audiobookState.value.uuid

    /**
     * Holds every Rx subscription made in init; onCleared clears it.
     */
    private val subscriptions by lazy { CompositeSubscription() }

    /**
     * Not converted with stateIn, so each collector runs its own combine; distinctUntilChanged
     * drops equal data-class values, such as repeated metadata with the same track and title.
     */
    val metadataViewState = combine(serviceConnection.metadata2, observePlaybackState()) { metadata, isFinished ->
        MetadataViewState(
            isEmpty = metadata.getAudiobookId().isNullOrEmpty(),
            trackNumber = metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER),
            isTrackFirst = metadata.isTrackFirst(),
            isTrackLast = metadata.isTrackLast(),
            title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
            isFinished = isFinished
        )
    }
        .filterIsNotStopping()
        .distinctUntilChanged()

    /**
     * Example with chapter offset 600000 ms, chapter position 30000 ms and book length 7200000 ms:
     * the book position is 630000, the remaining 6570000 ms gives 109 + 1 = 110 minutes, so 1 hour
     * 50 minutes, and bookPercent is 8 because the integer division truncates 8.75.
     */
    val positionViewState: StateFlow<PositionViewState> = combine(
        serviceConnection.position,
        serviceConnection.metadata2,
        observePlaybackState(),
        serviceConnection.duration
    ) { chapterPosition, metadata, state, buffered ->
        val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        val fullDuration = metadata.getAudiobookFullDuration()

        val position = metadata.getAudiobookChapterOffset() + chapterPosition

        // Minutes left in the whole book, rounded up
        val l = (fullDuration - position) / 60_000 + 1
        val hl = l / 60
        val ml = l % 60

        // A zero chapter or book duration means metadata has not arrived; this check keeps the
        // divisions below from dividing by zero.
        if (duration == 0L || fullDuration == 0L) {
            PositionViewState.emptyState
        } else {
            // Here state is the stopped flag from observePlaybackState: a finished book shows the
            // chapter duration as its position, with full progress and nothing left.
            if (state) PositionViewState.ofPosition(formatPosition(duration))
            else PositionViewState(
                formatPosition(chapterPosition),
                formatPosition(chapterPosition - duration),
                formatPosition(position - fullDuration),
                chapterPosition / duration.toDouble(),
                (position * 100 / fullDuration).toInt(),
                hl.toInt(),
                ml.toInt(),
                buffered / duration.toDouble()
            )
        }
    }
        .filterIsNotStopping()
        .stateIn(viewModelScope, SharingStarted.Eagerly, PositionViewState.emptyState)

    val progressState = MutableStateFlow<Double>(0.0)

    val booleanState = MutableStateFlow<Boolean>(false)

    /**
     * Turns a seek-bar fraction into labels using the current chapter duration, for example 0.25
     * of 200000 ms gives "00:50" of "03:20".
     */
    val progressFlow = progressState.map { progress ->
        val duration = serviceConnection.metadata2.value.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        SeekBarTouchProgress(formatPosition((duration * progress).toLong()), formatPosition(duration))
    }

    val events = MutableSharedFlow<Event>(replay = 0, extraBufferCapacity = 1)

    /**
     * The track number from metadata, read as the current chapter index; openChapter compares
     * against it.
     */
    val chapterIndexState = serviceConnection.metadata2
        .map { it.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Buffering, connecting and no state all show as Loading; paused, stopped, error and every
     * other state show as Ready, so only Playing hides the play icon.
     */
    val playbackViewState: StateFlow<PlaybackViewState> = serviceConnection.playbackStateFlow
        .map { state ->
            when (state.state) {
                PlaybackStateCompat.STATE_PLAYING -> PlaybackViewState.Playing
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_CONNECTING,
                PlaybackStateCompat.STATE_NONE -> PlaybackViewState.Loading
                else -> PlaybackViewState.Ready
            }
        }
        .filterIsNotStopping()
        .stateIn(viewModelScope, SharingStarted.Eagerly, PlaybackViewState.Loading)

    val isPlayingFlow: StateFlow<Boolean> = serviceConnection.playbackStateFlow
        .map {
            // Buffering counts as playing, so togglePlayback and coverClick pause while buffering
            // instead of issuing another play.
            it.state == PlaybackStateCompat.STATE_PLAYING || it.state == PlaybackStateCompat.STATE_BUFFERING
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The queue value itself is ignored; each queue change only triggers a fresh lookup of the
     * playlist for bookUuid.
     */
    private val playlistState: StateFlow<Audio2Playlist?> = serviceConnection.queue
        .map { playlistUsecase.findPlaylist(bookUuid) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val chapterFlow = playlistState.map { getChapters() }

    val durationFlow = serviceConnection.metadata2.map { formatPosition(it.getAudiobookFullDuration()) }

    /**
     * Non-downloadable tracks map to null and add 0; unlike getChapters, sizes are not raised to
     * at least 1 MB, so this total can be smaller than the sum of the chapter labels.
     */
    val bookSizeFlow = playlistState.combine(observeHighDownloadQuality()) { playlist, highQuality ->
        playlist?.tracks
            ?.map { it as? Audio2Playlist.DownloadableTrack }
            ?.sumOf { it?.selectOfflineSource(highQuality)?.size?.bytesToMegabytes() ?: 0L } ?: 0L
    }

    /**
     * take(1) lets the state be recomputed once, on the first playlist value; later access or
     * trial changes do not update it.
     */
    val subscriptionStateFlow = playlistState
        .take(1)
        .map { computeSubscriptionState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, computeSubscriptionState())

    /**
     * With replay 1 and DROP_OLDEST, tryEmit always succeeds, and a collector that subscribes
     * late, such as a recreated screen, receives the last event again.
     */
    private val eventChannel =
        MutableSharedFlow<Event>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventChannelShared: SharedFlow<Event> = eventChannel.asSharedFlow()

    val speedViewState = serviceConnection.speed
        .map { SpeedViewState.findNearest(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SpeedViewState.x1)

    val timerViewState = serviceConnection.sleepTimer
        .map { TimerViewState(TimerViewState.Type.fromTimerState(it.state), it.timeLeft) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TimerViewState.empty)

    private val impressionState = MutableStateFlow<Impression?>(null)
    val impressionFlow = impressionState.asStateFlow()

    /**
     * Bound once to the uuid read at construction.
     */
    val downloads = downloadTracker.observeAudiobookStatus(bookUuid)

    private val availabilityState = MutableStateFlow(false)
    val availabilityFlow = availabilityState.asStateFlow()

    init {
        // Runs on every reconnection, not only the first one.
        viewModelScope.launch {
            serviceConnection.connected
                .filter { it }
                .collect { syncMediaIfChanged() }
        }

        viewModelScope.launch {
            downloadTracker.observeErrors()
                .collect { sendEvent(Event.DownloadError(it)) }
        }

        viewModelScope.launch {
            // Cleared again by updateBookVersion; nothing shown here sets it back to true except
            // this initial check.
            availabilityState.value = playlistUsecase.isInPlaylist(bookUuid)
        }

        handlePlaybackErrors()

        subscriptions += getImpressionsUsecase.observeAudiobookImpressions(bookUuid)
            .subscribe { impressionState.value = it }

        // Read once from the initial book; an error from the follow check leaves autoStartPending
        // false, so no auto start happens.
        audiobookState.value.genres?.firstOrNull()?.let { issue ->
            subscriptions += followSeriesUsecase.isFollowing(issue.uuid)
                .subscribe({ autoStartPending = !it }, { doNothing() })
        }
    }

    /** Mark item to show as hidden. */
    fun setHidden(isHidden: Boolean) = changeStateOrAdd(isHidden = isHidden)

    /**
     * With no state and no hidden flag, an unreadable book is added as PENDING and not hidden,
     * while a readable one gets a state change with both values null.
     */
    fun addToLibrary() {
        changeStateOrAdd()
    }

    sealed class Event {
        data class ShowPaywall(val fromMode: PaywallInfo.FromMode) : Event()

        data class AudiobookAdded(val audiobook: Audiobook) : Event()

        data class Error(val throwable: Throwable) : Event()

        data class DownloadError(val throwable: Throwable) : Event()
    }

    sealed class PlaybackViewState(val showPlayIcon: Boolean) {
        object Loading : PlaybackViewState(true)
        object Ready : PlaybackViewState(true)
        object Playing : PlaybackViewState(false)
    }

    sealed class SubscriptionState {
        object Subscribed : SubscriptionState()
        object UnsubscribedWithTrial : SubscriptionState()
        object Unsubscribed : SubscriptionState()
    }

    /**
     * Access wins over trial: a user with access is Subscribed even if a trial is also available.
     */
    private fun computeSubscriptionState(): SubscriptionState {
        val audiobook = audiobookState.value
        val isSubscribed = subscriptionManager.hasAccessTo(audiobook)
        return when {
            isSubscribed -> SubscriptionState.Subscribed
            subscriptionManager.hasTrialAvailableFor(audiobook) -> SubscriptionState.UnsubscribedWithTrial
            else -> SubscriptionState.Unsubscribed
        }
    }

    data class MetadataViewState(
        val isEmpty: Boolean,
        val trackNumber: Long,
        val isTrackFirst: Boolean,
        val isTrackLast: Boolean,
        val title: String,
        val isFinished: Boolean,
    )

    /**
     * Milliseconds are truncated to whole seconds, and negative values get a leading minus, for
     * example -90500 ms gives "-01:30".
     */
    internal fun formatPosition(duration: Long): String {
        return if (duration < 0) {
            "-${DateUtils.formatElapsedTime((-duration) / 1000)}"
        } else {
            DateUtils.formatElapsedTime(duration / 1000)
        }
    }

    /**
     * A missing audiobook id in metadata also differs from bookUuid, so an empty session gets the
     * book too; a matching id leaves the running playback untouched.
     */
    private fun syncMediaIfChanged() {
        val currentUuid = serviceConnection.metadata2.value.getAudiobookId()
        if (currentUuid != bookUuid) {
            applyAudiobookToController()
        }
    }

    fun isPrivacyRestricted(): Boolean {
        return privacySettingsUsecase.isContentPrivate()
    }

    /**
     * Reads the quality preference as a snapshot; chapterFlow recomputes only when playlistState
     * changes, not when the preference does.
     */
    fun getChapters(): List<ChapterItem> {
        val highQuality = Preferences.audiobookOffline.highDownloadQuality
        val value = playlistState.value ?: return emptyList()

        return value.tracks.mapIndexed { index, track ->
            val canPlay = playlistUsecase.canPlayTrack(audiobookState.value, track)
            // A track that cannot be played is never offered for download.
            val canDownload = canPlay && playlistUsecase.canDownloadTrack(audiobookState.value, track)
            val sizeMbs = if (track is Audio2Playlist.DownloadableTrack) {
                val offlineTrack = track.selectOfflineSource(highQuality)
                // A downloadable track whose size comes out as 0 MB still shows 1 MB.
                offlineTrack.size.bytesToMegabytes().coerceAtLeast(1)
            } else 0L

            // durationSec is turned into milliseconds for formatPosition, so 95 seconds shows as
            // "01:35".
            ChapterItem(index, formatPosition(track.durationSec * 1000), canPlay, canDownload, sizeMbs)
        }
    }

    /**
     * Only an exact progress of 100 counts as downloaded.
     */
    fun isDownloaded(): Boolean = downloadTracker.getAudiobookProgress(bookUuid) == 100

    private fun observeHighDownloadQuality(): Flow<Boolean> = Preferences
        .observePref(Preferences::audiobookOffline)
        .map { it.highDownloadQuality }

    /** Emits whether playback has reached its end. */
    private fun observePlaybackState(): Flow<Boolean> {
        // distinctUntilChanged keeps repeated states that have the same stopped flag from making
        // the combined view states emit again.
        return serviceConnection.playbackStateFlow
            .map { it.state == PlaybackStateCompat.STATE_STOPPED }
            .distinctUntilChanged()
    }

    private fun getTransportControlsOrNull(): MediaControllerCompat.TransportControls? {
        val controller = serviceConnection.transportControls
        return controller
    }

    /**
     * Unlike the callers of getTransportControlsOrNull, which skip the action when there is no
     * controller, the callers of this method get an IllegalStateException from error().
     */
    private fun requireTransportControls(): MediaControllerCompat.TransportControls {
        return serviceConnection.transportControls
            ?: error("transportControls is null, but it is required")
    }

    // Drops emissions once playback has been stopped from this screen
    private fun <T> Flow<T>.filterIsNotStopping(): Flow<T> {
        return this.filter { !playRequested }
    }

    private fun handlePlaybackErrors() {
        viewModelScope.launch {
            // Comparing only state codes reports an error once per entry into STATE_ERROR, not
            // once per emission; a missing error message gives an exception with a null message.
            serviceConnection.playbackStateFlow
                .distinctUntilChanged { old, new -> old.state == new.state }
                .collect { state ->
                    if (state.state == PlaybackStateCompat.STATE_ERROR) {
                        sendError2(IllegalStateException(state.errorMessage?.toString()))
                    }
                }
        }
    }

    internal fun sendError2(error: Throwable) {
        val priority = Logger.Priority.ERROR
        // Logging depends on the logger's minimum priority, but the Error event is sent every
        // time.
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, "Player2ViewModel", "sendError():", error)
        }
        sendEvent(Event.Error(error))
    }

    internal fun sendEvent(event: Event) {
        eventChannel.tryEmit(event)
    }

    private fun changeStateOrAdd(state: ICard.State? = null, isHidden: Boolean? = null) {
        // The book is read before launching, so the usecase gets the book as it was when the
        // action was requested.
        val audiobook = audiobookState.value
        launchSafe {
            if (audiobook.isReadable) {
                changeAudiobookStateUsecase.executeSuspend(audiobook, state, isHidden)
            } else {
                // Only a newly added book sends AudiobookAdded, carrying the book the usecase
                // returned.
                val added = addAudiobookUsecase(audiobook, state ?: ICard.State.PENDING, isHidden ?: false)
                sendEvent(Event.AudiobookAdded(added))
            }
        }
    }

    private fun launchSafe(action: suspend () -> Unit) {
        // Any throwable from the action becomes an Error event instead of reaching viewModelScope.
        viewModelScope.launch {
            try {
                action()
            } catch (e: Throwable) {
                sendError2(e)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and reports failures like launchSafe.
     */
    private fun runSafely(action: () -> Unit) {
        try {
            action()
        } catch (e: Throwable) {
            sendError2(e)
        }
    }

    fun seekToPercent(percent: Double) {
        val metadata = serviceConnection.metadata2.value
        val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        // The value is a fraction of the chapter, not of the book: 0.5 of a 300000 ms chapter
        // seeks to 150000; a chapter duration of zero or less means no seek.
        if (duration > 0) {
            val newPosition = (duration * percent).toLong()
            getTransportControlsOrNull()?.seekTo(newPosition)
        }
    }

    fun resumeIfNotPlaying() {
        if (!isPlayingFlow.value) {
            startPlayback()
        }
    }

    fun openChapter(index: Int) {
        val currentIndex = chapterIndexState.value
        // Choosing the current chapter does nothing; another chapter is selected and then paused,
        // so it is loaded without starting.
        if (index != currentIndex) {
            getTransportControlsOrNull()?.skipToQueueItem(index.toLong())
            getTransportControlsOrNull()?.pause()
        }
    }

    fun observeChapterDownloadProgress(index: Int): Flow<Int> {
        return downloadTracker.observeChapterProgress(bookUuid, index)
    }

    /**
     * True only when the following check found the series unfollowed and nothing is playing yet.
     */
    fun shouldAutoStart() = autoStartPending && !isPlayingFlow.value

    fun startPlayback() {
        getTransportControlsOrNull()?.play()
    }

    fun togglePlayback() {
        if (isPlayingFlow.value) pausePlayback() else startPlayback()
    }

    /** Hands the audiobook to the controller again, as after an error. */
    fun retryPlayback() = applyAudiobookToController()

    private fun applyAudiobookToController() {
        requireTransportControls().playAudiobook(audiobookState.value)
    }

    fun startDownloadAudiobook(isWifiOnly: Boolean) {
        launchSafe {
            // If the download request throws, changeStateOrAdd is skipped; otherwise the book is
            // added to the library or its state is updated in a separate coroutine.
            downloadUsecase.downloadAudiobook(audiobookState.value, isWifiOnly)
            changeStateOrAdd()
        }
    }

    // начать закачку трэка

    fun startDownloadChapter(chapterNum: Int, isWifiOnly: Boolean) {
        // Same flow as startDownloadAudiobook, but the download starts from the given chapter.
        launchSafe {
            downloadUsecase.downloadFromChapter(audiobookState.value, chapterNum, isWifiOnly)
            changeStateOrAdd()
        }
    }

    fun removeFromLibrary() {
        launchSafe { removeAudiobookUsecase.removeAudiobookSuspend(audiobookState.value) }
    }

    fun cancelDownloadAudiobook() {
        // Synchronous: errors become Error events and the call returns normally.
        runSafely { downloadUsecase.cancelDownload(bookUuid) }
    }

    fun removeFromDevice() {
        runSafely { downloadUsecase.removeAudiobookDownload(bookUuid) }
    }

    fun removeChapter(chapterNum: Int) {
        runSafely { downloadUsecase.prioritizeChapter(bookUuid, chapterNum) }
    }

    fun cancelDownloadChapter(chapterNum: Int) {
        runSafely { downloadUsecase.prioritizeChapter(bookUuid, chapterNum) }
    }

    fun showPaywall(fromMode: PaywallInfo.FromMode) {
        // Goes through the replayed event channel, so a screen that resubscribes can see the
        // paywall request again.
        sendEvent(Event.ShowPaywall(fromMode))
    }

    // Управление

    fun play() = getTransportControlsOrNull()?.play()

    fun pausePlayback() = getTransportControlsOrNull()?.pause()

    /** A tap on the cover plays or pauses, as the play button does. */
    fun coverClick(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        if (isPlayingFlow.value) pausePlayback() else play()
    }

    /**
     * From now on filterIsNotStopping drops every emission of metadataViewState,
     * positionViewState and playbackViewState, so the screen keeps its last state while it closes.
     */
    fun stopPlayback() {
        // The flag is set before stop so that the state change caused by stop is already filtered
        // out of the view states.
        playRequested = true
        getTransportControlsOrNull()?.stop()
    }

    fun fastForward() = getTransportControlsOrNull()?.fastForward()

    fun rewind() = getTransportControlsOrNull()?.rewind()

    fun skipToNext() = getTransportControlsOrNull()?.skipToNext()

    fun skipToPrevious() = getTransportControlsOrNull()?.skipToPrevious()

    fun setSpeed(speed: Float) = getTransportControlsOrNull()?.setPlaybackSpeed(speed)

    fun setSleepTimer(timer: Long) {
        getTransportControlsOrNull()?.setSleepTimer(timer)
    }

    fun updateBookVersion(isWifiOnly: Boolean) {
        // Only the final download is wrapped in launchSafe; a failure in the earlier steps
        // propagates to the caller and the later steps do not run.
        availabilityState.value = false
        playlistUsecase.removeFromPlaylist(bookUuid)
        downloadTracker.removeAudiobook(bookUuid)
        applyAudiobookToController()
        launchSafe { downloadUsecase.downloadAudiobookOverCellular(audiobookState.value, isWifiOnly) }
    }

    fun refreshPlaylist() {
        // The book is added to the playlist before the controller gets it again; availabilityState
        // is not changed here.
        playlistUsecase.addToPlaylist(bookUuid)
        applyAudiobookToController()
    }

    override fun onCleared() {
        // Only the Rx subscriptions need manual cleanup; the coroutines are cancelled with
        // viewModelScope.
        subscriptions.clear()
        super.onCleared()
    }

    suspend fun waitUntilPlaying() {
        // Suspends until a PLAYING state is seen; if playback never starts, only cancellation of
        // the caller ends the wait.
        serviceConnection.playbackStateFlow
            .filter { it.state == PlaybackStateCompat.STATE_PLAYING }
            .first()
    }

    @AssistedFactory
    interface Factory {
        fun create(audiobook: Audiobook): Player2ViewModel
    }

    data class SeekBarTouchProgress(
        val currentPositionStr: String,
        val chapterDurationStr: String,
    )

    /**
     * chapterProgress and bufferedProgress are fractions of the chapter from 0 to 1, and
     * bookPercent is a whole percent of the book.
     */
    data class PositionViewState(
        val currentPositionStr: String,
        /**
         * Позиция таймера при перемотке, начинается с отрицательной цифры
         * */
        val chapterLeftTimeStr: String,
        /**
         * Оставшееся время естественного проигрывания
         * */
        val bookLeftTimeStr: String,
        val chapterProgress: Double,
        val bookPercent: Int,
        val bookHoursLeft: Int,
        val bookMinutesLeft: Int,
        val bufferedProgress: Double,
    ) {
        companion object {
            /**
             * Placeholder with dashes in place of digits, shown before durations are known.
             */
            private val empty = PositionViewState(
                "\u2012\u2012:\u2012\u2012",
                "\u2012\u2012:\u2012\u2012",
                "\u2012\u2012:\u2012\u2012",
                0.0, 0, 0, 0, 0.0
            )

            /**
             * Used for a stopped book: full chapter and buffer progress, 100 percent, and no time
             * left.
             */
            fun ofPosition(currentPositionStr: String) =
                PositionViewState(currentPositionStr, "00:00", "00:00", 1.0, 100, 0, 0, 1.0)

            /**
             * Returns the same instance every time, so state flows see equal values and do not
             * emit again.
             */
            val emptyState: PositionViewState get() = empty
        }
    }

    companion object
}
