/*
 * Describes a problem report on a book, quote, impression, post or comment, with optional text,
 * email, selection and reading position; Type pairs an id with a title.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class ContentProblem(
    val id: String,
    val resourceType: ResourceType,
    val resourceUuid: String,
    val comment: String? = null,
    val email: String? = null,
    val itemUuid: String? = null,
    val textSelection: String? = null,
    val progress: Double? = null,
    val cfi: String? = null,
) : Serializable {
    enum class ResourceType {
        BOOK,
        QUOTE,
        IMPRESSION,
        POST,
        COMMENT
    }

    data class Type(
        val id: String,
        val title: String,
    ) : Serializable
}
