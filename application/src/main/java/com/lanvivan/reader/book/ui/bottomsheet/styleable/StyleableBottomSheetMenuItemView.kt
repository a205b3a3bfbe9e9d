/*
 * Inflates a bottom sheet menu row into this FrameLayout and fills it from strings or string
 * resources: a title, an optional icon glyph drawn in an icon font, a divider and a check mark.
 * Views are looked up lazily, so the layout must be inflated before any of them is used, which
 * init does first. While attached to a window, the title, icon and divider are registered with
 * Styler under their roles and unregistered on detach.
 */
package com.lanvivan.reader.book.ui.bottomsheet.styleable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.reader.book.R
import com.lanvivan.styler.Control
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Styler.RoleViews
import com.lanvivan.styler.Text
import com.lanvivan.styler.roleViews
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Bottom sheet menu item whose views are styled by [Styler] while attached to a window.
 */
class StyleableBottomSheetMenuItemView @JvmOverloads constructor(
    context: Context
): FrameLayout(context) {

    /**
     * Built on first attach, so the views are looked up only after inflation; the same set
     * instance goes to both register and unregister.
     */
    private val styleableViews: Set<RoleViews<out View, out Role<out View>>> by lazy {
        setOf(
            roleViews(Text.PRIMARY, titleView),
            roleViews(Text.ACCENT, iconView),
            roleViews(Control.NORMAL, dividerView)
        )
    }

    // Each lookup throws a NullPointerException if the view is missing from the layout
    private val rootLayout by lazy(NONE) { findViewById<View>(R.id.root) as LinearLayout }
    private val contentContainer by lazy(NONE) { findViewById<View>(R.id.content_container) as LinearLayout }
    private val titleView by lazy(NONE) { findViewById<View>(R.id.menu_item_title) as TextView }
    private val iconView by lazy(NONE) { findViewById<View>(R.id.menu_item_icon) as TextView }
    private val dividerView by lazy(NONE) { findViewById<View?>(R.id.divider) as View }
    private val imageCheckHolder by lazy(NONE) { findViewById<View>(R.id.image_check) as ImageView }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must come before the two calls below, whose lazy view lookups need the inflated layout.
        inflate(context, R.layout.view_bottom_sheet_menu_item, this)
        setVerticalPadding(context.getDimensionPixelOffset(R.dimen.spacing_normal))
        setIconFontRes(R.font.contextmenu_family)
    }

    /**
     * Resolves the resources and delegates; a null iconRes becomes a null icon, which hides the
     * icon view.
     */
    fun setItem(@StringRes title: Int, @StringRes iconRes: Int? = null, showDivider: Boolean = false, isChecked: Boolean = false){
        setItem(
            context.getString(title),
            iconRes?.let { context.getString(it) },
            showDivider,
            isChecked
        )
    }

    fun setItem(title: String, icon: String? = null, showDivider: Boolean = false, isChecked: Boolean = false){
        titleView.text = title
        // When icon is null the old text is kept and the view is only hidden, so a reused row
        // shows its previous glyph again once it gets a new icon.
        if(icon != null) {
            iconView.text = icon
            iconView.show()
        } else {
            iconView.hide()
        }
        dividerView.setVisible(showDivider)
        imageCheckHolder.setVisible(isChecked)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only after attach, so styling applies just while the row is on screen.
        Styler.register(styleableViews)
    }

    override fun onDetachedFromWindow() {
        // Unregistered before super, the reverse of the attach order.
        Styler.unregister(styleableViews)
        super.onDetachedFromWindow()
    }


    fun setIconFontRes(@FontRes iconFontRes: Int){
        iconView.typeface = ResourcesCompat.getFont(context, iconFontRes)
    }

    fun setVerticalPadding(verticalPadding: Int){
        // The same value goes to top and bottom; init passes spacing_normal.
        contentContainer.setPaddings(top = verticalPadding, bottom = verticalPadding)
    }


}
