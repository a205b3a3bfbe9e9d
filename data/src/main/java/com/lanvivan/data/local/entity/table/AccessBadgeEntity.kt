/*
 * Holds a badge's text and color, mapped by Gson from the "text" and "color" keys.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName

class AccessBadgeEntity(
    @SerializedName("text") val text: String,
    @SerializedName("color") val color: String
) {

    /**
     * Two badges are equal only when both text and color match, and hashCode mixes the same two
     * fields so equal badges hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessBadgeEntity) return false
        if (text != other.text) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessBadgeEntity(text=$text, color=$color)"
    }
}
