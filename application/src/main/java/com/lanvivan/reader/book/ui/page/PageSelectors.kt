/*
 * PageSelectors holds the optional left and right selection handle points for a page at a given
 * progress. Either point may be null on its own.
 */
package com.lanvivan.reader.book.ui.page

import android.graphics.Point

class PageSelectors(
    val progress: Double,
    val left: Point?,
    val right: Point?,
) {
    companion object {
        val EMPTY = PageSelectors(Double.NEGATIVE_INFINITY, null, null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageSelectors) return false

        // Point compares by its x and y, so equal coordinates count as equal handles.
        if (progress.compareTo(other.progress) != 0) return false
        if (left != other.left) return false
        if (right != other.right) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progress.hashCode()
        // A null handle adds 0, so two selectors with the same missing side still hash alike.
        result = 31 * result + (left?.hashCode() ?: 0)
        result = 31 * result + (right?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PageSelectors(progress=$progress, left=$left, right=$right)"
    }
}
