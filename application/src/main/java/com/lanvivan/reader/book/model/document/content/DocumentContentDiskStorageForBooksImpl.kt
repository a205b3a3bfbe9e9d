package com.lanvivan.reader.book.model.document.content

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import java.io.File

/**
 * Keeps the blocks and footnotes of a book's items on disk, one JSON file per item written through
 * [TextFileManager], under the book's content directory: `<document>/blocks_<characters in
 * block>/<item>` and `<document>/footnotes/<item>`.
 */
internal class DocumentContentDiskStorageForBooksImpl(
    private val booksContentFilesStorage: BooksContentFilesStorage,
    private val encryptedTextFileManager: TextFileManager
) : DocumentContentDiskStorageForBooks {

    interface TextFileManager {
        fun read(file: File): String?
        fun write(file: File, text: String)
    }

    private val gson = Gson()
    private val blocksType = object : TypeToken<List<Block>>() {}.type
    private val footnotesType = object : TypeToken<List<Footnote>>() {}.type

    private fun documentDirectory(bookUuid: String, documentUuid: String) =
        File(booksContentFilesStorage.getBookContentDirectory(bookUuid), documentUuid)

    private fun blocksDirectory(bookUuid: String, documentUuid: String, charactersInBlock: Int) =
        File(documentDirectory(bookUuid, documentUuid), "blocks_$charactersInBlock")

    private fun footnotesDirectory(bookUuid: String, documentUuid: String) =
        File(documentDirectory(bookUuid, documentUuid), FOOTNOTES)

    private fun <T> readList(file: File, type: java.lang.reflect.Type): List<T>? =
        encryptedTextFileManager.read(file)?.let { gson.fromJson<List<T>>(it, type) }

    private fun writeList(file: File, list: List<Any>) {
        file.parentFile?.mkdirs()
        encryptedTextFileManager.write(file, gson.toJson(list))
    }

    /**
     * Each item with saved blocks, its range spanning them.
     */
    override fun getSavedBlocks(bookUuid: String, documentUuid: String, charactersInBlock: Int): List<Item> =
        blocksDirectory(bookUuid, documentUuid, charactersInBlock).listFiles().orEmpty().mapNotNull { file ->
            readList<Block>(file, blocksType)?.takeIf { it.isNotEmpty() }?.let { blocks ->
                Item(file.name, blocks.first().startProgress..blocks.last().endProgress, null, null,
                    blocks.sumOf { it.textLength.toLong() }, file.name)
            }
        }

    override fun saveBlocksForItem(
        bookUuid: String,
        documentUuid: String,
        charactersInBlock: Int,
        blocksForItem: BlockStorageForBooks.BlocksForItem
    ) = writeList(File(blocksDirectory(bookUuid, documentUuid, charactersInBlock), blocksForItem.itemUuid), blocksForItem.blocks)

    override fun getBlocksForItem(
        bookUuid: String,
        documentUuid: String,
        itemUuid: String,
        charactersInBlock: Int
    ): BlockStorageForBooks.BlocksForItem? =
        readList<Block>(File(blocksDirectory(bookUuid, documentUuid, charactersInBlock), itemUuid), blocksType)
            ?.let { BlockStorageForBooks.BlocksForItem(itemUuid, it) }

    override fun saveFootnotesForItem(
        bookUuid: String,
        documentUuid: String,
        footnotesForItem: FootnoteStorageForBooks.FootnotesForItem
    ) = writeList(File(footnotesDirectory(bookUuid, documentUuid), footnotesForItem.itemUuid), footnotesForItem.footnotes)

    override fun getFootnotesForItem(
        bookUuid: String,
        documentUuid: String,
        itemUuid: String
    ): FootnoteStorageForBooks.FootnotesForItem? =
        readList<Footnote>(File(footnotesDirectory(bookUuid, documentUuid), itemUuid), footnotesType)
            ?.let { FootnoteStorageForBooks.FootnotesForItem(itemUuid, it) }

    /**
     * Each item with saved footnotes; footnotes carry no progress, so the range is empty.
     */
    override fun getSavedFootnotes(bookUuid: String, documentUuid: String): List<Item> =
        footnotesDirectory(bookUuid, documentUuid).listFiles().orEmpty().map { file ->
            Item(file.name, 0.0..0.0, null, null, 0, file.name)
        }

    override fun deleteBlocksForBook(bookUuid: String, documentUuidToIgnore: String?) =
        deleteForBook(bookUuid, documentUuidToIgnore) { it.name.startsWith(BLOCKS_PREFIX) }

    override fun deleteBlocksForBooks(bookUuidsToIgnore: List<String>) =
        deleteForBooks(bookUuidsToIgnore) { deleteBlocksForBook(it) }

    override fun deleteFootnotesForBook(bookUuid: String, documentUuidToIgnore: String?) =
        deleteForBook(bookUuid, documentUuidToIgnore) { it.name == FOOTNOTES }

    override fun deleteFootnotesForBooks(bookUuidsToIgnore: List<String>) =
        deleteForBooks(bookUuidsToIgnore) { deleteFootnotesForBook(it) }

    private fun deleteForBook(bookUuid: String, documentUuidToIgnore: String?, isContent: (File) -> Boolean) {
        booksContentFilesStorage.getBookContentDirectory(bookUuid).listFiles().orEmpty()
            .filter { it.isDirectory && it.name != documentUuidToIgnore }
            .forEach { document -> document.listFiles().orEmpty().filter(isContent).forEach { it.deleteRecursively() } }
    }

    private fun deleteForBooks(bookUuidsToIgnore: List<String>, deleteForBook: (String) -> Unit) {
        booksContentFilesStorage.bookUuidsForSavedContents
            .filterNot { it in bookUuidsToIgnore }
            .forEach(deleteForBook)
    }

    companion object {
        private const val BLOCKS_PREFIX = "blocks_"
        private const val FOOTNOTES = "footnotes"
    }
}
