/*
 * Caches a BookPageNumeration for each book and settings pair as a JSON file in the directory
 * returned by pageNumerationFilesUsecase, named after the settings' hash code. Loading reads and
 * parses the file, then drops results that have null required fields or impossible counts, so
 * callers get an empty result instead of bad data. Saving serializes the numeration and writes it
 * to the same path that loading reads. Both operations are deferred, so the file work runs only
 * when the returned Maybe or Completable is subscribed.
 */
package com.lanvivan.app.reader.pageNumeration

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.RxExtensions
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.usecase.book.PageNumerationFilesUsecase
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerSettings
import com.lanvivan.reader.book.feature.numeration.PageNumerationInitializerState.Loaded.BookPageNumeration
import com.lanvivan.reader.book.feature.numeration.PageNumerationStorage
import io.reactivex.Completable
import io.reactivex.Maybe
import java.io.File

class PageNumerationStorageImpl(
    private val pageNumerationFilesUsecase: PageNumerationFilesUsecase
) : PageNumerationStorage {

    override fun loadPageNumeration(
        bookUuid: String,
        settings: PageNumerationInitializerSettings
    ): Maybe<BookPageNumeration> = Maybe.defer {
        // Each takeIf step yields null to drop the result; hasMissingFields runs before isValid so
        // that isValid never reads a null field.
        var pageNumeration = File(pageNumerationFilesUsecase.pageNumerationFiles(bookUuid), settings.key())
            .takeIf { it.exists() }
            ?.readText()
            ?.let { Mapper.instance.fromJson(it, BookPageNumeration::class.java) }
            ?.takeIf { !it.hasMissingFields() }
            ?.takeIf { numeration ->
                val valid = numeration.isValid()
                // Only numerations that fail isValid are logged as errors; a missing file or
                // missing fields drop the result without an error log.
                if (!valid) {
                    val logger = Logger
                    val priority = Logger.Priority.ERROR
                    if (priority >= logger.minPriority()) {
                        logger.log(
                            priority,
                            TAG,
                            "PageNumeration is not valid: " +
                                    "getPageNumeration(" +
                                    "bookUuid = " + bookUuid + ", " +
                                    "settings.getUuid() = " + settings.key() + ") = " + numeration,
                            null
                        )
                    }
                }
                valid
            }

        val logger = Logger
        val priority = Logger.Priority.DEBUG
        if (priority >= logger.minPriority()) {
            logger.log(
                priority,
                TAG,
                "getPageNumeration(" +
                        "bookUuid = " + bookUuid + ", " +
                        "settings.getUuid() = " + settings.key() + ") = " + pageNumeration,
                null
            )
        }

        RxExtensions.toMaybe(pageNumeration)
    }

    override fun savePageNumeration(
        bookUuid: String,
        settings: PageNumerationInitializerSettings,
        bookPageNumeration: BookPageNumeration
    ): Completable = Completable.fromAction {
        val logger = Logger
        val priority = Logger.Priority.DEBUG
        if (priority >= logger.minPriority()) {
            logger.log(
                priority,
                TAG,
                "savePageNumeration(" +
                        "bookUuid = " + bookUuid + ", " +
                        "settings.getUuid() = " + settings.key() + ", " +
                        "bookPageNumeration = " + bookPageNumeration + ")",
                null
            )
        }

        // Built exactly as in loadPageNumeration, so a saved file is found again for settings with
        // the same hash code.
        val pageNumerationFile = File(pageNumerationFilesUsecase.pageNumerationFiles(bookUuid), settings.key())
        // createNewFile leaves an existing file in place, and writeText then replaces its whole
        // contents.
        pageNumerationFile.createNewFile()
        pageNumerationFile.writeText(
            Mapper.instance.toJson(bookPageNumeration)!!
        )
    }

    /**
     * Settings objects with equal hash codes share one file, so the hash must depend on every
     * setting that changes the numeration.
     */
    private fun PageNumerationInitializerSettings.key(): String {
        return hashCode().toString()
    }

    /**
     * Counts before a position may be 0 (the first item or block), but every page count must be at
     * least 1; for example, bookPagesCount 0 or an item with itemPagesCount 0 makes the whole
     * numeration invalid.
     */
    private fun BookPageNumeration.isValid() =
        bookPagesCount >= 1
                && itemPageNumerations.all { it.pagesCountBeforeInBook >= 0 && it.itemPagesCount >= 1 }
                && itemPageNumerations.all {
            it.blockPageNumerations.all { blockra ->
                blockra.pagesCountBeforeInItem >= 0 && blockra.blockPagesCount >= 1
            }
        }

    // Deserialized objects may hold nulls in non-null fields; touching every field detects that
    private fun BookPageNumeration.hasMissingFields(): Boolean {
        return try {
            bookPagesCount
            // Each lambda ends in true so all never stops early and every item and block is
            // touched.
            itemPageNumerations.all {
                it.pagesCountBeforeInBook
                it.itemPagesCount
                it.itemId!!
                it.blockPageNumerations.all { blockra ->
                    blockra.pagesCountBeforeInItem
                    blockra.blockPagesCount
                    blockra.blockId!!
                    true
                }
                true
            }
            // Reaching here means no field access threw, so nothing is missing.
            false
        } catch (e: NullPointerException) {
            true
        }
    }

    companion object {
        private const val TAG = "PageNumerationStorageImpl"
    }
}
