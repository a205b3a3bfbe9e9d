/*
 * Book removal callback that ignores the uuid and does nothing.
 */
package com.lanvivan.data.repository

internal object BookRemovalIgnorer : (String) -> Unit {
    override fun invoke(bookUuid: String) = Unit
}
