/*
 * Featured item with annotation text and an optional book or topic; equality and hash cover all
 * three, and a null book or topic matches only another null.
 */
package com.lanvivan.domain.model

class FeaturedWork(
    val annotation: String,
    val book: IBook?,
    val topic: Topic?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeaturedWork) return false

        if (annotation != other.annotation) return false
        if (book != other.book) return false
        if (topic != other.topic) return false

        return true
    }

    override fun hashCode(): Int {
        var result = annotation.hashCode()
        // A null book or topic adds 0 at its step of the hash.
        result = 31 * result + (book?.hashCode() ?: 0)
        result = 31 * result + (topic?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeaturedWork(annotation=$annotation, book=$book, topic=$topic)"
    }
}
