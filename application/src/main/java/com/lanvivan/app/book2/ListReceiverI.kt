/*
 * A singleton function object that passes a nullable list of books straight on to onItemsUpdated.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

object ListReceiverI : Function1<List<Book>?, Unit> {
	override fun invoke(list: List<Book>?) {
		onItemsUpdated(list)
	}

	fun onItemsUpdated(list: List<Book>?) {
	}
}
