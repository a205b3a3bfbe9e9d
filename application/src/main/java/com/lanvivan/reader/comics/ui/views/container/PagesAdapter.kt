package com.lanvivan.reader.comics.ui.views.container

import com.lanvivan.common.android.PagesMapper

interface PagesAdapter {
    fun detachDataObserver()
    fun attachDataObserver(dataObserver: DataObserver)
    /**
     * Defaults to a no-op; adapters override it only when they need to.
     */
    fun refreshPages() {}
    /**
     * Drops the adapter's subscriptions when its pages view lets it go.
     */
    fun release() {}
    val pagesMapper: PagesMapper
}
