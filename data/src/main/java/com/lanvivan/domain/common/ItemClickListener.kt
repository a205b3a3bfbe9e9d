package com.lanvivan.domain.common

/**
 * Receives the item that was picked or reached.
 */
fun interface ItemClickListener<T> {
    fun onItemClick(item: T)
}
