package com.lanvivan.domain.model

/**
 * Marker subtype of IBook for the downloadable kinds (books and comicbooks); it declares no members
 * of its own.
 */
sealed interface DownloaderBook : IBook
