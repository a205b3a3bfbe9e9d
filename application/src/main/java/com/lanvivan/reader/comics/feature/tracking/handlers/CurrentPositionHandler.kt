/*
 * Reacts to confirmed page changes by scrolling the attached pages view to that page and selecting
 * it in the view model's current-item manager. The view and the model are optional and are set
 * separately.
 */
package com.lanvivan.reader.comics.feature.tracking.handlers

import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.ui.ViewModel
import com.lanvivan.reader.comics.ui.views.container.recycler.PagesRecyclerView

class CurrentPositionHandler : PositionTracker.PositionHandler {

    private var recyclerView: PagesRecyclerView? = null
    private var viewModel: ViewModel? = null

    override fun runsOnMainThread(): Boolean = true

    override fun onPageChanged(page: Int, info: PositionTracker.PositionHandler.Info) {
        // Unconfirmed changes are ignored, and a null view or model skips only its own step.
        if (info.isConfirmed) {
            recyclerView?.scrollToPage(page, true)
            viewModel?.currentItemManager?.selectPage(page)
        }
    }

    fun setPagesView(view: PagesRecyclerView?) {
        recyclerView = view
    }

    fun setViewModel(model: ViewModel?) {
        viewModel = model
    }

    override fun release() {
        super.release()
    }
}
