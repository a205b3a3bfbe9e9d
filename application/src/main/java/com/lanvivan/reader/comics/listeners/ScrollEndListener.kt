package com.lanvivan.reader.comics.listeners

/**
 * Told when a list is scrolled against its end.
 */
fun interface ScrollEndListener {
    fun onScrollEnd()
}
