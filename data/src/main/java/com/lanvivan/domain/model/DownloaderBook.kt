package com.lanvivan.domain.model

/**
 * Marker subtype of IBook; it declares no members of its own.
 */
sealed interface DownloaderBook : IBook
