/*
 * Serializable emotion value whose equality and hash are written by hand over all six properties,
 * so it compares like a data class but prints differently.
 */
package com.lanvivan.domain.model

import java.io.Serializable

class Emotion(
    val internalName: String,
    val label: String?,
    val unicode: String,
    val backgroundColor: String,
    val isStucked: Boolean,
    val imageUrl: String
) : Serializable {

    /**
     * Prints only the name, label and isStucked; unicode, backgroundColor and imageUrl are left
     * out.
     */
    override fun toString(): String {
        return "Emotion(internalName='$internalName', label=$label, isStucked=$isStucked)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Emotion) return false

        if (internalName != other.internalName) return false
        if (label != other.label) return false
        if (unicode != other.unicode) return false
        if (backgroundColor != other.backgroundColor) return false
        if (isStucked != other.isStucked) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Folds each property into the hash with multiplier 31, in the same order equals checks them;
     * a null label adds 0.
     */
    override fun hashCode(): Int {
        var result = internalName.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + unicode.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + isStucked.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }
}
