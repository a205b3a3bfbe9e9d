/*
 * Orders books by counter count, ascending; a null counter or count sorts before any value, so the
 * counts 3, null, 1 come out as null, 1, 3.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Book

class ByCountAscendingOther<T> : Comparator<Book> {
	override fun compare(first: Book, second: Book): Int {
		val left = first.counter?.count
		val right = second.counter?.count
		return compareValues(left, right)
	}
}
