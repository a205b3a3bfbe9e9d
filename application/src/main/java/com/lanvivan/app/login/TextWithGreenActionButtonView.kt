/*
 * A full-width block that inflates a header, a description and a LoadingButton. Each text property
 * pushes its value into its view and shows that view only when the value is non-null.
 * onButtonClick wires the button's click listener.
 */
package com.lanvivan.app.login

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.setVisible

internal class TextWithGreenActionButtonView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val headerView: TextView
    private val descriptionView: TextView
    private val actionButton: LoadingButton

    /**
     * The null initializers set the backing fields without running the setters, so visibility
     * stays as the layout defines it until each property is first assigned.
     */
    var headerText: String? = null
        set(value) {
            field = value
            headerView.text = value
            headerView.setVisible(value != null)
        }

    var descriptionText: String? = null
        set(value) {
            field = value
            descriptionView.text = value
            descriptionView.setVisible(value != null)
        }

    var buttonText: String? = null
        set(value) {
            field = value
            actionButton.setTitleText(value)
            // field was just set to value, so the button is shown exactly when the title is
            // non-null.
            actionButton.setVisible(field != null)
        }

    var onButtonClick: (() -> Unit)? = null
        set(value) {
            field = value
            // Each assignment replaces the previous listener; assigning null still installs a
            // listener, which then does nothing on click.
            actionButton.setOnClickListener {
                value?.invoke()
            }
        }

    init {
        // Defaults to parent width and content height; layout params given by a parent when adding
        // the view replace these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // inflate attaches the layout to this FrameLayout and returns it, so the lookups below
        // search its children.
        val root = inflate(context, R.layout.layout_invitation_step_left_aligned_green_action, this)

        headerView = root.findViewById(R.id.tvHeader)
        descriptionView = root.findViewById(R.id.tvDescription)
        actionButton = root.findViewById(R.id.acbAction)
    }
}
