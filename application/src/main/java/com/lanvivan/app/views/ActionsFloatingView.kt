/*
 * Shows a floating bar with two actions, an image button and a text button, both inflated from one
 * layout in init. A click on either view goes through a private handler that invokes the matching
 * optional callback. A caller sets onFirstActionClickedAction and onSecondActionClickedAction, and
 * can swap the icon and the text with the chained setters. In the layout editor preview, it fills
 * in a sample icon and text.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanvivan.R

class ActionsFloatingView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Invoked on a click on the image view; while it is null, the click does nothing.
     */
    var onFirstActionClickedAction: (() -> Unit)? = null
    /**
     * Invoked on a click on the text view; while it is null, the click does nothing.
     */
    var onSecondActionClickedAction: (() -> Unit)? = null

    /**
     * The two actions are looked up in init after the inflate; the divider is resolved on first
     * access. NONE mode does no locking, so use it from one thread only.
     */
    @JvmField var imageViewFirstAction: ImageView
    val divider by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.divider)
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
    }
    @JvmField var textViewSecondAction: TextView

    init {
        // Inflating must come first, because the two lookups below search this view's children,
        // which exist only after the layout is attached.
        inflate(context, R.layout.actions_floating_view, this)
        imageViewFirstAction = findViewById<View>(R.id.image_view_first_action) as ImageView
        textViewSecondAction = findViewById<View>(R.id.text_view_second_action) as TextView
        // Turns off clipping of the children to this view's padding, so they can draw into it.
        clipToPadding = false

        // Method references send both views to the private handlers, the same path that
        // onActionClicked takes.
        imageViewFirstAction.setOnClickListener(::onFirstActionClicked)
        textViewSecondAction.setOnClickListener(::onSecondActionClicked)

        // Only the layout editor's preview reaches this branch; at run time the caller supplies
        // the icon and the text.
        if (isInEditMode) {
            imageViewFirstAction.setImageResource(R.drawable.ic_notifications_on)
            textViewSecondAction.setText(R.string.reader_options_share_as_title)
        }
    }

    private fun onFirstActionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onFirstActionClickedAction?.invoke()
    }

    /** The click handler of the binding: the first action's view or the second's. */
    fun onActionClicked(view: View) = if (view === imageViewFirstAction) onFirstActionClicked(view) else onSecondActionClicked(view)

    private fun onSecondActionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onSecondActionClickedAction?.invoke()
    }

    /**
     * Returns this view so calls can be chained, for example
     * setFirstActionImage(icon).setSecondActionText(text).
     */
    fun setFirstActionImage(@DrawableRes res: Int): ActionsFloatingView {
        imageViewFirstAction.setImageResource(res)
        return this
    }

    fun setSecondActionText(@StringRes res: Int): ActionsFloatingView {
        textViewSecondAction.setText(res)
        return this
    }
}
