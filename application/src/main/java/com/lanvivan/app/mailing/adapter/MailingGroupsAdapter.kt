/*
 * Shows each MailingGroup as a PreferenceView row whose checked state comes from enabled and whose
 * clickability comes from editable, and sends clicks on a row to the callback given to the
 * constructor. New lists are compared by ListAdapter using the diff callback below. Rows are
 * matched by name and rebound only when equals reports a change, so a toggle shows up on screen
 * only after a new list reaching the adapter reflects it.
 */
package com.lanvivan.app.mailing.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.PreferenceView
import com.lanvivan.domain.model.mailing.MailingGroup

class MailingGroupsAdapter(
    private val onToggleGroup: (MailingGroup) -> Unit
) : ListAdapter<MailingGroup, MailingGroupsAdapter.MailingGroupViewHolder>(diffCallback) {

    /**
     * Rows are built in code rather than inflated, and the cast in the view holder depends on
     * every item view being a PreferenceView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MailingGroupViewHolder(PreferenceView(parent.context), onToggleGroup)

    override fun onBindViewHolder(holder: MailingGroupViewHolder, position: Int) = holder.bind(getItem(position))

    class MailingGroupViewHolder(
        itemView: View,
        private val onToggleSetting: (MailingGroup) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val preferenceView = itemView as PreferenceView

        fun bind(mailingGroup: MailingGroup) = with(preferenceView) {
            isChecked = mailingGroup.enabled
            isEnabled = mailingGroup.editable
            setTitle(mailingGroup.title)
            setDescription(mailingGroup.description)
            // The listener captures the group as it was bound, so the callback receives the
            // enabled value from the last submitted list, not from the view.
            setOnClickListener { onToggleSetting(mailingGroup) }
        }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<MailingGroup>() {

            // Identity is the name alone: a group that keeps its name but changes its title stays
            // the same row and is then checked by areContentsTheSame.
            override fun areItemsTheSame(oldItem: MailingGroup, newItem: MailingGroup): Boolean =
                oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: MailingGroup, newItem: MailingGroup): Boolean = oldItem == newItem
        }
    }
}
