/*
 * Builds a full-width header holding a single handle image, styled through the shared Styler only
 * while the view is attached to a window. The handle lookup and its role set are lazy, so they
 * resolve after init has inflated the layout; attach registers the set and detach unregisters that
 * same set instance.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable.header

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.ResourceIds.layout
import com.lanvivan.styler.Control
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Styler.RoleViews
import com.lanvivan.styler.styleRole
import kotlin.LazyThreadSafetyMode.NONE

internal class BottomSheetHandleView(context: Context) : FrameLayout(context) {

    private val handle: ImageView by lazy(NONE) {
        findViewById<View>(ResourceIds.id.header_handle) as ImageView
    }
    /**
     * The handle gets the Control.NORMAL role; this set is what register and unregister receive.
     */
    private val styleableViews: Set<RoleViews<View, Role<View>>> by lazy {
        setOf(
            Control.NORMAL styleRole handle
        )
    }

    init {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        View.inflate(context, layout.view_bottom_sheet_handle, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Styler.register(styleableViews)
    }

    override fun onDetachedFromWindow() {
        // Unregisters before the superclass detach, the reverse of attach, which registers after
        // the superclass call.
        Styler.unregister(styleableViews)
        super.onDetachedFromWindow()
    }
}
