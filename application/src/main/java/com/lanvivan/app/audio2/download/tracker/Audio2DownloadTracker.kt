/*
 * Tracks audiobook chapter downloads across the primary and optional SD-card ExoPlayer download
 * managers and turns their state into per-book progress, notification progress and an error
 * stream. On start it loads every download from each manager's index into a status cache,
 * registers one shared listener, and removes downloads that are not completed. After that,
 * download-change callbacks and a 500 ms polling timer keep the cache current, and the observe*
 * flows recompute their values on each cache update. An idle callback stops the timer, sends the
 * final progress to listeners, then resets the notification session and clears per-book progress.
 * The timer tick must run on the same thread as the listener callbacks.
 */
package com.lanvivan.app.audio2.download.tracker

import com.lanvivan.app.audio2.common.Audio2IdHelper
import com.lanvivan.app.audio2.download.tracker.DownloadStatusCache.AudiobookStatusInternal
import com.lanvivan.app.audio2.injection.ExoPlayerDispatcher
import com.lanvivan.app.audio2.injection.PrimaryStorage
import com.lanvivan.app.audio2.injection.SdCardStorage
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase
import com.lanvivan.domain.usecase.audiobook.Audio2PlaylistUsecase
import com.lanvivan.domain.utils.notifier.IAudio2DownloadTracker
import com.lanvivan.downloader.base.exception.DownloaderException
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Класс для отслеживания скачки аудиобуков и состояния их скачки.
 *
 * Функции:
 *   - Следит за скачкой аудиобуков, сколько скачано, какие главы, ошибки, состояние скачки, готово/не готово
 *   - При ошибке 403 инвалидирует и обновляет плейлист, отменяет скачку аудиокниги
 *   - Выбрасывает ошибку в случае нехватки места на устройстве
 *
 * @see Audio2DownloadUsecase
 */
@Singleton
class Audio2DownloadTracker(
    private val downloadManagerPrimary: DownloadManager,
    private val downloadManagerSdCard: DownloadManager?,
    private val playlistUsecase: Audio2PlaylistUsecase,
    private val downloadUsecase: Lazy<Audio2DownloadUsecase>,
    private val timerFactory: ((() -> Unit) -> Job),
    initDispatcher: CoroutineDispatcher
) : IAudio2DownloadTracker {

    /**
     * Constructor used by injection: it builds the default 500 ms timer on the ExoPlayer
     * dispatcher and runs the initial index sync on Dispatchers.IO.
     */
    @Inject
    constructor(
        @ExoPlayerDispatcher exoPlayerDispatcher: CoroutineDispatcher,
        @PrimaryStorage downloadManagerPrimary: DownloadManager,
        @SdCardStorage downloadManagerSdCard: DownloadManager?,
        playlistUsecase: Audio2PlaylistUsecase,
        downloadUsecase: Lazy<Audio2DownloadUsecase>
    ) : this(
        downloadManagerPrimary = downloadManagerPrimary,
        downloadManagerSdCard = downloadManagerSdCard,
        playlistUsecase = playlistUsecase,
        downloadUsecase = downloadUsecase,
        timerFactory = createDefaultTimerFactory(exoPlayerDispatcher),
        initDispatcher = Dispatchers.IO
    )

    /**
     * Прогресс для отображения в уведомлении.
     */
    sealed class NotificationProgress {
        /**
         * Прогресс файлов по всем аудио книгам с учетом того что может выполняться удаление ранее скачанных файлов
         *
         * @param removedPercent процент файлов из удаленных
         */
        data class Removing(val removedPercent: Int) : NotificationProgress()

        /**
         * Прогресс скачки всех книг, для пользователя
         *
         * @param finishedAudiobooks - количество скачанных аудиокниг
         * @param totalAudiobooks - общее количество аудиокниг в очереди на скачку
         * @param downloadPercent - процент по скачке
         */
        open class Download(
            val finishedAudiobooks: Int,
            val totalAudiobooks: Int,
            val downloadPercent: Int
        ) : NotificationProgress()

        /**
         * Состояние скачки, когда только 1 книга
         * @see Download
         *
         * @param titleOfFirst - Заголовок текущей книги в очереди
         * @param audiobookIdOfFirst - id первой книги
         * @param allChaptersDownloaded - флаг что все главы книги скачаны
         */
        class SingleDownload(
            finishedAudiobooks: Int,
            downloadPercent: Int,
            val titleOfFirst: String,
            val audiobookIdOfFirst: String,
            val allChaptersDownloaded: Boolean
        ) : Download(finishedAudiobooks, 1, downloadPercent)
    }

    /**
     * Агрегированная информация по прогрессу скачки аудиобуков.
     *
     * @param progress - процент скачки
     * @param downloadedBytes скачано байт
     * @param expectedBytes всего ожидается байт
     */
    data class AudiobookStatus(
        val progress: Int,
        val downloadedBytes: Long,
        val expectedBytes: Long
    ) {
        /**
         * EMPTY (progress -1) is what observeAudiobookStatus emits for a book with no cached
         * status, so isNotStarted() is true for it.
         */
        companion object {
            val EMPTY: AudiobookStatus = AudiobookStatus(-1, 0L, 0L)
        }

        /**
         * The sentinel 1_000_000 used for pending books fails all three checks, so such a status
         * counts as neither not started, in progress nor completed.
         */
        fun isInProgress(): Boolean = progress >= 0 && progress < 100

        fun isCompleted(): Boolean = progress == 100

        fun isNotStarted(): Boolean = progress == -1
    }

    /**
     * Emits only the percent, which can be -1, 0..100 or the pending sentinel 1_000_000.
     */
    override fun observeProgress(audiobookId: String): Flow<Int> =
        observeAudiobookStatus(audiobookId).map { it.progress }

    /**
     * Returns -1 when the cache has no entry for the book. Otherwise it returns the raw result of
     * computeAudiobookPercent, which is null when chapters are done but the chapter count is
     * unknown.
     */
    override fun getAudiobookProgress(audiobookId: String): Int? {
        val status = statusCache.getStatus(audiobookId) ?: return -1
        return computeAudiobookPercent(status)
    }

    /**
     * tryEmit always succeeds here: with two extra slots and DROP_OLDEST, a slow collector loses
     * the oldest error, and errors emitted while nobody collects are lost because there is no
     * replay.
     */
    private val errorFlow = MutableSharedFlow<Throwable>(
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override fun observeErrors(): Flow<Throwable> = errorFlow

    /**
     * Set by onDownloadChanged to the thread it runs on. Because the timer only starts after the
     * first onDownloadChanged, it holds a real thread id before the first tick.
     */
    private var timerThreadId = 0L

    companion object {
        private const val TAG = "Audio2DownloadTracker"

        /**
         * Таймер по умолчанию: раз в 500 мс вызывает задачу на диспетчере ExoPlayer.
         */
        fun createDefaultTimerFactory(exoPlayerDispatcher: CoroutineDispatcher): (() -> Unit) -> Job =
            { callback ->
                GlobalScope.launch(exoPlayerDispatcher) {
                    // Loops until the returned Job is cancelled through setUpdateJob. delay is the
                    // cancellation point, so cancelling stops the loop before the next callback.
                    while (true) {
                        delay(500)
                        callback.invoke()
                    }
                }
            }
    }

    /**
     * The SD-card manager is included only when it is non-null, so every loop over managers
     * touches one or two of them.
     */
    private val downloadManagers = listOfNotNull(downloadManagerPrimary, downloadManagerSdCard)
    private val listeners = mutableListOf<(NotificationProgress.Download, Throwable?) -> Unit>()
    private var updateJob: Job? = null

    private val notificationSession = DownloadNotificationSession()
    private val statusCache = DownloadStatusCache(notificationSession)
    private val pendingDownloads = PendingDownloadsSet()

    /**
     * The index is read off the caller's thread because it is a cursor query over the stored
     * download index.
     */
    init {
        GlobalScope.launch(initDispatcher) {
            logDebug { "Init tracker on thread: ${Thread.currentThread().name}" }

            syncDownloadsFromIndex()
        }
    }

    // ── Вспомогательные методы ────────────────────────────────────────────────

    private inline fun logDebug(message: () -> String) {
        // The message lambda is inlined and evaluated only when DEBUG passes the minimum priority,
        // so string building is skipped otherwise.
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, message(), null)
        }
    }

    private fun checkThreadConfinement() {
        // Throws if a timer tick lands on a different thread than the last listener callback. The
        // cache is fed from both paths, and this check enforces that they share one thread.
        if (Thread.currentThread().id != timerThreadId) {
            throw IllegalStateException(
                "Periodic updates timer and DownloadManager.Listener methods should be called from the same thread."
            )
        }
    }

    /**
     * With showInFinalNotification false, the error reaches only errorFlow observers and is not
     * shown in the summary that notifyAllDownloaded sends on idle.
     */
    fun reportError(error: Throwable, showInFinalNotification: Boolean = true) {
        errorFlow.tryEmit(error)
        if (showInFinalNotification) {
            notificationSession.setError(error)
        }
    }

    /**
     * Cancels the previous timer before replacing it, so at most one polling loop runs. Passing
     * null just stops polling.
     */
    private fun setUpdateJob(newJob: Job?) {
        updateJob?.cancel()
        updateJob = newJob
    }

    // ── Загрузка из индекса ───────────────────────────────────────────────────

    private fun syncDownloadsFromIndex() {
        // Downloads from both managers are merged into one list, so a book split across storages
        // is cached as one set.
        val allDownloads = mutableListOf<Download>()
        downloadManagers.forEach { manager ->
            manager.downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToNext()) {
                    allDownloads.add(cursor.download)
                }
            }
        }

        statusCache.addDownloads(allDownloads.map(Download::toImmutableDownload))

        // Listeners are added before the removal step so that the removals trigger
        // onDownloadRemoved. That callback drops those chapters from the cache that was just
        // filled.
        addDownloadListeners()
        removePausedDownloads(allDownloads)
    }

    // ── Управление DownloadManager ────────────────────────────────────────────

    private fun startPeriodicUpdates() {
        // Repeated onDownloadChanged calls keep the existing timer. A new one starts only after
        // onIdle has set updateJob back to null.
        if (updateJob != null) return

        setUpdateJob(timerFactory(::updateDownloadStatus))
    }

    /**
     * Удаляет из всех менеджеров незавершённые загрузки.
     */
    private fun removePausedDownloads(downloads: List<Download>) {
        // Every state except STATE_COMPLETED qualifies, including queued, failed and downloading,
        // so unfinished work found at start-up is discarded rather than resumed.
        val pausedIds = downloads
            .filter { it.state != Download.STATE_COMPLETED }
            .map { it.request.id }

        logDebug { "removePausedDownloads(): $pausedIds" }

        // Each id is removed from every manager, not only from the one that owns it.
        downloadManagers.forEach { manager ->
            pausedIds.forEach { id -> manager.removeDownload(id) }
        }
    }

    private fun addDownloadListeners() {
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                // Records this callback's thread for checkThreadConfinement before anything else
                // runs.
                timerThreadId = Thread.currentThread().id

                val cachedDownload = download.toImmutableDownload()
                val (audiobookId, chapterIndex) = cachedDownload.idWithIndex
                // A real change for the chapter ends its pending mark, so computeAudiobookPercent
                // stops returning the 1_000_000 sentinel once no pending chapter is left for the
                // book.
                pendingDownloads.removePendingIndex(audiobookId, chapterIndex)

                statusCache.addDownload(cachedDownload)

                if (finalException != null) {
                    handleException(finalException, cachedDownload)
                }

                startPeriodicUpdates()
            }

            // onDownloadRemoved does not set timerThreadId or start polling. It only clears the
            // pending mark and the chapter entry.
            override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                val (audiobookId, chapterIndex) = with(Audio2IdHelper) { download.toIdWithIndex() }

                pendingDownloads.removePendingIndex(audiobookId, chapterIndex)
                statusCache.removeChapter(audiobookId, chapterIndex)
            }

            // Order matters here: notifyAllDownloaded reads the session's error and active books,
            // so it must run before notificationSession.reset() and clearState() wipe them.
            override fun onIdle(manager: DownloadManager) {
                setUpdateJob(null)

                notifyAllDownloaded()

                notificationSession.reset()
                clearState()
            }
        }
        downloadManagers.forEach { manager ->
            manager.addListener(listener)
        }
    }

    /**
     * Сообщает слушателям итоговый прогресс и последнюю ошибку.
     */
    private fun notifyAllDownloaded() {
        // Listeners are called only when the session saw an audiobook or recorded an error, so an
        // idle event with nothing tracked sends nothing.
        val lastError = notificationSession.error
        if (notificationSession.hasActiveAudiobooks() || lastError != null) {
            logDebug { "Send allDownloaded event." }

            val progress = computeDownloadProgress()
            listeners.forEach { listener ->
                listener.invoke(progress, lastError)
            }
        }
    }

    // ── Статистика очереди ────────────────────────────────────────────────────

    fun getReservedBytes(): Long =
        statusCache.applyToStatuses { statuses ->
            statuses.values
                .filter(AudiobookStatusInternal::isDownloading)
                .sumOf { it.expectedBytes - it.downloadedBytes }
        }

    // ── Публичный API ─────────────────────────────────────────────────────────

    fun getNotificationProgress(): NotificationProgress =
        notificationSession.progressPercent
            ?.let(NotificationProgress::Removing)
            ?: computeDownloadProgress()

    /**
     * Keys are copied with toList inside applyToStatuses, and clearProgress is then called for
     * each one outside that block.
     */
    private fun clearState() {
        pendingDownloads.clearAll()
        statusCache.applyToStatuses { statuses -> statuses.keys.toList() }.forEach(statusCache::clearProgress)
    }

    /**
     * Проверяет, есть ли активные загрузки для аудиокниги.
     *
     * @param audiobookId - ID аудиокниги
     * @return true если есть активные загрузки (downloading или downloaded)
     */
    fun hasActiveDownloads(audiobookId: String): Boolean {
        // Failed or queued chapters do not count. Only chapters in the downloading or downloaded
        // counts make this true.
        val status = statusCache.getStatus(audiobookId) ?: return false
        return (status.downloadingCount + status.downloadedCount) > 0
    }

    /**
     * Проверяет наличие хотя бы одной ожидающей загрузки для любой аудиокниги.
     */
    fun hasPendingDownloads(): Boolean = pendingDownloads.hasPendingDownloads()

    /**
     * Удаляет аудиокнигу из кэша.
     *
     * @param audiobookId - ID аудиокниги
     */
    fun removeAudiobook(audiobookId: String) {
        statusCache.removeAudiobook(audiobookId)
    }

    /**
     * Проверяет, завершена ли загрузка конкретной главы.
     *
     * @param audiobookId - ID аудиокниги
     * @param chapterIndex - Индекс главы
     * @return true если глава полностью загружена
     */
    fun isChapterDownloaded(audiobookId: String, chapterIndex: Int): Boolean {
        // A chapter with no cached entry counts as not downloaded.
        val download = statusCache.getDownload(audiobookId, chapterIndex) ?: return false
        return download.state == Download.STATE_COMPLETED
    }

    /**
     * Suspends until the first update from statusCache.updatesFlow, then checks whether the
     * computed percent is exactly 100.
     */
    suspend fun isAudiobookDownloaded(audiobookId: String): Boolean =
        observeAudiobookStatus(audiobookId).first().isCompleted()

    /**
     * Проверяет, идёт ли удаление аудиокниги прямо сейчас.
     *
     * @param audiobookId - ID аудиокниги
     * @return true если аудиокнига удаляется
     */
    fun isAudiobookRemoving(audiobookId: String): Boolean {
        // True whenever computeAudiobookPercent returns the sentinel, which happens when at least
        // one chapter of the book is marked pending.
        val status = statusCache.getStatus(audiobookId) ?: return false
        return computeAudiobookPercent(status) == 1_000_000
    }

    // ── Методы публикации данных ──────────────────────────────────────────────

    internal fun observeCompletedDownloads(
        audiobookId: String
    ): Flow<Map<Int, ImmutableDownload>> = statusCache.updatesFlow
        .distinctUntilChangedBy { statusCache.getStatus(audiobookId)?.downloadedCount }
        .map {
            // distinctUntilChangedBy above reads the cache at the time of each update, so a new
            // map is emitted only when the book's downloaded chapter count changes.
            getCompletedDownloads(audiobookId)
                .also { completedDownloads ->
                    logDebug { "send completed chapters: ${completedDownloads.keys}" }
                }
        }

    /**
     * Emits the chapter value from computeDownloadOrder, with repeats removed, so timer ticks
     * without a change emit nothing.
     */
    fun observeChapterProgress(audiobookId: String, chapterIndex: Int): Flow<Int> = statusCache.updatesFlow
        .map {
            computeDownloadOrder(statusCache.getDownload(audiobookId, chapterIndex))
        }
        .distinctUntilChanged()

    /**
     * Sums downloaded bytes over all cached books on every cache update, and it does not remove
     * repeated values.
     */
    fun observeAllDownloadedBytes(): Flow<Long> = statusCache.updatesFlow
        .map {
            statusCache.applyToStatuses { statuses ->
                statuses.values.sumOf(AudiobookStatusInternal::downloadedBytes)
            }
        }

    /**
     * No cached status gives EMPTY. If the percent is null (no chapter downloading and chapter
     * count unknown), the playlist's track count is used and stored in the cache. With 10 tracks,
     * 10 downloaded chapters give 100 and 7 give -1. No playlist gives -1.
     */
    fun observeAudiobookStatus(audiobookId: String): Flow<AudiobookStatus> = statusCache.updatesFlow
        .map {
            val status = statusCache.getStatus(audiobookId) ?: return@map AudiobookStatus.EMPTY
            val percent = computeAudiobookPercent(status)
                ?: playlistUsecase.getPlaylistOrNull(audiobookId)?.tracks?.size?.also { totalChapters ->
                    statusCache.setChaptersCount(audiobookId, totalChapters)
                }
                ?.let { total -> if (status.downloadedCount >= total) 100 else -1 }
                ?: -1

            AudiobookStatus(percent, status.downloadedBytes, status.expectedBytes)
        }
        .distinctUntilChanged()

    /**
     * Branch order decides the result. Pending chapters win, giving 1_000_000. No chapters gives
     * -1. Zero expected bytes gives -1, which avoids division by zero. An active chapter gives a
     * byte percent: 30 of 120 bytes gives 25. An unknown count gives null. All chapters done gives
     * 100.
     */
    private fun computeAudiobookPercent(status: AudiobookStatusInternal): Int? {
        val chaptersCount = status.chaptersCount
        return when {
            pendingDownloads.hasPendingForAudiobook(status.audiobookId) -> 1_000_000
            status.downloadedCount + status.downloadingCount == 0 -> -1
            status.expectedBytes == 0L -> -1
            status.downloadingCount > 0 -> (status.downloadedBytes * 100 / status.expectedBytes).toInt()
            chaptersCount == null -> null
            status.downloadedCount >= chaptersCount -> 100
            else -> -1
        }
    }

    /**
     * Прогресс главы; 1_000_000 — для прочих состояний (в очереди, перезапуск).
     */
    private fun computeDownloadOrder(download: ImmutableDownload?): Int {
        // A missing chapter and stopped, failed or removing chapters all read as -1. Queued and
        // restarting states fall to the sentinel.
        if (download == null) return -1
        return when (download.state) {
            Download.STATE_STOPPED -> -1
            Download.STATE_DOWNLOADING -> download.percentDownloaded
            Download.STATE_COMPLETED -> 100
            Download.STATE_FAILED,
            Download.STATE_REMOVING -> -1

            else -> 1_000_000
        }
    }

    /**
     * Listeners are only called from notifyAllDownloaded when the managers go idle.
     */
    fun addListener(listener: (NotificationProgress.Download, Throwable?) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (NotificationProgress.Download, Throwable?) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Добавляет главу в список ожидающих скачки.
     *
     * @param audiobookId - ID аудиокниги
     * @param chapterIndex - Индекс главы
     */
    fun addPendingDownload(audiobookId: String, chapterIndex: Int) {
        // Marks the chapter before the manager reports it, so the book shows as pending until
        // onDownloadChanged or onDownloadRemoved clears the mark.
        pendingDownloads.addPendingIndex(audiobookId, chapterIndex)
    }

    internal fun getCompletedDownloads(audiobookId: String): Map<Int, ImmutableDownload> =
        statusCache.applyToChapters(audiobookId) { chapters ->
            chapters?.filterValues { download ->
                download.state == Download.STATE_COMPLETED
            } ?: emptyMap()
        }

    /**
     * Counts queued, stopped, downloading and removing chapters as active. Only completed and
     * failed chapters are left out.
     */
    internal fun getActiveDownloads(audiobookId: String): List<ImmutableDownload> =
        statusCache.applyToChapters(audiobookId) { chapters ->
            chapters?.values?.filter { download ->
                download.state != Download.STATE_COMPLETED && download.state != Download.STATE_FAILED
            } ?: emptyList()
        }

    internal fun getNotRemovingDownloads(audiobookId: String): List<ImmutableDownload> =
        statusCache.applyToChapters(audiobookId) { chapters ->
            chapters?.values?.filter { download ->
                download.state != Download.STATE_REMOVING
            } ?: emptyList()
        }

    /**
     * Returns 0 for a book that is not cached.
     */
    fun getDownloadedBytes(audiobookId: String): Long = statusCache.getStatus(audiobookId)?.downloadedBytes ?: 0L

    /**
     * Построение данных для отображение в уведомлении процесса скачки
     */
    private fun computeDownloadProgress(): NotificationProgress.Download {
        // Progress is measured in bytes across books, not chapters. For example, 50 of 200
        // expected bytes gives 25%.
        val activeDownloads = statusCache.applyToStatuses { statuses ->
            statuses.values.filter(AudiobookStatusInternal::isDownloading)
        }

        // Keeps every cached audiobook this notification session has seen that is no longer downloading.
        val completeDownloads = statusCache.applyToStatuses { statuses ->
            statuses
                .filterKeys(notificationSession::containsAudiobook)
                .values
                .filterNot(AudiobookStatusInternal::isDownloading)
        }

        val totalExpected = (activeDownloads.asSequence() + completeDownloads.asSequence()).sumOf { it.expectedBytes }
        val totalDownloaded = (activeDownloads.asSequence() + completeDownloads.asSequence()).sumOf { it.downloadedBytes }
        val downloadPercent = when (totalExpected) {
            // An empty session has no expected bytes and reports 0% instead of dividing by zero.
            0L -> 0
            else -> (totalDownloaded * 100L / totalExpected).toInt()
        }

        // The first downloading book is preferred, and the first finished one is used only when
        // none is active. Its title comes from the first cached chapter that has download data.
        val firstAudiobookId = (activeDownloads.firstOrNull() ?: completeDownloads.firstOrNull())?.audiobookId
        val firstBookTitle = firstAudiobookId?.let { audiobookId ->
            statusCache.applyToChapters(audiobookId) { chapters ->
                chapters?.values?.firstOrNull()?.downloadData?.audiobookTitle
            }
        }
        val totalCount = completeDownloads.size + activeDownloads.size
        val allChaptersDownloaded = firstAudiobookId != null && getAudiobookProgress(firstAudiobookId) == 100

        // The single-book form needs exactly one book and a known title. Otherwise the generic
        // form is used with the same counts and percent.
        return if (totalCount == 1 && firstAudiobookId != null && firstBookTitle != null) {
            NotificationProgress.SingleDownload(
                completeDownloads.size,
                downloadPercent,
                firstBookTitle,
                firstAudiobookId,
                allChaptersDownloaded
            )
        } else {
            NotificationProgress.Download(completeDownloads.size, totalCount, downloadPercent)
        }
    }

    private fun handleException(exception: Exception, cachedDownload: ImmutableDownload) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "handleException(): download = $cachedDownload", exception)
        }

        // A 403 triggers the playlist refresh. The exception is still reported below, because a
        // response-code exception is not a CacheDataSinkException and passes through unchanged.
        if (exception.isForbiddenResponse) {
            invalidatePlaylistAndCancelAudiobook(cachedDownload)
        }

        val error = when (exception) {
            is CacheDataSink.CacheDataSinkException -> {
                // A cache write failure cancels every download, not just this book. It is then
                // reported as an out-of-space error carrying this chapter's content length and
                // downloaded bytes.
                downloadUsecase.get().cancelAllDownloads()
                DownloaderException.OutOfSpaceStorageException(
                    0L,
                    cachedDownload.contentLength,
                    cachedDownload.bytesDownloaded,
                    exception
                )
            }

            else -> {
                exception
            }
        }

        reportError(error)
    }

    private fun invalidatePlaylistAndCancelAudiobook(cachedDownload: ImmutableDownload) {
        // Only the book id is used, so the whole audiobook is cancelled, not just the failing
        // chapter.
        val audiobookId = cachedDownload.idWithIndex.audiobookId

        logDebug { "invalidatePlaylistAndCancelAudiobook(): audiobookId $audiobookId" }

        playlistUsecase.addToPlaylist(audiobookId)
        downloadUsecase.get().cancelDownload(audiobookId)

        // handleAudioReadyEvent suspends, so it is launched in GlobalScope. Without a dispatcher
        // this runs on Dispatchers.Default, outside the listener thread.
        GlobalScope.launch {
            playlistUsecase.handleAudioReadyEvent(audiobookId)
        }
    }

    /**
     * Ответ 403: плейлист инвалидируется и обновляется, скачка аудиокниги отменяется.
     */
    private val Exception.isForbiddenResponse: Boolean
        get() = this is HttpDataSource.InvalidResponseCodeException && responseCode == 403

    // ── Периодическое обновление ──────────────────────────────────────────────

    private fun updateDownloadStatus() {
        // Runs on each timer tick. It throws before touching the cache if the tick is on a
        // different thread than the listener.
        checkThreadConfinement()
        // Only the managers' current downloads are polled here. Entries that are no longer current
        // are updated through the listener callbacks.
        val cachedDownloads = mutableListOf<ImmutableDownload>()

        downloadManagers.forEach { manager ->
            manager.currentDownloads.forEach { download ->
                cachedDownloads.add(download.toImmutableDownload())
            }
        }

        // Pushes the whole snapshot from all managers in one call, which updates the byte progress
        // that the observe* flows recompute.
        statusCache.addDownloads(cachedDownloads)
    }
}
