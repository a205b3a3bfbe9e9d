/*
 * Tags content with a kind, a title and an optional color, and is Serializable so it can be passed
 * between components.
 */
package com.lanvivan.domain.model

import java.io.Serializable

/**
 * Only kind and title take part in equality and hashing, so two labels that differ only in color
 * are equal.
 */
data class Label(val kind: Label.Kind, val title: String, val color: String = "") : Serializable {

    override fun toString(): String {
        // Color is left out of the text, in line with its absence from equality.
        return "Label(kind=$kind, title=$title)"
    }

    /**
     * Compares kind and title, the same two fields [hashCode] uses, so equal labels hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Label) {
            return false
        }
        return kind == other.kind && title == other.title
    }

    override fun hashCode(): Int {
        // The kind's hash is weighted by 31 before the title's hash is added.
        return 31 * kind.hashCode() + title.hashCode()
    }

    enum class Kind {
        FREE,
        STANDARD,
        PREMIUM,
        SELF_UPLOAD,
        USER_UPLOAD,
        PRIVATE,
        AUDIO,
        LIMITED_AUDIO
    }
}
