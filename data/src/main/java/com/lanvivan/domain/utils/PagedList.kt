package com.lanvivan.domain.utils

import java.io.Serializable

/**
 * A list of items with a flag telling whether more items are available
 */
interface PagedList<T> : List<T>, Serializable {
    /**
     * `true` if more items can be requested
     */
    val hasMore: Boolean
}
