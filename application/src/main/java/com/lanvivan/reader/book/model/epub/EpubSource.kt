/*
 * Defines how the reader gets a book's content, with each loader returning an Rx Single: files,
 * metadata, table of contents, spine, cover and images. It also supplies options for how content
 * is modified and how many blocks are loaded. resolveLocation turns a CFI within a spine item into
 * the form that bookmarks are saved with.
 */
package com.lanvivan.reader.book.model.epub

import io.reactivex.Observable
import io.reactivex.Single

interface EpubSource {
    val bookId: String
    val loadingBlocksOptions: LoadingBlocksOptions

    fun loadFile(filename: String): Single<String>
    fun loadMetadata(): Single<Metadata>
    fun loadToc(): Single<List<NavigationPoint>>
    fun loadSpine(): Single<Spine>
    fun getContentModificationOptions(): ContentModificationOptions
    /** Each file's name with its content. */
    fun observeFiles(fileNames: Set<String>): Observable<Pair<String, String>>
    fun loadCover(): Single<String>
    fun isValid(): Boolean
    fun loadImage(filename: String): Single<String>
    fun resolveLocation(itemId: String, cfi: String): Single<String>

    interface Metadata {
        val title: String
        val size: Int?
        val author: String
        val language: String
    }

    data class ContentModificationOptions(
        val supportLazyImagesLoading: Boolean,
        val supportAbsoluteImagesPaths: Boolean,
        val addPageBreaks: Boolean = true
    )

    data class LoadingBlocksOptions(
        val charactersInBlock: Int,
        val backwardLoadingBlocks: Int,
        val forwardLoadingBlocks: Int
    )

    companion object
}
