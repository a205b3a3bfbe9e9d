/*
 * Orders books by counter count, descending, by swapping the operands, so null counts sort last;
 * for example, 3, null, 1 becomes 3, 1, null.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

class ByCountDescending<T> : Comparator<Book> {
	override fun compare(first: Book, second: Book): Int {
		val left = second.counter?.count
		val right = first.counter?.count
		return compareValues(left, right)
	}
}
