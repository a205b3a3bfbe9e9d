/*
 * Wraps a ComicsDataSource, reading pages and metadata through its Single and passing release
 * straight to the source.
 */
package com.lanvivan.reader.comics.model

import com.lanvivan.reader.comics.model.source.ComicsDataSource
import io.reactivex.Single

/**
 * Comics representation containing its metadata
 *
 * @property dataSource [ComicsDataSource]
 */
data class ComicsDocument(
    val dataSource: ComicsDataSource
) {
    /**
     * Each call asks getMeta again; a position outside pages makes the Single fail with
     * IndexOutOfBoundsException.
     */
    fun getPage(position: Int): Single<ComicPage> = dataSource.getMeta().map { it.pages[position] }

    fun getMeta() = dataSource.getMeta()

    fun release() = dataSource.release()
}
