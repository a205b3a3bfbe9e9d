/*
 * ContextMenuActionView is a horizontal-layout view that inflates the action layout into itself.
 * It then fills the icon and description text from the XML attributes the view was declared with.
 */
package com.lanvivan.reader.book.ui.page.contextmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.utils.withStyledAttributes

internal class ContextMenuActionView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val iconView: TextView
    private val descriptionView: TextView

    init {
        // Inflation must come before the findViewById calls, because the child text views exist
        // only after the layout is attached to this view.
        View.inflate(context, R.layout.context_menu_action, this)

        iconView = findViewById(R.id.text_view_icon)
        descriptionView = findViewById(R.id.text_view_description)

        // attrs is null when the view is built from code. Then both texts keep whatever the
        // inflated layout sets.
        if (attrs != null) {
            withStyledAttributes(attrs, context, R.styleable.ContextMenuActionView) {
                // A missing attribute gives null here, which leaves that text view empty.
                iconView.text = it.getString(R.styleable.ContextMenuActionView_actionIcon)
                descriptionView.text = it.getString(R.styleable.ContextMenuActionView_actionDescription)
            }
        }
    }
}
