/*
 * Holds one optional library card, null by default; unlike most neighbours it extends no Result.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.LibraryCardModel

data class LibraryCardResponse(
    val libraryCard: LibraryCardModel? = null,
)
