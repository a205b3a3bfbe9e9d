/*
 * Serves an EPUB book to the reader from a remote backend instead of local files. Most loaders
 * start from one parsed metadata object fetched through BookMetadataUsecase. They then either
 * return a field of it or ask GetDocumentContentUsecase for a file path joined to the metadata's
 * root path. The parsed metadata is stored in a mutable field after the first successful load, so
 * later calls skip the remote request. The metadata-based streams route errors through one mapping
 * that turns a missing connection into the reader's network exception.
 */
package com.lanvivan.app.reader.data

import com.lanvivan.common.android.NoConnectivityException
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookMetadataUsecase
import com.lanvivan.domain.usecase.book.GetDocumentContentUsecase
import com.lanvivan.reader.book.feature.rendering.exception.BookReaderLoadingException
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.NavigationPoint
import com.lanvivan.reader.book.model.epub.Spine
import com.lanvivan.reader.book.utils.prefixCfiWithSpine
import com.lanvivan.common.rx.interop.toV2
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InputStream

/**
 * NOTE: This EpubSource does NOT support all of its capabilities. Data is loaded from remote
 * (from epub metadata), so getting all content at once (supportsGettingAllContentAtOnce) is not supported.
 */
internal class EpubSourceRemote(
    private val book: Book,
    private val bookMetadataUsecase: BookMetadataUsecase,
    private val getDocumentContentUsecase: GetDocumentContentUsecase,
) : EpubSource {

    /**
     * Stays null until a metadata load succeeds; it is written in detailedMetaStream's doOnSuccess
     * and checked each time that property is read.
     */
    private var parsedMetadata: ParsedBookMetadata? = null
    val supportsGettingAllContentAtOnce: Boolean = false

    override val bookId: String
        get() = book.uuid
    /**
     * The reader loads blocks of 32000 characters, plus one block before and one after the
     * requested one.
     */
    override val loadingBlocksOptions = EpubSource.LoadingBlocksOptions(
        charactersInBlock = DEFAULT_BYTES_PER_BLOCK,
        backwardLoadingBlocks = DEFAULT_BLOCKS_BEFORE_REQUESTED,
        forwardLoadingBlocks = DEFAULT_BLOCKS_AFTER_REQUESTED,
    )

    override fun getContentModificationOptions() = EpubSource.ContentModificationOptions(
        supportLazyImagesLoading = true,
        supportAbsoluteImagesPaths = false,
    )

    /**
     * The throw happens when this method is called, not when a stream is subscribed, because the
     * body is the throw expression itself.
     */
    override fun observeFiles(fileNames: Set<String>): Observable<Pair<String, String>> =
        throw UnsupportedOperationException(
            "Can not load multiple items in remote. See supportsGettingAllContentAtOnce.",
        )

    /**
     * With rootPath "OEBPS" and filename "ch1.xhtml" the requested path is "OEBPS/ch1.xhtml"; an
     * empty rootPath passes the filename unchanged.
     */
    override fun loadFile(filename: String): Single<String> =
        detailedMetaStream.flatMap { metadata ->
            getDocumentContentUsecase.getDocumentContent(
                metadata.documentUuid,
                path = if (metadata.rootPath.isEmpty()) filename else "${metadata.rootPath}/$filename",
            )
                .toV2()
        }
            .mapThrowableToReaderError()

    /**
     * Errors are mapped before the map step, so only failures from the metadata request are
     * converted here.
     */
    override fun loadMetadata(): Single<EpubSource.Metadata> = detailedMetaStream
        .mapThrowableToReaderError()
        .map {
            object : EpubSource.Metadata {
                override val title = book.title
                override val author = it.previewEndCfi.orEmpty()
                override val language = it.documentUuid
                override val size = it.previewEndProgress
            }
        }

    override fun loadToc(): Single<List<NavigationPoint>> =
        detailedMetaStream.map { metadata ->
            metadata.navigationPoints
        }.mapThrowableToReaderError()

    /**
     * Always emits false, and initialLoading hands out this same instance on every call.
     */
    private val initialLoadingSingle = Single.just(false)

    fun initialLoading(): Single<Boolean> {
        return initialLoadingSingle
    }

    override fun loadSpine(): Single<Spine> =
        detailedMetaStream.map {
            // The spine order comes from the metadata's htmlTocPoints.
            Spine(it.htmlTocPoints)
        }.mapThrowableToReaderError()

    /**
     * Unlike loadFile, the stream is fetched synchronously inside map; the !! makes a null stream
     * fail the Single with a NullPointerException, which the error mapping passes through
     * unchanged.
     */
    fun getItemContentStream(filename: String): Single<InputStream> =
        detailedMetaStream.map { parsedMetadata ->
            getDocumentContentUsecase.getDocumentContentStream(
                parsedMetadata.documentUuid,
                path = if (parsedMetadata.rootPath.isEmpty()) filename else "${parsedMetadata.rootPath}/$filename",
            )!!
        }
            .mapThrowableToReaderError()

    /**
     * Prefers the large cover and falls back to the small one; no metadata request is made.
     */
    override fun loadCover(): Single<String> = Single.just(book.cover.large ?: book.cover.small.orEmpty())

    override fun isValid(): Boolean = true

    /**
     * Images go through the same remote path lookup as any other file.
     */
    override fun loadImage(filename: String): Single<String> = loadFile(filename)

    /**
     * Uses the OPF from the metadata to prefix the given cfi with the spine position of itemId.
     */
    override fun resolveLocation(itemId: String, cfi: String): Single<String> =
        detailedMetaStream.map { prefixCfiWithSpine(it.opf, cfi, itemId) }
            .mapThrowableToReaderError()

    // Metadata is requested once and cached after the first successful load.
    private val detailedMetaStream: Single<ParsedBookMetadata>
        get() = parsedMetadata?.let { Single.just(it) }
            ?: bookMetadataUsecase.remoteMetadata(book)
                .toV2()
                .map { ParsedBookMetadata(it) }
                .doOnSuccess { parsedMetadata = it }

    /**
     * Only NoConnectivityException is wrapped; any other error is re-emitted as it is.
     */
    private fun <T : Any> Single<T>.mapThrowableToReaderError(): Single<T> = onErrorResumeNext {
        return@onErrorResumeNext when (it) {
            is NoConnectivityException -> Single.error(BookReaderLoadingException.NetworkAvailabilityException(it))
            else -> Single.error(it)
        }
    }

    companion object {
        /**
         * Although the name says bytes, this value is used as the number of characters in a block.
         */
        private const val DEFAULT_BYTES_PER_BLOCK = 32000
        private const val DEFAULT_BLOCKS_BEFORE_REQUESTED = 1
        private const val DEFAULT_BLOCKS_AFTER_REQUESTED = 1
    }
}
