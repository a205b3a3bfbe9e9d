/*
 * Fans out book progress changes to registered handlers, delivering to main-thread handlers
 * through a main-looper Handler and to the rest through a background HandlerThread started on
 * demand. Each handler list is changed only inside tasks posted to its own thread, so
 * registration, delivery and removal run there in posting order. The background thread quits when
 * its last handler is removed or on release().
 */
package com.lanvivan.reader.book.tracking

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.lanvivan.common.disposableDelegate
import io.reactivex.disposables.Disposable

class ProgressTracker {
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null
    private var lastChanges: BookProgressChanges? = null
    private var progressChangingDisposable: Disposable? by disposableDelegate()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mainHandlers = mutableListOf<ProgressHandler>()
    private val backgroundHandlers = mutableListOf<ProgressHandler>()

    private fun startHandlerThread(): Handler {
        handlerThread = HandlerThread("ProgressTracker")
        handlerThread!!.start()
        handler = Handler(handlerThread!!.looper)
        return handler!!
    }

    private fun stopHandlerThread() {
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
    }

    private var lastProgress: Double? = null

    /**
     * Keeps only the first non-null progress after a reset; later values are ignored until null
     * clears it. Example: 0.2 then 0.5 leaves 0.2.
     */
    private fun updateLastProgress(value: Double?) {
        if (lastProgress == null || value == null) {
            lastProgress = value
        }
    }

    /**
     * After this the next change is delivered even if equal to the previous one, and its progress
     * becomes the new start value.
     */
    fun reset() {
        lastChanges = null
        updateLastProgress(null)
    }

    /**
     * Each group is released and removed on its own thread; background removal runs only while the
     * background thread exists.
     */
    fun removeHandlers(progressHandlers: List<ProgressHandler>) {
        progressHandlers.groupBy { it.runsOnMainThread() }.forEach { (runsOnMainThread, handlers) ->
            if (runsOnMainThread) mainHandler.post {
                handlers.forEach { it.release() }
                mainHandlers.removeAll(handlers)
            }
            else handler?.post {
                handlers.forEach { it.release() }
                backgroundHandlers.removeAll(handlers)

                if (backgroundHandlers.isEmpty()) {
                    stopHandlerThread()
                }
            }
        }
    }

    fun addHandlers(progressHandlers: List<ProgressHandler>) {
        progressHandlers.groupBy { it.runsOnMainThread() }.forEach { (runsOnMainThread, handlers) ->
            if (runsOnMainThread) mainHandler.post {
                mainHandlers.addAll(handlers)
            }
            else {
                // The first background registration starts the thread; later calls reuse it.
                val handler = handler ?: startHandlerThread()
                handler.post {
                    backgroundHandlers.addAll(handlers)
                }
            }
        }
    }

    /**
     * Releases and clears both lists on their own threads, lets the background thread quit after
     * its queued tasks, then resets progress state.
     */
    fun release() {
        progressChangingDisposable = null
        mainHandler.post {
            mainHandlers.forEach { it.release() }
            mainHandlers.clear()
        }

        handler?.post {
            backgroundHandlers.forEach { it.release() }
            backgroundHandlers.clear()

            stopHandlerThread()
        }

        reset()
    }

    fun onProgressChanged(changes: BookProgressChanges) {
        updateLastProgress(changes.progressFragment.progress)

        // lastProgress is updated before this check, so an out-of-range value such as 1.2 can
        // still become the start progress while the change itself is dropped.
        if (lastChanges == changes || changes.progressFragment.progress !in 0.0..1.0) {
            return
        }

        // isLaunchPage is true when progress equals the first progress seen since reset, e.g.
        // returning to 0.2 after opening at 0.2.
        val info =
            ProgressHandler.Info(
                changes.pageNumerationState,
                changes.documentId,
                changes.cfi,
                changes.isConfirmed,
                changes.progressFragment.progress == lastProgress,
                changes.isLastPage,
                changes.isOverscroll
            )
        // Stored only for delivered changes, so a rejected change does not affect deduplication.
        lastChanges = changes

        mainHandler.post {
            mainHandlers.forEach {
                it.onProgress(changes.progressFragment, info)
            }
        }

        // Background handlers receive nothing while no background thread is running.
        handler?.post {
            backgroundHandlers.forEach {
                it.onProgress(changes.progressFragment, info)
            }
        }
    }

    /**
     * release() is invoked on the thread chosen by runsOnMainThread when the handler is removed or
     * the tracker is released.
     */
    interface ProgressHandler {

        /**
         * Вернуть [true], если хендлер должен получать вызовы в главном потоке
         */
        fun runsOnMainThread(): Boolean = false
        fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: Info) {}
        fun release()

        /**
         * Per-change data sent with the fragment; documentUuid is filled from the change's
         * documentId.
         */
        data class Info(
            val pageNumerationState: BookProgressChanges.PageNumerationState,
            val documentUuid: String,
            val cfi: String?,
            val isConfirmed: Boolean,
            val isLaunchPage: Boolean,
            val isLastPage: Boolean,
            val isOverScroll: Boolean
        )
    }

    companion object
}
