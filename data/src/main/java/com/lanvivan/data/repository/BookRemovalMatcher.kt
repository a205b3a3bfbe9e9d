/*
 * Predicate that is true only for the uuid given at construction.
 */
package com.lanvivan.data.repository

internal class BookRemovalMatcher(private val uuid: String) : (String) -> Boolean {
    override fun invoke(bookUuid: String) = bookUuid == uuid
}
