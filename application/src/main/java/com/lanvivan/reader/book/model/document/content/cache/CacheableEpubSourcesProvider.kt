package com.lanvivan.reader.book.model.document.content.cache

import com.lanvivan.reader.book.model.epub.EpubSource
import io.reactivex.Single

/** Names the books whose content is to be kept ready on disk, as their sources. */
interface CacheableEpubSourcesProvider {
    fun getEpubSources(): Single<out List<EpubSource>>
}
