/*
 * Adapts a generic ProgressHistoryManager over Position to the book reader's history interface,
 * forwarding each call to the matching delegate method.
 */
package com.lanvivan.app.history

import com.lanvivan.reader.book.feature.history.ProgressHistoryManager as BookProgressHistoryManager
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager.Position
import com.lanvivan.reader.book.feature.history.ProgressHistoryManager.ProgressHistoryInfo

class BookProgressHistoryManagerWrapper(private val delegate: ProgressHistoryManager<Position>) :
    BookProgressHistoryManager {

    override fun getHistoryInfo(): ProgressHistoryInfo {
        // Copies the two flags into the reader's own ProgressHistoryInfo, because the delegate
        // returns a different type with the same fields.
        return with(delegate.getHistoryInfo()) {
            ProgressHistoryInfo(
                hasPrevious,
                hasNext
            )
        }
    }

    /**
     * findPrevious and findNext map onto goBack and goForward; both return null when the delegate
     * has nothing in that direction.
     */
    override fun findPrevious(position: Position): Position? {
        return delegate.goBack(position)
    }

    override fun findNext(position: Position): Position? {
        return delegate.goForward(position)
    }

    override fun clear() {
        delegate.clear()
    }

    override fun addPosition(position: Position) {
        delegate.put(position)
    }
}
