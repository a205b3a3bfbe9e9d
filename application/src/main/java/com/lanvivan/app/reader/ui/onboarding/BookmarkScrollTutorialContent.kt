/*
 * Builds the bookmark scroll tutorial bottom sheet content. It inflates the layout unattached for
 * the dialog to place, then tints the OK button with the accent colour and makes it dismiss the
 * dialog.
 */
package com.lanvivan.app.reader.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.lanvivan.app.R
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewDialog
import com.lanvivan.reader.book.utils.getAccentColorStateList

internal class BookmarkScrollTutorialContent(private val context: Context):
    (ViewGroup, BottomSheetSingleViewDialog) -> View {

    override fun invoke(
        container: ViewGroup,
        dialog: BottomSheetSingleViewDialog
    ): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_bookmark_scroll_tutorial,
            container,
            false
        )
        (view.findViewById<View>(R.id.b_ok) as Button).apply {
            // The label selects the constructor's context rather than the button's context, which
            // a bare name would resolve to inside apply.
            backgroundTintList = getAccentColorStateList(this@BookmarkScrollTutorialContent.context)
            setOnClickListener { dialog.dismiss() }
        }
        return view
    }
}
