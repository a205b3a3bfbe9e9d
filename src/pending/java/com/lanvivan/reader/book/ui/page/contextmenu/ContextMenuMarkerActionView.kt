/*
 * Builds one marker action entry for the context menu. It inflates its layout and fills the
 * description from the markerActionDescription XML attribute. It tints the main icon's background
 * whenever color changes to a new non-null value. The lazy child lookups are first used in init,
 * after inflation.
 */
package com.lanvivan.reader.book.ui.page.contextmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.common.android.setBackgroundTint
import com.lanvivan.reader.book.R as R_2
import com.lanvivan.reader.book.ui.page.UiColor
import com.lanvivan.reader.book.utils.withStyledAttributes
import kotlin.properties.Delegates

class ContextMenuMarkerActionView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /**
     * Assigning the same color, or null, leaves the tint as it is; null never clears an earlier
     * tint.
     */
    internal var color by Delegates.observable<UiColor?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            newValue?.let { color ->
                mainIcon.setBackgroundTint(color.colorRes)
            }
        }
    }

    private val mainIcon by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R_2.id.main_icon) as ImageView }

    private val textViewDescription by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R_2.id.text_view_description) as TextView }

    init {
        inflate(context, R_2.layout.context_menu_quote_action, this)
        // Without XML attributes, as when built in code, the description keeps whatever text the
        // inflated layout gives it.
        attrs?.withStyledAttributes(
            context,
            R_2.styleable.ContextMenuMarkerActionView,
        ) {
            textViewDescription.text =
                getString(R_2.styleable.ContextMenuMarkerActionView_markerActionDescription)
        }
    }
}
