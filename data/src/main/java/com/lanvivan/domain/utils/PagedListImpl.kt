package com.lanvivan.domain.utils

/**
 * A [PagedList] over the given items.
 *
 * @param totalCount total count of items, when known
 */
data class PagedListImpl<T>(
    private val items: List<T>,
    override val hasMore: Boolean,
    val totalCount: Int? = null
) : PagedList<T>, List<T> by items

fun <T> PagedList(items: List<T>, hasMore: Boolean = false): PagedList<T> = PagedListImpl(items, hasMore)
