/*
 * Builds a full-width header with a title text and a close icon, both styled through the shared
 * Styler while attached to a window. Init inflates the layout first, so the lazy view lookups and
 * role set resolve against it on first use. Callers set the title and close action through the two
 * setters; the header itself does nothing when close is tapped until a listener is given.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable.header

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.ResourceIds.layout
import com.lanvivan.styler.Control
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Styler.RoleViews
import com.lanvivan.styler.Text
import com.lanvivan.styler.styleRole
import kotlin.LazyThreadSafetyMode.NONE

internal class BottomSheetTitleHeaderView(context: Context) : FrameLayout(context) {

    private val title: TextView by lazy(NONE) {
        findViewById<View>(ResourceIds.id.header_title) as TextView
    }
    private val close: ImageView by lazy(NONE) {
        findViewById<View>(ResourceIds.id.header_close) as ImageView
    }
    /**
     * Maps the title to Text.PRIMARY and the close icon to Control.NORMAL; the out projections let
     * roles for different view types share one set.
     */
    private val styleableViews: Set<RoleViews<out View, out Role<out View>>> by lazy {
        setOf(
            Text.PRIMARY styleRole title,
            Control.NORMAL styleRole close
        )
    }

    init {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, layout.view_bottom_sheet_title, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Styler.register(styleableViews)
    }

    override fun onDetachedFromWindow() {
        Styler.unregister(styleableViews)
        super.onDetachedFromWindow()
    }

    /**
     * Takes a string resource id, not text, so the title follows the context's locale.
     */
    fun setTitle(@StringRes titleRes: Int) {
        title.setText(titleRes)
    }

    fun setOnCloseClickListener(action: () -> Unit) {
        // Each call replaces the previous click listener on the close icon, so only the last
        // action runs.
        close.setOnClickListener { action() }
    }
}
