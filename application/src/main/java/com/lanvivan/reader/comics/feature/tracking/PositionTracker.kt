/*
 * Turns position callbacks from an attached PositionChangeable into page events and fans them out
 * to registered PositionHandlers. Each handler gets them either on the main looper or on a worker
 * HandlerThread that starts lazily. The private listener drops repeated states and rejects
 * negative positions, and it needs comics meta info set first to build each Info. Handler lists
 * change only through posts to the thread that later iterates them, so additions, removals and
 * dispatches run in post order on that thread. The worker thread stops once its last handler is
 * removed, and reset detaches the source and releases every handler.
 */
package com.lanvivan.reader.comics.feature.tracking

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.lanvivan.common.logger.Logger
import kotlin.properties.Delegates

@SuppressLint("HandlerLeak")
class PositionTracker {
    /**
     * Read on each accepted position: pagesCount decides isLastPage, and the other two fields are
     * copied into Info as they are.
     */
    data class ComicsMetaInfo(
        val isPreview: Boolean,
        val pagesCount: Int,
        val importUrn: String,
    )

    interface PositionHandler {
        fun onPageChanged(page: Int, info: Info)

        fun runsOnMainThread(): Boolean = false

        fun release() {}

        /**
         * Built once for each accepted position change and shared by every handler for that
         * change, on both threads.
         */
        data class Info(
            val isConfirmed: Boolean,
            val isLaunchPage: Boolean,
            val isLastPage: Boolean,
            val isPreview: Boolean,
            val importUrn: String,
            val isOverScroll: Boolean,
        )
    }

    private val mainHandlers = mutableListOf<PositionHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var thread: HandlerThread? = null
    private var workerHandler: Handler? = null
    private val workerHandlers = mutableListOf<PositionHandler>()

    /**
     * Setting a different source moves the private listener from the old source to the new one and
     * forgets the last state, so the next position counts as a launch page. Setting the same
     * source again does nothing.
     */
    private var positionChangeable by Delegates.observable<PositionChangeable?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            lastState = State.unset
            oldValue?.removeOnPositionChangeListener(positionChangeListener)
            newValue?.addOnPositionChangeListener(positionChangeListener)
        }
    }

    private var comicsMetaInfo: ComicsMetaInfo? = null

    fun attachPositionChangeable(positionChangeable: PositionChangeable?) {
        this.positionChangeable = positionChangeable
    }
    fun getComicsMetaInfo(): ComicsMetaInfo? {
        return comicsMetaInfo
    }
    fun setComicsMetaInfo(metaInfo: ComicsMetaInfo?) {
        comicsMetaInfo = metaInfo
    }

    /**
     * Handlers are split by runsOnMainThread, and each group is appended on its own thread.
     * Because posts run in order, a handler added here only sees page dispatches that are queued
     * after its addition.
     */
    fun addHandlers(positionHandlers: List<PositionHandler>) {
        positionHandlers.groupBy { it.runsOnMainThread() }
            .forEach { (mainThread, mainThreadHandlers) ->
                if (mainThread) {
                    mainHandler.post {
                        mainHandlers.addAll(mainThreadHandlers)
                    }
                } else {
                    // The worker thread starts lazily, on the first handler that doesn't run on
                    // the main thread. The lock keeps the thread from stopping between the two.
                    synchronized(this) {
                        val handler = workerHandler ?: startWorkerThread()
                        handler.post {
                            workerHandlers.addAll(mainThreadHandlers)
                        }
                    }
                }
            }
    }

    /**
     * Each removed handler is released on its own thread just before it leaves the list, after any
     * page already queued to it.
     */
    fun removeHandlers(positionHandlers: List<PositionHandler>) {
        positionHandlers.groupBy { it.runsOnMainThread() }
            .forEach { (mainThread, mainThreadHandlers) ->
                if (mainThread) {
                    mainHandler.post {
                        mainThreadHandlers.forEach { it.release() }
                        mainHandlers.removeAll(mainThreadHandlers)
                    }
                } else {
                    // With no worker thread there is nothing to remove. Removing the last worker
                    // handler stops the thread, unless work is queued behind the removal, and a
                    // later addHandlers starts a new one.
                    workerHandler?.post {
                        mainThreadHandlers.forEach { it.release() }
                        workerHandlers.removeAll(mainThreadHandlers)
                        if (workerHandlers.isEmpty()) stopWorkerThread()
                    }
                }
            }
    }

    /**
     * Detaching the source and clearing state happen at once on the caller's thread. Handler
     * release and the worker stop are queued, so pages already posted still reach their handlers
     * before those handlers are released.
     */
    fun reset() {
        positionChangeable = null
        mainHandler.post {
            if (mainHandlers.isNotEmpty()) {
                mainHandlers.forEach { it.release() }
                mainHandlers.clear()
            }
        }
        workerHandler?.post {
            workerHandlers.forEach { it.release() }
            workerHandlers.clear()
            stopWorkerThread()
        }
        lastState = State.unset
        comicsMetaInfo = null
    }

    /**
     * Last accepted state. State.unset means no position has been accepted since the last attach
     * or reset.
     */
    private var lastState = State.unset

    private val positionChangeListener = object : OnPositionChangeListener {
        override fun onPositionChanged(position: Int, confirmed: Boolean, isOverScroll: Boolean) {
            val state = State(
                position,
                confirmed,
                isOverScroll,
            )

            if (lastState != state) {
                // A negative position is logged and dropped without touching lastState, so the
                // next valid position is still compared with the one accepted before it.
                if (position < 0) {
                    val exception = IllegalArgumentException("onPositionChanged(): negative position")
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "position = $position", exception)
                    }
                    return
                }

                val metaInfo = comicsMetaInfo
                // Without meta info the event is dropped and lastState stays as it was, so the
                // same position is handled again if it repeats after meta info is set.
                if (metaInfo == null) {
                    val exception = IllegalStateException("onPositionChanged(): comicsMetaInfo == null")
                    Logger.log(Logger.Priority.ERROR, TAG, null, exception)
                    return
                }
                // isLaunchPage holds only for the first accepted state after unset. With
                // pagesCount 10, position 9 gives isLastPage true and position 8 gives false.
                val positionInfo = PositionHandler.Info(
                    confirmed,
                    lastState == State.unset,
                    metaInfo.pagesCount - 1 == position,
                    metaInfo.isPreview,
                    metaInfo.importUrn,
                    isOverScroll,
                )

                lastState = state

                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "onPositionChanged(): page = $position, info = $positionInfo", null)
                }

                // The main list is checked on the calling thread to skip an empty post. The worker
                // post happens only while a worker thread exists.
                if (mainHandlers.isNotEmpty()) {
                    mainHandler.post {
                        mainHandlers.forEach { it.onPageChanged(position, positionInfo) }
                    }
                }
                workerHandler?.post {
                    workerHandlers.forEach { it.onPageChanged(position, positionInfo) }
                }
            }
        }
    }

    /**
     * Called under the lock in addHandlers. The returned Handler is also kept as workerHandler, so
     * later adds and dispatches reuse it.
     */
    private fun startWorkerThread(): Handler {
        val thread = HandlerThread("PositionTracker")
        thread.start()
        this.thread = thread
        return Handler(thread.looper).also {
            workerHandler = it
        }
    }

    /**
     * Reached only through posts to the worker thread, so Looper.myQueue is the worker's own
     * queue. The shared lock keeps addHandlers from reading workerHandler in the middle of a stop.
     */
    @Synchronized
    private fun stopWorkerThread() {
        // Handlers added or pages posted after the stop was queued keep the thread, so they meet.
        if (!Looper.myQueue().isIdle) return
        // quitSafely still runs messages that are already due before the looper ends.
        thread?.quitSafely()
        thread = null
        workerHandler = null
    }

    /**
     * Compared by value, so a change in only the confirmed or over-scroll flag at the same
     * position counts as a new state. For example, (3, false, false) followed by (3, true, false)
     * is dispatched twice.
     */
    private data class State(
        val position: Int,
        val isConfirmed: Boolean,
        val isOverScroll: Boolean,
    ) {
        companion object {
            /**
             * Int.MIN_VALUE can never equal an accepted position, since negative positions are
             * rejected. The first real state therefore always differs from unset.
             */
            val unset = State(Int.MIN_VALUE, false, false)
        }
    }

    companion object {
        private const val TAG = "PositionTracker"
    }
}
