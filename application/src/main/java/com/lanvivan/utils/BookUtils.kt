package com.lanvivan.utils

import com.lanvivan.domain.model.Author

/**
 * Texts about books that lists, cards and shared messages show.
 */
object BookUtils {
    private const val CROPPED_TITLE_LENGTH = 40

    /**
     * The authors' names joined by commas. With a limit, the names past it are left out and
     * andOthers follows the shown ones.
     */
    fun getAuthorsString(authors: List<Author>, andOthers: String? = null, maxCount: Int = Int.MAX_VALUE): String {
        val shown = authors.take(maxCount).joinToString(", ") { it.name }
        return if (authors.size > maxCount && andOthers != null) "$shown $andOthers" else shown
    }

    /**
     * A title longer than the message has room for ends with an ellipsis.
     */
    fun getTitleCropped(title: String): String =
        if (title.length > CROPPED_TITLE_LENGTH) title.take(CROPPED_TITLE_LENGTH - 1).trimEnd() + "…" else title
}
