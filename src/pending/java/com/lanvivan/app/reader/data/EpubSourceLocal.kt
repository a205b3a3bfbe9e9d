package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.Spine
import com.lanvivan.reader.book.model.epub.NavigationPoint
import com.lanvivan.reader.book.utils.createScheduler
import com.lanvivan.reader.book.utils.prefixCfiWithSpine
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

/**
 * EpubSource backed by the book's local files.
 *
 * Responsibilities:
 * - Read the parsed book metadata once and cache it; spine, table of contents
 *   and metadata are derived from it.
 * - Read individual items from the book files on Schedulers.io() and return
 *   their content.
 * - Map the parsed NavigationPoint entries to their model via toModel().
 */
class EpubSourceLocal(
    private val book: Book,
    private val bookFilesUsecase: BookFilesUsecase
) : EpubSource {

    override val bookId: String = book.uuid

    override fun isValid(): Boolean = true

    override val loadingBlocksOptions: EpubSource.LoadingBlocksOptions =
        EpubSource.LoadingBlocksOptions(32_000, 1, 1)

    override fun getContentModificationOptions(): EpubSource.ContentModificationOptions =
        EpubSource.ContentModificationOptions(true, false)

    // Parsed book metadata, read once on the metadata scheduler and cached.
    val detailedMetaStream: Single<ParsedBookMetadata> by lazy {
        // cache() keeps the terminal event, so readMetadata runs at most once per instance, and a
        // failure is replayed to every later subscriber rather than retried.
        Single.fromCallable { ParsedBookMetadata(bookFilesUsecase.localMetadata(book)) }
            .subscribeOn(metadataScheduler)
            .cache()
    }

    /**
     * Must stay above spine and tableOfContent: properties initialize in declaration order, and
     * spine's initializer triggers the lazy block, which reads metadataScheduler.
     */
    private val metadataScheduler: Scheduler = createScheduler("BookMetadata")
    private val ioScheduler: Scheduler = Schedulers.io()

    // Spine derived from the cached metadata; the result is cached as well.
    private val spine: Single<Spine> =
        detailedMetaStream.map { Spine(it.htmlTocPoints) }.cache()
            .observeOn(ioScheduler)

    // Table of contents mapped from the parsed navigation points; the result is cached.
    private val tableOfContent =
        detailedMetaStream
            .map { meta -> meta.navigationPoints }
            .cache()
            .observeOn(ioScheduler)

    /**
     * Returns the raw bytes of a book item (HTML, image, CSS, etc.) identified
     * by its path relative to the root path of the parsed metadata.
     *
     * The file is read through BookFilesUsecase.readFile on the io scheduler.
     */
    private fun getItemContentBytes(filename: String): Single<ByteArray> = detailedMetaStream
        .observeOn(ioScheduler)
        .flatMap { meta ->
            Single.fromCallable {
                // For example, root "OEBPS" and "text/ch1.html" give "OEBPS/text/ch1.html"; an
                // absolute filename is returned as is, ignoring the root.
                val entryPath = joinPath(meta.rootPath, filename)
                bookFilesUsecase.fileInBook(book, entryPath)
            }.subscribeOn(ioScheduler)
        }

    /**
     * Kotlin's String(ByteArray) decodes as UTF-8.
     */
    override fun loadFile(filename: String): Single<String> = getItemContentBytes(filename).map { String(it) }

    override fun observeFiles(fileNames: Set<String>): Observable<Pair<String, String>> =
        detailedMetaStream
            .observeOn(ioScheduler)
            .flatMapObservable { meta ->
                val pathToFileName = fileNames.associateBy { joinPath(meta.rootPath, it) }
                // getValue throws if readFiles reports a path not among the requested keys, so
                // returned paths must match joinPath output exactly. Names resolving to the same
                // path collapse to one entry, the last name winning.
                @Suppress("UNCHECKED_CAST")
                (bookFilesUsecase.filesInBook(book, pathToFileName.keys) as Observable<Pair<String, ByteArray>>)
                    .map { (path, bytes) ->
                        pathToFileName.getValue(path) to String(bytes)
                    }
            }

    override fun loadMetadata(): Single<EpubSource.Metadata> = detailedMetaStream
        .observeOn(ioScheduler)
        .map<EpubSource.Metadata> { meta ->
            object : EpubSource.Metadata {
                override val title = book.title
                override val author = meta.previewEndCfi.orEmpty()
                override val language = meta.documentUuid
                override val size = meta.previewEndProgress
            }
        }

    override fun loadSpine(): Single<Spine> = spine

    override fun loadToc(): Single<List<NavigationPoint>> = tableOfContent

    /** The cover is the book's cover image as the app shows it. */
    override fun loadCover(): Single<String> = Single.just(book.cover.large ?: book.cover.small.orEmpty())

    override fun loadImage(filename: String): Single<String> = loadFile(filename)


    /**
     * Resolves a file name against a root directory and returns the resulting path.
     */
    private fun joinPath(rootPath: String, fileName: String): String =
        File(rootPath).resolve(fileName).path

    /**
     * The whole item is read into memory before the stream is handed out.
     */
    fun getItemContentStream(filename: String): Single<InputStream> = getItemContentBytes(filename)
        .map { ByteArrayInputStream(it) }

    override fun resolveLocation(itemId: String, cfi: String): Single<String> =
        detailedMetaStream.observeOn(ioScheduler).map { meta ->
            prefixCfiWithSpine(meta.opf, cfi, itemId)
        }

    companion object
}
