/*
 * Serializable footer pairing a title with a paged list of bookshelves, comparing, hashing and
 * printing by both fields.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.utils.PagedList

import java.io.Serializable

class ShowcaseFooter : Serializable {
    /**
     * Both fields are lateinit, so equals, hashCode and toString throw
     * UninitializedPropertyAccessException until title and bookshelves have been assigned.
     */
    lateinit var title: String
    lateinit var bookshelves: PagedList<*>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ShowcaseFooter) return false

        if (title != other.title) return false
        if (bookshelves != other.bookshelves) return false

        return true
    }

    /**
     * Folds both fields together with multiplier 31, the same fields equals checks, so equal
     * footers get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + bookshelves.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowcaseFooter(title=$title, bookshelves=$bookshelves)"
    }
}
