/*
 * Forwards each update that DiffUtil computed to the adapter's matching notify call, one to one
 * and in DiffUtil's order. As RecyclerView requires, the adapter should already hold the new list
 * when this runs.
 */
package com.lanvivan.reader.book.utils

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.logger.Logger

/**
 * Hands [diffResult]'s updates to [adapter], logging each under [tag] when one is given.
 */
fun dispatchDiffResult(diffResult: DiffUtil.DiffResult, adapter: RecyclerView.Adapter<*>, tag: String?) {
    diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
        private fun log(message: String) {
            // Logging happens only when a tag is given and debug passes the logger's minimum
            // priority; the message string is built by the caller either way.
            if (tag != null && Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, tag, message, null)
            }
        }

        override fun onInserted(position: Int, count: Int) {
            log("onInserted(): position = $position, count = $count")
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            log("onRemoved(): position = $position, count = $count")
            adapter.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            log("onMoved(): from = $fromPosition, to = $toPosition")
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            log("onChanged(): position = $position, count = $count")
            // The payload is forwarded so the adapter can bind partially, but it is left out of
            // the log.
            adapter.notifyItemRangeChanged(position, count, payload)
        }
    })
}
