package com.lanvivan.app.views.serial

import android.view.View
import android.view.ViewGroup
import com.lanvivan.common.android.view.bottomsheet.BaseBottomSheetDialog
import com.lanvivan.common.android.view.bottomsheet.BottomSheetMenuDialog
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.google.android.material.bottomsheet.BottomSheetDialog

class AllEpisodesBottomSheetHeader(val title: String, private val showFilters: Boolean, private val initialDescOrder: Boolean) : BaseBottomSheetDialog.HeaderFactory {

    // Optionally hides finished episodes, then sorts by episode position
    private fun filterData(data: List<Book>, notReadFilterEnabled: Boolean, descOrder: Boolean) = when {
        // Only FINISHED cards are dropped; books with no card stay in.
        notReadFilterEnabled && !descOrder -> data.filter { it.card?.state != ICard.State.FINISHED }.sortedBy { it.episodeInfo?.episodePosition }
        notReadFilterEnabled && descOrder -> data.filter { it.card?.state != ICard.State.FINISHED }.sortedByDescending { it.episodeInfo?.episodePosition }
        !notReadFilterEnabled && descOrder -> data.sortedByDescending { it.episodeInfo?.episodePosition }
        else -> data.sortedBy { it.episodeInfo?.episodePosition }
    }

    override fun createHeader(parent: ViewGroup, dialog: BottomSheetDialog): View {
        // Throws ClassCastException for any other dialog type.
        dialog as BottomSheetMenuDialog<Book, *>
        // Read once here. Every filter and sort starts from this list, so clearing the filter
        // brings finished episodes back.
        val data = dialog.data
        // Starts off because the builder shows the unfiltered list.
        var notReadFilterEnabled = false
        var descOrder = initialDescOrder

        val headerView = EpisodeBottomSheetHeaderView(parent.context)
        headerView.bind(title, showFilters, descOrder)
        headerView.headerClickListener = object : OnHeaderClickListener {
            override fun onHeaderClicked() {
                notReadFilterEnabled = false
                val newData = filterData(data, notReadFilterEnabled, descOrder)
                dialog.data = newData
            }

            override fun onHeaderActionClicked() {
                notReadFilterEnabled = true
                val newData = filterData(data, notReadFilterEnabled, descOrder)
                dialog.data = newData
            }

            override fun onHeaderSecondaryClicked() {
                descOrder = !descOrder
                // Rebind so the header shows the new order; the filter state is kept.
                headerView.bind(title, showFilters, descOrder)
                val newData = filterData(data, notReadFilterEnabled, descOrder)
                dialog.data = newData
            }

        }
        return headerView
    }
}
