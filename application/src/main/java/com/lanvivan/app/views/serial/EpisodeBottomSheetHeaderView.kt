/*
 * Builds the header of an episode list sheet by inflating its layout into this frame, then wires
 * two chips as a pair of mutually exclusive filters plus a sort-order button. Which filter is
 * active is held only in the chips' isSelected flags. Picking the "all" chip reports
 * onHeaderClicked, picking the "not read" chip reports onHeaderActionClicked, and the order button
 * reports onHeaderSecondaryClicked. bind sets the title, shows or hides the filter controls, and
 * sets the order icon.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlin.LazyThreadSafetyMode

class EpisodeBottomSheetHeaderView(context: Context) : FrameLayout(context) {

    /**
     * Each child is looked up on first use, and the first use is in init after inflate. Touching
     * one earlier would find no child.
     */
    private val headerTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.episodes_header_text) }
    private val filterAll: Chip by lazy(LazyThreadSafetyMode.NONE) { findViewById<Chip>(R.id.episodes_header_action) }
    private val filterNotRead: Chip by lazy(LazyThreadSafetyMode.NONE) { findViewById<Chip>(R.id.episodes_header_secondary_action) }
    private val filters: ChipGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<ChipGroup>(R.id.episodes_header_filters) }
    private val changeOrder: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.episodes_header_change_order) }

    var headerClickListener: OnHeaderClickListener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_episode_bottom_sheet_header, this)

        // The sheet starts with the "all" filter selected, so exactly one chip is selected from
        // here on.
        filterAll.isSelected = true
        filterNotRead.isSelected = false

        filterAll.setOnClickListener { onFilterAllClick(it) }
        filterNotRead.setOnClickListener { onFilterNotReadClick(it) }
        changeOrder.setOnClickListener { onChangeOrderClick(it) }
    }

    private fun onFilterAllClick(view: View) {
        // Clicking the chip that is already selected does nothing, so the listener is told only
        // about a real filter change.
        if (!filterAll.isSelected) {
            filterAll.isSelected = true
            filterNotRead.isSelected = false
            headerClickListener?.onHeaderClicked()
        }
    }

    private fun onFilterNotReadClick(view: View) {
        if (!filterNotRead.isSelected) {
            filterNotRead.isSelected = true
            filterAll.isSelected = false
            headerClickListener?.onHeaderActionClicked()
        }
    }

    private fun onChangeOrderClick(view: View) {
        // The icon does not change here. It changes only when bind is called again with a new
        // descOrder.
        headerClickListener?.onHeaderSecondaryClicked()
    }

    private fun setIconForChangeOrder(descOrder: Boolean) {
        if (descOrder) {
            changeOrder.setImageResource(R.drawable.ic_sort_price_desc_24dp)
        } else {
            changeOrder.setImageResource(R.drawable.ic_sort_price_asc_24dp)
        }
    }

    fun bind(title: String, showFilters: Boolean, descOrder: Boolean) {
        headerTitle.text = title
        // The chips and the order button are shown or hidden together from the same flag.
        filters.setVisibleOrGone(showFilters)
        changeOrder.setVisibleOrGone(showFilters)
        setIconForChangeOrder(descOrder)
    }

}
