/*
 * Turns two snapshots of a list into RecyclerView adapter notifications with DiffUtil, shifting
 * every notified position by a top offset. applyDiff decides item identity by comparing keys from
 * a function, and applyDiffByEquality by a predicate on both items; both treat contents as
 * unchanged only when the items are equal by equals. Each computes the diff synchronously, runs
 * onCalculatedAction, then dispatches through the shared offset callback. When a tag is given,
 * each step can also be logged at verbose level.
 */
package com.lanvivan.utils

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.logger.Logger

fun <T> RecyclerView.Adapter<*>.applyDiff(
    old: List<T>,
    new: List<T>,
    checkIdentityFunc: (T) -> Any,
    onCalculatedAction: () -> Unit,
    topOffset: Int = 0,
    detectMoves: Boolean = false,
    logTag: String? = null,
) {
    // Logging needs both a tag and verbose at or above Logger.minPriority, so the cost of building
    // strings from both lists is skipped otherwise.
    if (logTag != null) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, "applyDiff():\nold = $old\nnew = $new", null)
        }
    }
    val result = DiffUtil.calculateDiff(
        object : DiffUtil.Callback() {

            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size

            // Items match when their keys are equal; e.g. key 7 in both lists makes one item even
            // if other fields differ, which areContentsTheSame then reports as a change.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                checkIdentityFunc(old[oldItemPosition]) == checkIdentityFunc(new[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == new[newItemPosition]
        },
        detectMoves
    )
    // Runs after the diff is computed and before any notify call, so whatever it changes is
    // already in place when the adapter receives notifications.
    onCalculatedAction()
    result.dispatchUpdatesTo(this, topOffset, logTag)
}

fun <T> RecyclerView.Adapter<*>.applyDiffByEquality(
    old: List<T>,
    new: List<T>,
    areItemsTheSameFunc: (T, T) -> Boolean,
    onCalculatedAction: () -> Unit,
    topOffset: Int = 0,
    detectMoves: Boolean = false,
    logTag: String? = null,
) {
    if (logTag != null) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, "applyDiff():\nold = $old\nnew = $new", null)
        }
    }
    val result = DiffUtil.calculateDiff(
        object : DiffUtil.Callback() {

            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size

            // Identity comes from the predicate on both items rather than from comparing extracted
            // keys.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                areItemsTheSameFunc(old[oldItemPosition], new[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == new[newItemPosition]
        },
        detectMoves
    )
    onCalculatedAction()
    result.dispatchUpdatesTo(this, topOffset, logTag)
}

/**
 * Forwards a DiffResult to an adapter whose first diffed row sits at topOffset, logging each
 * callback when a tag is given and verbose logging is enabled.
 */
fun DiffUtil.DiffResult.dispatchUpdatesTo(
    adapter: RecyclerView.Adapter<*>,
    topOffset: Int,
    logTag: String? = null,
) {
    dispatchUpdatesTo(
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                if (logTag != null) {
                    val priority = Logger.Priority.VERBOSE
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, logTag, "onInserted(): position = $position, count = $count", null)
                    }
                }
                // With topOffset 1, an insertion at diff position 0 with count 2 notifies adapter
                // positions 1 and 2.
                adapter.notifyItemRangeInserted(position + topOffset, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                if (logTag != null) {
                    val priority = Logger.Priority.VERBOSE
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, logTag, "onRemoved(): position = $position, count = $count", null)
                    }
                }
                adapter.notifyItemRangeRemoved(position + topOffset, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                if (logTag != null) {
                    val priority = Logger.Priority.VERBOSE
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            logTag,
                            "onMoved(): fromPosition = $fromPosition, toPosition = $toPosition",
                            null
                        )
                    }
                }
                // Both ends of the move are diff positions, so both are shifted by the same
                // offset.
                adapter.notifyItemMoved(fromPosition + topOffset, toPosition + topOffset)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                if (logTag != null) {
                    val priority = Logger.Priority.VERBOSE
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, logTag, "onChanged(): position = $position, count = $count", null)
                    }
                }
                // The payload from DiffUtil is not passed on, so the adapter is notified with no
                // payload.
                adapter.notifyItemRangeChanged(position + topOffset, count)
            }
        }
    )
}

/**
 * Does nothing when no adapter is set or it has no items.
 */
fun RecyclerView.scrollToTop() {
    val adapter = adapter
    if (adapter != null && adapter.itemCount > 0) {
        scrollToPosition(0)
    }
}
