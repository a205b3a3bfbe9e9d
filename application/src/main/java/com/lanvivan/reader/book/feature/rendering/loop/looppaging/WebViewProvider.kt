/*
 * Page cursor that LoopPagingRecyclerView steps forward or back and reads when binding its page
 * slots.
 */
package com.lanvivan.reader.book.feature.rendering.loop.looppaging

interface WebViewProvider {
    fun moveNext()
    fun movePrevious()

    fun hasNext(): Boolean
    fun hasPrevious(): Boolean

    val currentPage: Int
}
