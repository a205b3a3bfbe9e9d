/*
 * Supplies default search-result item metadata built from fixed constant values.
 */
package com.lanvivan.domain.model

fun defaultMeta(): SearchResult.Item.Meta {
    return SearchResult.ItemImpl.MetaImpl(
        0,
        0,
        false,
        "",
        true
    )
}
