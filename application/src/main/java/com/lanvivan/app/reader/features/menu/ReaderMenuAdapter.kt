/*
 * Builds the reader's context-menu rows, one per MenuItemType constant in declaration order, so
 * getCount and the position lookup in getView stay aligned. Each row reuses or creates a
 * TextImageItemView, sets its icon and text resources, and forwards clicks to the supplied
 * listener with that row's type.
 */
package com.lanvivan.app.reader.features.menu

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanvivan.R
import com.lanvivan.app.views.TextImageItemView
import com.lanvivan.domain.common.ItemClickListener

internal class ReaderMenuAdapter(private val hasImpression: Boolean, private val isReadingPrivately: Boolean,
                                 private val itemClickListener: ItemClickListener<MenuItemType>) : BaseAdapter() {

    override fun getCount(): Int {
        return MenuItemType.values().size
    }

    /**
     * Rows carry no item object; the click listener receives the MenuItemType instead.
     */
    override fun getItem(position: Int): Nothing? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Only a recycled TextImageItemView is reused; the font, texts and click listener are
        // reapplied on every bind, so reuse carries no stale state.
        val view: TextImageItemView?
        if (convertView is TextImageItemView) {
            view = convertView
        } else {
            view = TextImageItemView(parent.context)
        }
        view!!.setFontName("contextmenu")

        // Position maps straight to the enum ordinal, e.g. position 4 is READ_PRIVATELY, so
        // reordering the enum reorders the menu.
        val itemType = MenuItemType.values()[position]
        when (itemType) {
            MenuItemType.ADD_IMPRESSION -> view.setIconAndText(R.string.context_impressions_icon, if (hasImpression) R.string.action_edit_impression else R.string.action_add_impression)
            MenuItemType.ADD_TO_SHELF -> view.setIconAndText(R.string.context_add_to_shelf_icon, R.string.menu_add_to_shelf)
            MenuItemType.SHARE -> view.setIconAndText(R.string.context_share_icon, R.string.share_book)
            MenuItemType.CONTENTS -> view.setIconAndText(R.string.context_contents_icon, R.string.contents)
            // Icon and label both flip with isReadingPrivately, offering the opposite of the
            // current mode.
            MenuItemType.READ_PRIVATELY -> view.setIconAndText(if (isReadingPrivately) R.string.context_stop_read_privately_icon else R.string.context_read_privately_icon,
                    if (isReadingPrivately) R.string.menu_read_public else R.string.menu_read_privately)
            MenuItemType.CONTENT_PROBLEM_REPORT -> view.setIconAndText(R.string.context_report_icon, R.string.action_report)
        }

        // The lambda captures itemType, so each bind replaces the listener with one for the row's
        // current type.
        view.setOnClickListener { view -> itemClickListener.onItemClick(itemType) }

        return view
    }

    internal enum class MenuItemType {
        ADD_IMPRESSION, ADD_TO_SHELF, SHARE, CONTENTS, READ_PRIVATELY, CONTENT_PROBLEM_REPORT
    }
}
