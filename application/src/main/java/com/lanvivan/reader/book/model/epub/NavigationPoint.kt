/*
 * A table-of-contents entry that ties a title and nesting depth to the TocPoint it leads to.
 */
package com.lanvivan.reader.book.model.epub

class NavigationPoint(
    val id: String,
    val title: String,
    val tocPoint: TocPoint,
    val tag: String?,
    val nestingDepth: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationPoint) return false

        if (id != other.id) return false
        if (title != other.title) return false
        // Neither TocPoint nor HtmlTocPoint overrides equals, so this check compares the instances
        // themselves.
        if (tocPoint != other.tocPoint) return false
        if (tag != other.tag) return false
        if (nestingDepth != other.nestingDepth) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, so equal points get equal hash codes; a
     * null tag adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + tocPoint.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + nestingDepth
        return result
    }

    override fun toString(): String {
        return "NavigationPoint(id=$id, title=$title, tocPoint=$tocPoint, tag=$tag, nestingDepth=$nestingDepth)"
    }
}
