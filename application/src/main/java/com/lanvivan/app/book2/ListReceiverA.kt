/*
 * A singleton function object that passes a nullable list of books straight on to onItemsReceived.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

object ListReceiverA : Function1<List<Book>?, Unit> {
	override fun invoke(list: List<Book>?) {
		onItemsReceived(list)
	}

	fun onItemsReceived(list: List<Book>?) {
	}
}
