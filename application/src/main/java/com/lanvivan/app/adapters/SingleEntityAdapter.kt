/*
 * Base recycler adapter for one entity shown across entityCount rows plus extraCount further rows.
 * It counts as empty when the base adapter is empty or the entity is null, and then every position
 * takes the empty-state view type.
 */
package com.lanvivan.app.adapters

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class SingleEntityAdapter<T : Any?> : BaseRecyclerAdapter() {
    abstract val entity: Any?

    abstract val entityCount: Int

    abstract val extraCount: Int

    /**
     * For example, entityCount 1 and extraCount 2 give the base adapter three data rows.
     */
    protected final override fun getDataCount(): Int = entityCount + extraCount

    private val hasNoEntity: Boolean
        get() {
            return entity == null
        }

    final override fun getItemViewType(position: Int): Int {
        // Holds for every position, whatever the row counts are.
        if (this.isEmpty()) {
            // View type of the empty state
            return 8002
        } else {
            return super.getItemViewType(position)
        }
    }

    final override fun isEmpty(): Boolean {
        return super.isEmpty() || hasNoEntity
    }

    private fun notifyItemsChanged() {
        // Only positions 0 to entityCount - 1 are redrawn; the extra rows are left as they are.
        this.notifyItemRangeChanged(0, entityCount)
    }

    // Refreshes the entity items whenever the delegated value changes.
    public inner class UpdateEntityDelegate : ObservableProperty<T?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) {
            super.afterChange(property, oldValue, newValue)
            // Setting a value equal to the old one by equals sends no notification.
            if (oldValue != newValue) {
                notifyItemsChanged()
            }
        }
    }

    companion object
}
