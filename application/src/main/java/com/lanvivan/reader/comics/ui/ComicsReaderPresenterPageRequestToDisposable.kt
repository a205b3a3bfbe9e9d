/*
 * HashMap from page requests to Disposables. Most overrides only forward to HashMap. remove(key)
 * and clear() also dispose what they remove, while remove(key, value), put and getOrDefault never
 * call dispose.
 */
package com.lanvivan.reader.comics.ui

import io.reactivex.disposables.Disposable

internal class ComicsReaderPresenterPageRequestToDisposable : HashMap<PageRequest, Disposable>() {

    private fun containsRequest(request: PageRequest) = super.containsKey(request)
    override fun containsKey(key: PageRequest) = containsRequest(key)

    private fun containsDisposable(disposable: Disposable) = super.containsValue(disposable)
    override fun containsValue(value: Disposable) = containsDisposable(value)

    private fun getDisposable(request: PageRequest): Disposable? = super.get(request)
    override fun get(key: PageRequest) = getDisposable(key)

    /**
     * Disposes the removed value before returning it. Returns null without disposing anything when
     * the key is absent.
     */
    private fun removeAndDispose(key: PageRequest): Disposable? =
        super.remove(key)?.apply {
            dispose()
        }
    override fun remove(key: PageRequest) = removeAndDispose(key)

    private fun removeEntry(request: PageRequest, disposable: Disposable) = super.remove(request, disposable)
    override fun remove(key: PageRequest, value: Disposable) = removeEntry(key, value)

    private fun getOrDefaultDisposable(request: PageRequest, disposable: Disposable) = super.getOrDefault(request, disposable)
    override fun getOrDefault(key: PageRequest, defaultValue: Disposable) = getOrDefaultDisposable(key, defaultValue)

    /**
     * Each value is disposed first, because super.clear() empties values.
     */
    override fun clear() {
        values.forEach {
            it.dispose()
        }
        super.clear()
    }
}
