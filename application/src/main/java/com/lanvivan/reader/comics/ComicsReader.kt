package com.lanvivan.reader.comics

import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.imageloader.ILoader
import com.lanvivan.reader.comics.model.ComicsDocument
import com.lanvivan.reader.comics.ui.ReadingState
import com.nostra13.universalimageloader.cache.disc.DiskCache
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One open comicbook: its settings, reading state and position tracker, kept by id until
 * [release]. The screen that opens the comicbook hands it the document, the two image loaders and
 * the disk cache with [configure]; configuration listeners then learn that a value is there.
 */
class ComicsReader private constructor(val id: String) {

    class Cache(val diskCache: DiskCache)

    private class Configuration(
        val document: ComicsDocument,
        val contentLoader: ILoader,
        val previewLoader: ILoader,
        val cache: Cache
    )

    val settings = ComicsReaderSettings()
    val readingState = ReadingState()
    val positionTracker = PositionTracker()

    @Volatile
    private var configuration: Configuration? = null
    private val configurationListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    val document: ComicsDocument get() = requireConfiguration().document
    val contentLoader: ILoader get() = requireConfiguration().contentLoader
    val previewLoader: ILoader get() = requireConfiguration().previewLoader
    val cache: Cache get() = requireConfiguration().cache

    private fun requireConfiguration() =
        configuration ?: throw IllegalStateException("ComicsReader $id is not configured")

    fun configure(document: ComicsDocument, contentLoader: ILoader, previewLoader: ILoader, cache: Cache) {
        configuration = Configuration(document, contentLoader, previewLoader, cache)
        configurationListeners.forEach { it(true) }
    }

    fun clearConfiguration() {
        configuration?.document?.release()
        configuration = null
        configurationListeners.forEach { it(false) }
    }

    /**
     * A listener added after [configure] is told at once that the value is there.
     */
    fun addConfigurationListener(listener: (Boolean) -> Unit) {
        configurationListeners += listener
        if (configuration != null) listener(true)
    }

    fun removeConfigurationListener(listener: (Boolean) -> Unit) {
        configurationListeners -= listener
    }

    companion object {
        private val readers = HashMap<String, ComicsReader>()

        /**
         * Hands [callback] the reader of [id], creating it on first use.
         */
        fun obtain(id: String, callback: (ComicsReader) -> Unit) {
            val reader = synchronized(readers) { readers.getOrPut(id) { ComicsReader(id) } }
            callback(reader)
        }

        fun release(id: String) {
            val reader = synchronized(readers) { readers.remove(id) } ?: return
            reader.positionTracker.reset()
            reader.clearConfiguration()
        }
    }
}
