/*
 * Named on/off switch; two toggles are equal only when both name and isEnable match, so the same
 * flag in opposite states is not equal.
 */
package com.lanvivan.domain.model

class FeatureToggle(
    val name: String,
    val isEnable: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureToggle) return false

        if (name != other.name) return false
        if (isEnable != other.isEnable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + isEnable.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureToggle(name=$name, isEnable=$isEnable)"
    }
}
