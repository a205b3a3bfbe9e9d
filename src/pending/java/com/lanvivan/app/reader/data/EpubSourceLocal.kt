package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.Spine
import com.lanvivan.reader.book.model.epub.toModel
import com.lanvivan.reader.book.utils.newScheduler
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

    override val isValid: Boolean
        get() = true

    override val loadingBlocksOptions: EpubSource.LoadingBlocksOptions =
        EpubSource.LoadingBlocksOptions(32_000, 1, 1)

    override val contentModificationOptions: EpubSource.ContentModificationOptions =
        EpubSource.ContentModificationOptions(true, false)

    // Parsed book metadata, read once on the metadata scheduler and cached.
    val detailedMetaStream: Single<ParsedBookMetadata> by lazy {
        // cache() keeps the terminal event, so readMetadata runs at most once per instance, and a
        // failure is replayed to every later subscriber rather than retried.
        Single.fromCallable { ParsedBookMetadata(bookFilesUsecase.readMetadata(book)) }
            .subscribeOn(metadataScheduler)
            .cache()
    }

    /**
     * Must stay above spine and tableOfContent: properties initialize in declaration order, and
     * spine's initializer triggers the lazy block, which reads metadataScheduler.
     */
    private val metadataScheduler: Scheduler = newScheduler("BookMetadata")
    private val ioScheduler: Scheduler = Schedulers.io()

    // Spine derived from the cached metadata; the result is cached as well.
    override val spine: Single<Spine> =
        detailedMetaStream.map { Spine(it.htmlTocPoints) }.cache()
            .observeOn(ioScheduler)

    // Table of contents mapped from the parsed navigation points; the result is cached.
    override val tableOfContent =
        detailedMetaStream
            .map { meta -> meta.navigationPoints.map { it.toModel() } }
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
                bookFilesUsecase.readFile(book, entryPath)
            }.subscribeOn(ioScheduler)
        }

    /**
     * Kotlin's String(ByteArray) decodes as UTF-8.
     */
    override fun getItemContent(filename: String) = getItemContentBytes(filename).map { String(it) }

    override fun getItemsContents(fileNames: Set<String>): Observable<Pair<String, String>> =
        detailedMetaStream
            .observeOn(ioScheduler)
            .flatMapObservable { meta ->
                val pathToFileName = fileNames.associateBy { joinPath(meta.rootPath, it) }
                // getValue throws if readFiles reports a path not among the requested keys, so
                // returned paths must match joinPath output exactly. Names resolving to the same
                // path collapse to one entry, the last name winning.
                bookFilesUsecase.readFiles(book, pathToFileName.keys)
                    .map { (path, bytes) ->
                        pathToFileName.getValue(path) to String(bytes)
                    }
            }

    override fun getMetadata(): Single<EpubSource.Metadata> = detailedMetaStream
        .observeOn(ioScheduler)
        .map<EpubSource.Metadata> { meta ->
            object : EpubSource.Metadata {
                override val documentUuid = meta.documentUuid
                override val slug = book.slug
                override val previewEndCfi = meta.previewEndCfi
                override val previewEndProgress = meta.previewEndProgress
            }
        }

    override fun loadSpine() = Single.just(false)


    /**
     * Resolves a file name against a root directory and returns the resulting path.
     */
    private fun joinPath(rootPath: String, fileName: String): String =
        File(rootPath).resolve(fileName).path

    /**
     * The whole item is read into memory before the stream is handed out.
     */
    override fun getItemContentStream(filename: String): Single<InputStream> = getItemContentBytes(filename)
        .map { ByteArrayInputStream(it) }

    override fun generateCfi(itemId: String, cfi: String): Single<String> =
        detailedMetaStream.observeOn(ioScheduler).map { meta ->
            prefixCfiWithSpine(meta.opf, cfi, itemId)
        }

    companion object
}
