/*
 * Previous and next steps whose default bodies do nothing, so overriding either is optional.
 */
package com.lanvivan.reader.book.feature.navigation

/**
 * Simple-implemented navigable
 * */
interface SimpleNavigable {

    fun goToPrevious(withContent: Boolean = false) {}

    fun goToNext(withContent: Boolean = false) {}
}
