/*
 * Lets a type return a changed copy of T, or null.
 */
package com.lanvivan.domain.model

interface CopyableWithChanges<T> {
    fun copyWithChanges(value: Any): T?
}
