/*
 * Shows an empty-search placeholder whose icon, message and top offset come from arguments written
 * by its Builder. A value of -1 means an unset resource and is turned into null before it reaches
 * PlaceholderView.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lanvivan.app.views.PlaceholderView
import com.lanvivan.common.android.pairsToBundle

class EmptySearchPlaceholderFragment : Fragment() {
    @DrawableRes
    private var iconRes = -1
    @StringRes
    private var messageRes = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps the fields read below across configuration changes.
        retainInstance = true
        // A fragment created without arguments keeps the -1 defaults.
        arguments?.let {
            messageRes = it.getInt(ARG_MESSAGE_RES)
            iconRes = it.getInt(ARG_ICON_RES)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_empty_search_placeholder, container, false)
        val placeholderView = view.findViewById<View>(R.id.book_search_placeholder) as PlaceholderView

        placeholderView.run {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Requires arguments, so the fragment must come from Builder. A header of 120 plus
                // a layout top margin of 16 gives 136.
                setMargins(0, arguments!!.getInt(ARG_HEADER_HEIGHT) + topMargin, 0, 0)
            }
            val icon = if (iconRes == -1) null else iconRes
            val text = if (messageRes == -1) null else messageRes
            setIconOrTextRes(icon, text)
        }

        return view
    }

    companion object {
        private const val ARG_HEADER_HEIGHT = "header_height"
        private const val ARG_ICON_RES = "icon_res"
        private const val ARG_MESSAGE_RES = "message_res"
    }

    /**
     * Fields left unset keep -1, so build writes "not set" markers that the fragment turns into
     * null. The header height defaults to 0.
     */
    class Builder {
        private var headerHeight: Int = 0
        @StringRes
        private var messageRes = -1
        @DrawableRes
        private var iconRes = -1

        fun setHeaderHeight(height: Int) = apply {
            headerHeight = height
        }

        fun setMessageRes(messageRes: Int) = apply {
            this.messageRes = messageRes
        }

        fun setIconRes(iconRes: Int) = apply {
            this.iconRes = iconRes
        }

        /**
         * Inside apply, the fragment's own private messageRes and iconRes would shadow these
         * names, so this@Builder picks the builder's values.
         */
        fun build() = EmptySearchPlaceholderFragment().apply {
            arguments = pairsToBundle(
                *arrayOf(
                    ARG_HEADER_HEIGHT to headerHeight,
                    ARG_MESSAGE_RES to this@Builder.messageRes,
                    ARG_ICON_RES to this@Builder.iconRes
                )
            )
        }
    }
}
