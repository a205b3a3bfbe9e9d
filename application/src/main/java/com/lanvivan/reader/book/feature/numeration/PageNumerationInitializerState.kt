/*
 * Models the states of a book's page numeration as a sealed hierarchy: empty, loading, failed with
 * an optional throwable, or loaded. The loaded state pairs a BookPageNumeration with a
 * PageNumerationInitializerSettings. The numeration nests book, items and blocks. Each item and
 * block carries its own page count plus a count of pages before it in its parent. Gson
 * SerializedName annotations fix the JSON field names.
 */
package com.lanvivan.reader.book.feature.numeration

import com.google.gson.annotations.SerializedName

sealed class PageNumerationInitializerState {

    /**
     * The throwable defaults to null, so an error can be reported without a cause.
     */
    data class Error(val throwable: Throwable? = null) : PageNumerationInitializerState()

    object Empty : PageNumerationInitializerState() {
        override fun toString(): String = "Empty()"
    }

    object Loading : PageNumerationInitializerState() {
        override fun toString(): String = "Loading()"
    }

    data class Loaded(
        val bookPageNumeration: BookPageNumeration,
        val settings: PageNumerationInitializerSettings
    ) : PageNumerationInitializerState() {
        /**
         * Leaves settings out of the text, and the nested numeration prints only counts rather
         * than every item.
         */
        override fun toString(): String = "Loaded(bookPageNumeration=$bookPageNumeration)"

        /**
         * Each SerializedName value repeats its property name, so renaming a Kotlin property keeps
         * the stored JSON key unchanged.
         */
        data class BookPageNumeration(
            @SerializedName(value = "itemPageNumerations")
            val itemPageNumerations: MutableList<ItemPageNumeration>,

            @SerializedName(value = "bookPagesCount")
            val bookPagesCount: Int
        ) {

            override fun toString(): String {
                return "BookPageNumeration(itemsCount = ${itemPageNumerations.size}, bookPagesCount = $bookPagesCount)"
            }

            /**
             * List equality compares items in order through ItemPageNumeration's data-class
             * equals, which in turn compares its block list. Two numerations therefore match only
             * when every item, every block and the book total agree.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BookPageNumeration) return false

                if (itemPageNumerations != other.itemPageNumerations) return false
                if (bookPagesCount != other.bookPagesCount) return false

                return true
            }

            /**
             * Combines the same two values that equals checks, so equal numerations hash alike.
             */
            override fun hashCode(): Int {
                var result = itemPageNumerations.hashCode()
                result = 31 * result + bookPagesCount
                return result
            }
        }

        data class ItemPageNumeration(
            @SerializedName(value = "itemId")
            val itemId: String,

            @SerializedName(value = "blockPageNumerations")
            val blockPageNumerations: MutableList<BlockPageNumeration>,

            @SerializedName(value = "itemPagesCount")
            val itemPagesCount: Int,

            @SerializedName(value = "pagesCountBeforeInBook")
            val pagesCountBeforeInBook: Int
        ) {

            override fun toString(): String {
                return "ItemPageNumeration(itemId = { $itemId, blocksCount = ${blockPageNumerations.size}, itemPagesCount = $itemPagesCount, pagesCountBeforeInBook = $pagesCountBeforeInBook)"
            }
        }

        /**
         * Innermost level of the numeration: one block's page count and the pages before it within
         * its item.
         */
        data class BlockPageNumeration(
            @SerializedName(value = "blockId")
            val blockId: String,

            @SerializedName(value = "blockPagesCount")
            val blockPagesCount: Int,

            @SerializedName(value = "pagesCountBeforeInItem")
            val pagesCountBeforeInItem: Int
        ) {

            override fun toString(): String {
                return "BlockPageNumeration(block = { $blockId, blockPagesCount = $blockPagesCount, pagesCountBeforeInItem = $pagesCountBeforeInItem)"
            }
        }
    }
}
