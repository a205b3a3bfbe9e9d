/*
 * Applied to each new Pages snapshot, this swaps the adapter's pagesList and sends RecyclerView
 * the change notifications from DiffUtil. The adapter field must be set before the first invoke.
 * The diff is computed against the old list before the new list is assigned.
 */
package com.lanvivan.reader.book.ui.page

import androidx.recyclerview.widget.DiffUtil
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.ui.model.Pages
import com.lanvivan.reader.book.utils.dispatchDiffResult

internal class PagesUpdateAction : (Pages) -> Unit {
    lateinit var adapter: AbstractPagesAdapter

    override fun invoke(pages: Pages) {
        onPagesUpdated(pages)
    }

    private fun onPagesUpdated(pages: Pages) {
        // With a single-page list, every tracked page subscription is disposed before the diff is
        // computed.
        if (pages.pagesList.size == 1) {
            adapter.pagesToDisposable.clear()
        }
        val diffResult =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ) =
                    adapter.pagesList[oldItemPosition] == pages.pagesList[newItemPosition]

                override fun getOldListSize() = adapter.pagesList.size

                override fun getNewListSize() = pages.pagesList.size

                // When forceChange is set, every matched key is reported as changed so it gets
                // rebound. For example, old [a, b] and new [a, b] give two change notifications.
                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ) =
                    !pages.forceChange
            }, false)

        // This is assigned after calculateDiff, whose callback reads the old list, and before
        // dispatch, so rebinds read the new list.
        adapter.pagesList = pages.pagesList

        adapter.logTag?.let { tag ->
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, tag, "pagesDisposable: pagesList = ${adapter.pagesList}", null)
            }
        }

        dispatchDiffResult(diffResult, adapter, adapter.logTag)
    }
}
