package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

/**
 * Adapts a nullable book list callback; each list, null included, goes to onItemsReceived.
 */
object ListReceiverA : Function1<List<Book>?, Unit> {
	override fun invoke(p1: List<Book>?) {
		onItemsReceived(p1)
	}

	fun onItemsReceived(list: List<Book>?) {
	}
}
