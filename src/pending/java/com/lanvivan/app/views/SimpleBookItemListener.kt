package com.lanvivan.app.views

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.IBook

/**
 * Only [onBookClick] is required; a click whose callback is not set is logged as a warning
 */
class SimpleBookItemListener(
        private val onBookClick: (IBook) -> Unit,
        private val onAddBookClick: ((IBook) -> Unit)? = null,
        private val onDownloadBookClick: ((IBook) -> Unit)? = null,
        private val onStopDownloadBookClickAction: ((IBook) -> Unit)? = null
) : BookItemListener {

    override fun onBookClick(book: IBook) {
        onBookClick.invoke(book)
    }

    /**
     * When the callback is unset, the click is dropped and only a warning is logged.
     */
    override fun onBookAdd(book: IBook) {
        if (onAddBookClick != null) {
            onAddBookClick.invoke(book)
        } else {
            val priority = Logger.Priority.WARNING
            // The priority is checked before the message is built, so book.toString() is not
            // called when warnings are filtered out.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SimpleBookItemListener", "onAddBookClick(): not implemented: $book", null)
            }
        }
    }

    override fun onBookDownload(book: IBook) {
        if (onDownloadBookClick != null) {
            onDownloadBookClick.invoke(book)
        } else {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "SimpleBookItemListener", "onDownloadBookClick(): not implemented: $book", null)
            }
        }
    }

    override fun onBookRemove(book: IBook) {
        if (onStopDownloadBookClickAction != null) {
            onStopDownloadBookClickAction.invoke(book)
        } else {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                // This message names onStopDownloadBookClick, not the
                // onStopDownloadBookClickAction property.
                Logger.log(priority, "SimpleBookItemListener", "onStopDownloadBookClick(): not implemented: $book", null)
            }
        }
    }
}
