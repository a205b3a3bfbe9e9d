package com.lanvivan.domain.repository

/**
 * The kind of resource whose showcase navigations are asked for; type is its name in the request.
 */
enum class ShowcaseNavigationType(val type: String) {
    BOOKS("books"),
    AUDIOBOOKS("audiobooks"),
    COMICBOOKS("comicbooks"),
    SERIES("series"),
    BOOKSHELVES("bookshelves")
}
