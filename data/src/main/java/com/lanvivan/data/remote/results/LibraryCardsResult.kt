/*
 * Result carrying a nullable list of library cards that defaults to null rather than empty.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.LibraryCardModel

data class LibraryCardsResult(
    val libraryCards: List<LibraryCardModel>? = null,
) : Result()
