/*
 * Remote result holding an optional library card, null by default.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.LibraryCardModel

data class LibraryCardResult(
    val libraryCard: LibraryCardModel? = null
) : Result()
