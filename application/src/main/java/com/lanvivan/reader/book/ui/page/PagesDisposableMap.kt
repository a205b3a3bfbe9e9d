/*
 * A TreeMap from page key to Disposable, sorted by key string, that logs each change through its
 * owning adapter's logTag. The adapter field must be set before put, remove or clear is called,
 * because each of them reads it. Removing a key and clearing the map also dispose the removed
 * values.
 */
package com.lanvivan.reader.book.ui.page

import com.lanvivan.common.logger.Logger
import io.reactivex.disposables.Disposable
import java.util.TreeMap

class PagesDisposableMap : TreeMap<String, Disposable>() {
    lateinit var adapter: AbstractPagesAdapter

    // we override puts and removes to add logging in it
    override fun put(key: String, value: Disposable): Disposable? =
        super.put(key, value).also {
            adapter.logTag?.let { tag ->
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, tag, "put(): $key, pages = ${keysToString()}", null)
                }
            }
        }

    /**
     * A missing key returns null and disposes nothing, but the removal is still logged.
     */
    override fun remove(key: String): Disposable? =
        super.remove(key)
            ?.also { it.dispose() }
            .also {
                adapter.logTag?.let { tag ->
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(Logger.Priority.DEBUG, tag, "remove(): $key, pages = ${keysToString()}", null)
                    }
                }
            }

    override fun clear() {
        // Values are disposed before super.clear, which leaves the value view empty.
        values.forEach { it.dispose() }
        adapter.logTag?.let { tag ->
            if (Logger.Priority.VERBOSE >= Logger.minPriority) {
                Logger.log(Logger.Priority.VERBOSE, tag, "clear()", null)
            }
        }
        super.clear()
    }

    /**
     * sorted() turns the key set into a List for printing.
     */
    private fun keysToString(): String = keys.sorted().toString()
}
