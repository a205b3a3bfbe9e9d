package com.lanvivan.reader.comics.model.source

import com.lanvivan.reader.comics.model.ComicsMeta
import io.reactivex.Single

/**
 * Base datasource fetching comics metadata
 */
interface ComicsDataSource {

    /**
     * Get comics metadata
     */
    fun getMeta(): Single<ComicsMeta>

    /**
     * ComicsDocument.release calls this directly, adding nothing before or after.
     */
    fun release()
}
