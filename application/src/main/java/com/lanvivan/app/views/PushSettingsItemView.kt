/*
 * Shows one push-notification group as a row with an icon, a title, a description, an optional
 * second description and a switch, and reports switch changes for that group to a listener the
 * caller sets. bind takes every resource from the group through when expressions. Those for icon,
 * title and description list each group, so a new Group value needs a branch in each of them. The
 * secondary resolver falls back to null.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.PushSettings

class PushSettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var icon: ImageView
    var textViewTitle: TextView
    var textViewDescription: TextView
    var textViewSecondaryDescription: TextView
    var switcher: SwitchCompat

    /**
     * Read when the switch changes, so it can be set before or after bind; while it is null, the
     * change is dropped.
     */
    var onGroupCheckedChangedListener: ((group: PushSettings.Group, checked: Boolean) -> Unit)? =
        null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = View.inflate(context, R.layout.view_push_settings_item, this)
        icon = view.findViewById(R.id.imageViewIcon)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        textViewDescription = view.findViewById(R.id.textViewDescription)
        textViewSecondaryDescription = view.findViewById(R.id.textViewSecondaryDescription)
        switcher = view.findViewById(R.id.switchCompat)
    }

    /**
     * Called before bind, this sets the state without notifying anyone; called after bind, an
     * actual change of state fires onGroupCheckedChangedListener for the bound group.
     */
    fun setChecked(value: Boolean) {
        switcher.isChecked = value
    }

    fun bind(group: PushSettings.Group) {
        icon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                resolveIconRes(group = group)
            )
        )
        textViewTitle.setText(resolveTitleTextRes(group))
        textViewDescription.setText(resolveDescriptionTextRes(group))
        textViewDescription.show()
        // Only NEWS has secondary text; for other groups this view is hidden.
        textViewSecondaryDescription.visibility = View.GONE
        // Setting GONE first matters when bind runs again with another group, because otherwise
        // text left from NEWS would stay visible.
        resolveSecondaryDescriptionTextRes(group)?.let { resId ->
            textViewSecondaryDescription.setText(resId)
            textViewSecondaryDescription.show()
        }
        // Replaces any earlier listener, so a row that is bound again reports only its current
        // group.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            onGroupCheckedChangedListener?.invoke(group, isChecked)
        }
    }

    private fun resolveIconRes(group: PushSettings.Group): Int {
        return when (group) {
            PushSettings.Group.LIKES -> R.drawable.ic_heart_24x24
            PushSettings.Group.REPLIES -> R.drawable.ic_dialog_24x24
            PushSettings.Group.BOOKSHELVES -> R.drawable.ic_bookshelf_24x24
            PushSettings.Group.NEWS -> R.drawable.ic_carefully_selected_24x24
        }
    }

    private fun resolveTitleTextRes(group: PushSettings.Group): Int {
        return when (group) {
            PushSettings.Group.LIKES -> R.string.push_settings_likes_title
            PushSettings.Group.REPLIES -> R.string.push_settings_replies_title
            PushSettings.Group.BOOKSHELVES -> R.string.push_settings_bookshelves_title
            PushSettings.Group.NEWS -> R.string.push_settings_news_title
        }
    }

    private fun resolveDescriptionTextRes(group: PushSettings.Group): Int {
        return when (group) {
            PushSettings.Group.LIKES -> R.string.push_settings_likes_description
            PushSettings.Group.REPLIES -> R.string.push_settings_replies_description
            PushSettings.Group.BOOKSHELVES -> R.string.push_settings_bookshelves_description
            PushSettings.Group.NEWS -> R.string.push_settings_news_description
        }
    }

    /**
     * Only NEWS returns a resource; every other group gets null, which keeps the secondary text
     * hidden.
     */
    private fun resolveSecondaryDescriptionTextRes(group: PushSettings.Group): Int? {
        return when (group) {
            PushSettings.Group.NEWS -> R.string.push_settings_news_secondary_description
            else -> null
        }
    }

}
