package com.lanvivan.domain.utils

/**
 * Returns an empty page
 */
fun <T> emptyPagedList(): PagedList<T> = PagedListImpl(emptyList(), false, 0)

/**
 * Creates [PagedList] from a [List]
 *
 * @param hasMore whether more items can be fetched
 * @param totalCount total count of items
 */
fun <T> List<T>.toPagedList(hasMore: Boolean, totalCount: Int? = null): PagedList<T> =
    PagedListImpl(this, hasMore, totalCount)
