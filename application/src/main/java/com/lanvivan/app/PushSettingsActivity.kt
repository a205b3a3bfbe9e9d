/*
 * Shows the push notification groups as a checkable list and forwards the user's toggles to the
 * presenter. Each rendered ViewState first replaces the adapter's group list through a DiffUtil
 * diff, then replaces the enabled set, which rebinds the affected rows. A toggle that differs from
 * the adapter's current enabled set is logged to analytics and passed to
 * PushSettingsPresenter.setGroupEnabled.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.BaseRecyclerAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.settings.PushSettingsPresenter
import com.lanvivan.app.views.PushSettingsItemView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.dispatchUpdatesTo
import javax.inject.Inject

class PushSettingsActivity :
    BaseToolbarActivity<PushSettingsPresenter, PushSettingsPresenter.ViewState, Presenter.Event>("PushSettingsActivity") {

    @Inject
    override lateinit var presenter: PushSettingsPresenter

    lateinit var recyclerView: RecyclerView

    private lateinit var adapter: Adapter

    override fun getContentLayoutRes(): Int = R.layout.activity_push_settings

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.pushSettings().inject(this)
    }

    /**
     * Maps a toggled group to its analytics click and passes "on" or "off" in the type slot in
     * place of the default "settings"; a group outside these four branches logs nothing.
     */
    private fun trackGroupChecked(group: PushSettings.Group, isChecked: Boolean) {
        val action = if (isChecked) "on" else "off"
        when (group) {
            PushSettings.Group.LIKES -> trackLikes(action)
            PushSettings.Group.REPLIES -> trackReplies(action)
            PushSettings.Group.BOOKSHELVES -> trackShelves(action)
            PushSettings.Group.NEWS -> trackNew(action)
            else -> {}
        }
    }

    /**
     * Holds two pieces of state, the ordered group list and the enabled set, and onBindViewHolder
     * reads both, so each row's check mark follows checkedGroups at bind time.
     */
    private inner class Adapter :
        RecyclerView.Adapter<BaseRecyclerAdapter.SimpleViewHolder<PushSettingsItemView>>() {

        private var items: List<PushSettings.Group> = emptyList()
            set(value) {
                // Moves are not detected, so a reordered group is dispatched as a removal plus an
                // insertion.
                val diffResult = DiffUtil.calculateDiff(TextItemDiffCallback(field, value), false)
                // The field takes the new list before updates are dispatched, so getItemCount
                // already reports the new size when the RecyclerView reacts.
                field = value
                diffResult.dispatchUpdatesTo(this, 0, null)
            }

        fun updateItems(value: List<PushSettings.Group>) {
            items = value
        }

        // Rebinds every item whose group is not checked both before and after the change.
        private var checkedGroups: Set<PushSettings.Group> = emptySet()
            set(value) {
                // With items [LIKES, NEWS], old {LIKES} and new {LIKES, NEWS}, the intersection is
                // {LIKES}, so only NEWS at index 1 is notified; positions come from items, which
                // must already hold the current list.
                val intersect = field.intersect(value)
                field = value
                (items - intersect).forEach {
                    notifyItemChanged(items.indexOf(it))
                }
            }

        fun updateCheckedGroups(value: Set<PushSettings.Group>) {
            checkedGroups = value
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(
            holder: BaseRecyclerAdapter.SimpleViewHolder<PushSettingsItemView>, position: Int
        ) {
            with(holder.view) {
                items[position].apply {
                    bind(this@apply)
                    setChecked(checkedGroups.contains(this@apply))
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseRecyclerAdapter.SimpleViewHolder<PushSettingsItemView> {
            return PushSettingsItemView(parent.context).apply {
                onGroupCheckedChangedListener = { group, isChecked ->
                    if (checkedGroups.contains(group) != isChecked) {
                        trackGroupChecked(group, isChecked)
                        presenter.setGroupEnabled(group, isChecked)
                    }
                }
            }.let { BaseRecyclerAdapter.SimpleViewHolder(it) }
        }
    }

    override fun renderState(viewState: PushSettingsPresenter.ViewState) {
        // Items go first because the checkedGroups setter looks up row positions in items.
        adapter.updateItems(viewState.allGroups)
        adapter.updateCheckedGroups(viewState.enabledGroups)
    }

    /**
     * This screen handles no events; the Nothing return type means the call never returns
     * normally.
     */
    override fun showEvent(event: Presenter.Event): Nothing = unreachable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        setToolbarTitleRes(R.string.activity_push_settings_label)

        // renderState uses adapter, so a render before this assignment would throw for the
        // uninitialized lateinit property.
        adapter = Adapter()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, not only on first creation.
        trackSettingsScreen()
    }

    private class TextItemDiffCallback(
        private val oldItems: List<PushSettings.Group>,
        private val newItems: List<PushSettings.Group>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size
        /**
         * Rows match by group name and contents by equality, so an unchanged group keeps its row
         * and gets no change notification.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].name == newItems[newItemPosition].name

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
