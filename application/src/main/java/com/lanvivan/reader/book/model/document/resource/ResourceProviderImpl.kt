package com.lanvivan.reader.book.model.document.resource

import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Chapter
import com.lanvivan.reader.book.model.document.EpubSourceChangeable
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.toChapter
import com.lanvivan.reader.book.utils.findBlockByCfi
import com.lanvivan.reader.book.utils.rebaseCfi
import com.lanvivan.reader.book.utils.spineIndexFromCfi
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The book's items, chapters and files from its source, and the mapping between the places the
 * page script reports (a cfi in the numbering of the chunk's blocks), the book's cfis (with the
 * item's spine step), items and progress.
 */
class ResourceProviderImpl(
    private var epubSource: EpubSource,
    private val itemStorage: ItemStorage,
) : ResourceProvider, EpubSourceChangeable {

    private fun items(): Single<List<Item>> = rxSingle { itemStorage.getItems() }

    override fun getSpineItems(): Single<List<Item>> = items()

    override fun getTableOfContents(): Single<List<Chapter>> =
        epubSource.loadToc().map { points -> points.mapIndexed { index, point -> point.toChapter(index) } }

    override fun loadResourcesByIds(ids: Set<String>): Single<List<Item>> = items().map { items -> items.filter { it.id in ids } }

    override fun findChapterById(itemId: String): Maybe<Chapter> =
        getTableOfContents().flatMapMaybe { chapters -> chapters.firstOrNull { it.itemId == itemId }?.let { Maybe.just(it) } ?: Maybe.empty() }

    override fun loadResourceFile(filename: String): Single<ByteArray> = epubSource.loadFile(filename).map { it.toByteArray() }

    /** The book's cfi of the chunk's [cfi]: in its item's numbering, with the item's spine step. */
    override fun getBlocksTextForCfi(cfi: String, blocks: List<Block>): Single<String> = Single.defer {
        val itemId = requireNotNull(findBlockByCfi(cfi, blocks)) { "No block holds cfi = $cfi" }.itemId
        epubSource.resolveLocation(itemId, rebaseCfi(cfi, blocks, itemId))
    }

    /** The cfi of the start of the item that holds [progress]. */
    override fun getCfiForProgress(progress: Double): Single<String> = items().flatMap { items ->
        val item = items.firstOrNull { progress in it.progressRange } ?: items.last()
        epubSource.resolveLocation(item.id, "$ITEM_START,$ITEM_START")
    }

    /** The book's progress at [progressInItem] of the item [itemId]. */
    override fun getCfiForItemProgress(itemId: String, progressInItem: Double): Single<Double> = items().map { items ->
        val range = items.first { it.id == itemId }.progressRange
        range.start + (range.endInclusive - range.start) * progressInItem
    }

    /** The blocks come as they are: their paragraphs carry their own places. */
    override fun getCfiForBlocks(blocks: List<Block>): Single<List<Block>> = Single.just(blocks)

    /** The id of the item that the book's [cfi] points into, by its spine step. */
    override fun getCoverBlocksByCfi(cfi: String): Single<String> = items().map { items ->
        val index = requireNotNull(spineIndexFromCfi(cfi)) { "Not a book's cfi: $cfi" }
        items[index.coerceIn(0, items.lastIndex)].id
    }

    override fun getChapterIdByCfi(cfi: String): Single<String> =
        getCoverBlocksByCfi(cfi).flatMap { itemId -> findChapterById(itemId).map { it.id }.toSingle("") }

    override fun getChapterByTag(chapterItemId: String, chapterTag: String): Single<Chapter> = getTableOfContents().map { chapters ->
        chapters.firstOrNull { it.itemId == chapterItemId && it.fragment == chapterTag }
            ?: chapters.firstOrNull { it.itemId == chapterItemId } ?: Chapter.EMPTY
    }

    /** In a preview book, where the preview ends and whether the page at [cfi] is in its last item. */
    override fun isInPreview(cfi: String): Single<ResourceProvider.IsInPreviewState> = items().map { items ->
        val previewItems = items.filter { it.previewEnd != null }
        if (previewItems.isEmpty()) {
            ResourceProvider.IsInPreviewState.OutsidePreview
        } else {
            val index = spineIndexFromCfi(cfi) ?: 0
            ResourceProvider.IsInPreviewState.InPreview(
                previewEndProgress = (previewItems.last().previewEnd!!.endInclusive * 100).toInt(),
                isPreviewEnding = items.getOrNull(index) == previewItems.last()
            )
        }
    }

    override fun setEpubSource(epubSource: EpubSource) {
        this.epubSource = epubSource
    }

    private companion object {
        /** The first paragraph of an item's body. */
        const val ITEM_START = "/2/4/2:0"
    }
}
