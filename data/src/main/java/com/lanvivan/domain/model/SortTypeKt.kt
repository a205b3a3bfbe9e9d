/*
 * Turns a SortType into its query string, reporting sort direction through a callback, and renders
 * an OrderDirection as lowercase text.
 */
@file:JvmName("SortTypeKt")

package com.lanvivan.domain.model

fun resolveSortType(orderBy: SortType, updateOrderDirection: (OrderDirection) -> Unit) =
        when (orderBy) {
            SortType.POPULAR -> "popularity"
            SortType.NEWNESS -> "publication_date"
            // Only the two alphabetical cases call the callback, so POPULAR and NEWNESS leave the
            // caller's direction as it was; ZA, for example, calls it with DESC and returns
            // "alphabetically".
            SortType.AZ -> {
                updateOrderDirection(OrderDirection.ASC)
                "alphabetically"
            }
            SortType.ZA -> {
                updateOrderDirection(OrderDirection.DESC)
                "alphabetically"
            }
        }

/**
 * ASC becomes "asc" and DESC becomes "desc".
 */
fun orderDirectionToString(orderDirection: OrderDirection) =
        when (orderDirection) {
            OrderDirection.ASC -> "asc"
            OrderDirection.DESC -> "desc"
        }
