package com.lanvivan.app.reader.data

import com.lanvivan.common.android.NoConnectivityException
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookMetadataUsecase
import com.lanvivan.domain.usecase.book.GetDocumentContentUsecase
import com.lanvivan.reader.book.feature.rendering.exception.BookReaderLoadingException
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.NavigationPoint
import com.lanvivan.reader.book.model.epub.Spine
import com.lanvivan.reader.book.model.epub.toNavigationPoint
import com.lanvivan.reader.book.utils.prefixCfiWithSpine
import com.lanvivan.utils.rx.toV2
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
     * Filled by detailedMetaStream on the first successful load. A failed load leaves it null, so
     * the next call requests metadata again, and calls made before the first success each start
     * their own request.
     */
    private var parsedMetadata: ParsedBookMetadata? = null
    override val supportsGettingAllContentAtOnce: Boolean = false

    override val bookId: String
        get() = book.uuid
    override val loadingBlocksOptions = EpubSource.LoadingBlocksOptions(
        bytesPerBlock = DEFAULT_BYTES_PER_BLOCK,
        blocksBeforeRequested = DEFAULT_BLOCKS_BEFORE_REQUESTED,
        blocksAfterRequested = DEFAULT_BLOCKS_AFTER_REQUESTED,
    )

    override val contentModificationOptions = EpubSource.ContentModificationOptions(
        setCustomCss = true,
        setBookLanguage = false,
    )

    /**
     * Always throws, because supportsGettingAllContentAtOnce is false here; callers must load
     * items one at a time through getItemContent.
     */
    override fun getItemsContent(fileNames: Set<String>): Nothing =
        throw UnsupportedOperationException(
            "Can not load multiple items in remote. See supportsGettingAllContentAtOnce.",
        )

    /**
     * The file name is taken relative to the book's root path, so rootPath "OEBPS" and "ch1.xhtml"
     * request "OEBPS/ch1.xhtml".
     */
    override fun getItemContent(filename: String): Single<String> =
        detailedMetaStream.flatMap { metadata ->
            getDocumentContentUsecase.getDocumentContent(
                metadata.documentUuid,
                fileName = "${metadata.rootPath}/$filename",
            )
                .toV2()
        }
            .mapThrowableToReaderError()

    override fun getMetadata(): Single<EpubSource.Metadata> = detailedMetaStream
        .mapThrowableToReaderError()
        .map {
            object : EpubSource.Metadata {
                override val title = book.title
                override val author = it.previewEndCfi
                override val language = it.documentUuid
                override val size = it.previewEndProgress
            }
        }

    override val tableOfContent: Single<List<NavigationPoint>>
        get() = detailedMetaStream.map { metadata ->
            metadata.navigationPoints.map { websiteNavPoint ->
                websiteNavPoint.toNavigationPoint()
            }
        }.mapThrowableToReaderError()

    /**
     * One shared Single that always emits false, reused by every initialLoading call.
     */
    private val initialLoadingSingle = Single.just(false)

    override fun initialLoading(): Single<Boolean> {
        return initialLoadingSingle
    }

    override val spine: Single<Spine>
        get() = detailedMetaStream.map {
            Spine(it.htmlTocPoints)
        }.mapThrowableToReaderError()

    /**
     * The stream is obtained synchronously inside map, so anything it throws surfaces as this
     * Single's error and goes through the same error mapping.
     */
    override fun getItemContentStream(filename: String): Single<InputStream> =
        detailedMetaStream.map { parsedMetadata ->
            getDocumentContentUsecase.getDocumentContentStream(
                parsedMetadata.documentUuid,
                fileName = "${parsedMetadata.rootPath}/$filename",
            )
        }
            .mapThrowableToReaderError()

    /**
     * The item's position from the OPF spine is prefixed to the given CFI.
     */
    override fun generateCfi(itemId: String, cfi: String): Single<String> =
        detailedMetaStream.map { prefixCfiWithSpine(it.opf, cfi, itemId) }
            .mapThrowableToReaderError()

    // Metadata is requested once and cached after the first successful load.
    private val detailedMetaStream: Single<ParsedBookMetadata>
        get() = parsedMetadata?.let { Single.just(it) }
            ?: bookMetadataUsecase.getDetailedMetadata(book)
                .toV2()
                .map { ParsedBookMetadata(it) }
                .doOnSuccess { parsedMetadata = it }

    /**
     * Only NoConnectivityException is rewrapped as NetworkAvailabilityException; every other error
     * passes through unchanged.
     */
    private fun <T : Any> Single<T>.mapThrowableToReaderError(): Single<T> = onErrorResumeNext {
        return@onErrorResumeNext when (it) {
            is NoConnectivityException -> Single.error(BookReaderLoadingException.NetworkAvailabilityException(it))
            else -> Single.error(it)
        }
    }

    companion object {
        private const val DEFAULT_BYTES_PER_BLOCK = 32000
        private const val DEFAULT_BLOCKS_BEFORE_REQUESTED = 1
        private const val DEFAULT_BLOCKS_AFTER_REQUESTED = 1
    }
}
