/*
 * Serializable link preview whose title, description, URL and image may each be null; it is
 * compared and hashed over all four fields.
 */
package com.lanvivan.domain.model

import java.io.Serializable

class ExternalLink(
    val title: String?,
    val description: String?,
    val url: String?,
    val imageUrl: String?
) : Serializable {

    /**
     * Shows only whether description and imageUrl are present, not their values.
     */
    override fun toString(): String {
        return "ExternalLink(title=$title, description.exists=${description != null}, url=$url, imageUrl.exists=${imageUrl != null})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalLink) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Each null field contributes 0, so a link with all four fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }
}
