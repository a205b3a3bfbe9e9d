package com.lanvivan.reader.book.model.document.resource

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Chapter
import io.reactivex.Maybe
import io.reactivex.Single

interface ResourceProvider {

    fun getSpineItems(): Single<List<Item>>

    fun getTableOfContents(): Single<List<Chapter>>

    fun loadResourcesByIds(ids: Set<String>): Single<List<Item>>

    /**
     * Unlike the other lookups this returns Maybe, so it can complete empty without emitting a
     * chapter.
     */
    fun findChapterById(itemId: String): Maybe<*>

    fun loadResourceFile(filename: String): Single<*>

    fun getBlocksTextForCfi(cfi: String, blocks: List<Block>): Single<String>

    fun getCfiForProgress(progress: Double): Single<String>

    fun getCfiForItemProgress(itemId: String, progressInItem: Double): Single<Double>

    fun getCfiForBlocks(blocks: List<Block>): Single<List<Block>>

    fun getCoverBlocksByCfi(cfi: String): Single<String>

    fun getChapterIdByCfi(cfi: String): Single<*>

    fun getChapterByTag(chapterItemId: String, chapterTag: String): Single<Chapter>

    /** Whether the page at [cfi] lies in the part of the book that a preview holds. */
    fun isInPreview(cfi: String): Single<IsInPreviewState>

    /**
     * Sealed, so a when over OutsidePreview and InPreview is exhaustive.
     */
    sealed class IsInPreviewState {
        val isOnPreview: Boolean get() = this is InPreview

        val shouldShowSnackbarPreview: Boolean get() = (this as? InPreview)?.isPreviewEnding == true

        /** Where the preview ends, in percent of the book. */
        val previewProgress: Double? get() = (this as? InPreview)?.previewEndProgress?.toDouble()

        object OutsidePreview : IsInPreviewState()
        // Both fields are nullable despite their defaults, so callers must handle null.
        data class InPreview(
            val previewEndProgress: Int? = 10,
            val isPreviewEnding: Boolean? = false
        ) : IsInPreviewState()

        companion object {
            /** A book that is read whole has no preview to be in, wherever [cfi] points. */
            @Suppress("UNUSED_PARAMETER")
            fun fromCfi(cfi: String): IsInPreviewState = OutsidePreview
        }
    }

    companion object
}
