/*
 * Wraps one access level string, mapped by Gson from the "level" key; equality, hashing and
 * toString all rest on that single field, so restrictions with equal levels are equal.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName

class AccessRestrictionEntity(
    @SerializedName("level") val level: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessRestrictionEntity) return false
        if (level != other.level) return false
        return true
    }

    override fun hashCode(): Int {
        var result = level.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessRestrictionEntity(level=$level)"
    }
}
