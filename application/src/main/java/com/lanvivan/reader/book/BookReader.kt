/*
 * Keeps one reader per book identifier in a process-wide registry and gives each reader a
 * replaceable configuration. createInstance registers a reader and runs the callbacks that
 * whenCreated queued before the reader existed. The lookups read the registry, and removeInstance
 * drops a reader and releases its tracker, reading state and document. Swapping the configuration
 * releases the previous document.
 */
package com.lanvivan.reader.book

import com.lanvivan.common.NotNullObservableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager
import com.lanvivan.reader.book.feature.numeration.PageNumerationStorage
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.tracking.ProgressTracker
import com.lanvivan.reader.book.ui.ReadingState
import com.lanvivan.reader.book.ui.image.loader.IImageLoader
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionDetector
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionResolver
import java.io.File

class BookReader private constructor(
    private val bookUuid: String,
    val applicationFeatureBridge: ApplicationFeatureBridge,
) {
    private val instanceTag = "BookReader $bookUuid"

    /**
     * Runs on each assignment to configuration. Releasing the old document here frees the previous
     * book's document without the caller doing so, and a null old value releases nothing.
     */
    private val configurationDelegate = NotNullObservableDelegate<BookReaderConfiguration> { old, new ->
        old?.bookDocument?.release()
        // The priority check skips building the interpolated message when INFO is below
        // Logger.minPriority.
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                instanceTag,
                "configuration changed: old exists = ${old != null}, new exists = ${new != null}",
                null
            )
        }
    }

    var configuration by configurationDelegate

    /**
     * These getters read configuration on every access, so after it is replaced they return the
     * new configuration's objects.
     */
    val bookDocument: Document get() = configuration.bookDocument

    val document: Document get() = bookDocument

    val commonEventTracker: CommonEventTracker get() = configuration.eventTracker

    val imageLoader: IImageLoader get() = configuration.imageLoader

    val pageNumerationStorage: PageNumerationStorage get() = configuration.pageNumerationStorage

    val progressHistoryManager: ProgressHistoryManager get() = configuration.progressHistoryManager

    val progressTracker: ProgressTracker = ProgressTracker()

    private val settings: BookReaderSettings = BookReaderSettings.instance

    val readingState: ReadingState = ReadingState()

    internal val readerListeners: MutableList<PageLoadingExceptionDetector> = mutableListOf()

    internal val readerStateListeners: MutableList<PageLoadingExceptionResolver> = mutableListOf()

    /**
     * Called only from removeInstance. A document from an earlier configuration was already
     * released when that configuration was replaced, so only the current one is released here.
     */
    private fun releaseResources() {
        progressTracker.release()
        readingState.reset()
        bookDocument.release()
    }

    companion object {
        /**
         * Must be assigned before first use; reading an unassigned lateinit property throws
         * UninitializedPropertyAccessException.
         */
        lateinit var baseDirectory: File
        lateinit var isNetworkAvailable: () -> Boolean

        /** Whether a quote may be shared from the reader; the host may turn it off. */
        var shareFeature: () -> Boolean = { true }

        private val instances = LinkedHashMap<String, BookReader>()
        /**
         * Holds callbacks waiting for an identifier that has no reader yet; createInstance runs
         * and drops each list.
         */
        private val pendingCallbacks = mutableMapOf<String, MutableList<(BookReader) -> Unit>>()

        fun createInstance(bookUuid: String, applicationFeatureBridge: ApplicationFeatureBridge): BookReader {
            val instance = BookReader(bookUuid, applicationFeatureBridge)
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "BookReader", "createInstance($bookUuid)", null)
            }
            // The reader is stored before the callbacks run, so a callback that calls getInstance
            // or whenCreated for this identifier already finds it. In that case whenCreated runs
            // at once instead of adding to the list being iterated.
            instances[bookUuid] = instance
            pendingCallbacks[bookUuid]?.forEach { listener ->
                listener(instance)
            }
            // Removing the list after the loop makes each queued callback run exactly once.
            pendingCallbacks.remove(bookUuid)
            return instance
        }

        fun getInstance(bookUuid: String): BookReader? {
            return instances[bookUuid].also {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "BookReader", "getInstance($bookUuid) = $it, instances = $instances", null)
                }
            }
        }

        fun whenCreated(bookUuid: String, onInstanceCreated: (BookReader) -> Unit) {
            val reader = instances[bookUuid]
            if (reader != null) {
                onInstanceCreated(reader)
            } else {
                val listeners = pendingCallbacks.getOrPut(bookUuid) { mutableListOf() }
                listeners.add(onInstanceCreated)
            }
        }

        /**
         * Unlike getInstance, this throws BookReaderNotInitialized when the identifier is absent,
         * with the current registry in the message.
         */
        fun requireInstance(bookUuid: String): BookReader {
            return instances[bookUuid] ?: throw BookReaderNotInitialized("bookUuid = $bookUuid, instances = $instances")
        }

        /**
         * Returns null and releases nothing when the identifier is absent; queued whenCreated
         * callbacks are left untouched.
         */
        fun removeInstance(bookUuid: String): BookReader? {
            return instances.remove(bookUuid)?.apply { releaseResources() }
        }
    }
}
