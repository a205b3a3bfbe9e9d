/*
 * Maps each sort type to its title string resource. As a when expression it must cover every
 * SortType, and Java callers reach it through SortItemViewKt.
 */
@file:JvmName("SortItemViewKt")

package com.lanvivan.app.views.serial

import com.lanvivan.domain.model.SortType

fun getSortTitleRes(sort: SortType): Int {
    return when (sort) {
        SortType.POPULAR -> R.string.product_combined_popularity_order
        SortType.NEWNESS -> R.string.product_combined_date_order
        SortType.AZ -> R.string.product_combined_title_order
        SortType.ZA -> R.string.product_combined_ancient_order
    }
}
