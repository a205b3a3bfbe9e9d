/*
 * Keeps one Disposable per page key and ties each one's lifetime to the map. Removing a key
 * disposes its value, and clearing disposes every value. Each put and remove logs the sorted key
 * set at debug priority.
 */
package com.lanvivan.reader.comics.ui.views.container.pager

import com.lanvivan.common.logger.Logger
import io.reactivex.disposables.Disposable

internal class PagesToDisposable : HashMap<Int, Disposable>() {

    private val sortedKeysString: String
        get() = keys.sorted().toString()

    override fun put(key: Int, value: Disposable): Disposable? {
        val oldDisposable = super.put(key, value)

        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, PagesViewPagerAdapter.TAG, "put(): page = $key, pages = $sortedKeysString, " +
                    "thread = ${Thread.currentThread()}", null)
        }

        return oldDisposable
    }

    override fun remove(key: Int): Disposable? {
        val disposable = super.remove(key)

        disposable?.dispose()

        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, PagesViewPagerAdapter.TAG, "remove(): page = $key, pages = $sortedKeysString, " +
                    "thread = ${Thread.currentThread()}", null)
        }

        return disposable
    }

    override fun clear() {
        // Values are disposed before super.clear() empties the map, because afterwards they can no
        // longer be reached.
        values.forEach(Disposable::dispose)

        super.clear()
    }
}
