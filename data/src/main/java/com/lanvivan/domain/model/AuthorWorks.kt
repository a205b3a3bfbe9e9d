/*
 * Pairs a list of works with one Role and a totalCount. Equality and hashing cover all three
 * fields.
 */
package com.lanvivan.domain.model

sealed class AuthorWorks<T>(
    val objects: List<T>,
    val role: Role,
    val totalCount: Int
) {

    enum class Role {
        AUTHOR, TRANSLATOR, NARRATOR, ILLUSTRATOR, PUBLISHER
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass keeps instances of different subclasses unequal even when their
        // fields match.
        if (javaClass != other?.javaClass) return false

        other as AuthorWorks<*>

        if (objects != other.objects) return false
        if (role != other.role) return false
        if (totalCount != other.totalCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = objects.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + totalCount
        return result
    }
}
