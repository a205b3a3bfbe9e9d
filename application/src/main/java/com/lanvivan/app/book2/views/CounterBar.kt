/*
 * Shows a horizontal list of counters with a divider below it. setCounters accepts a mixed list,
 * keeps only the CounterView.Counter items and hands them to a CounterAdapter. The adapter's click
 * lambda forwards the clicked view and a string id to onCounterClick, which is read at click time,
 * so a null callback makes clicks do nothing. The divider's visibility is set separately through
 * setDividerVisibility.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.CounterAdapter
import com.lanvivan.common.android.R

/**
 * <p>
 * Горизонтальный список счётчиков с разделителем под ним.
 * Список использует адаптер [CounterAdapter].
 * </p>
 */
class CounterBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var counterClick: ((View, String) -> Unit)? = null
    var onCounterClick: ((View, String) -> Unit)?
        get() = counterClick
        set(value) {
            counterClick = value
        }

    fun setCounters(counters: List<Any>) {
        // filterIsInstance drops every other type; for example, [counter a, "x", counter b]
        // submits [a, b].
        adapter.submitList(counters.filterIsInstance<CounterView.Counter>())
    }
    /**
     * Использует адаптер [CounterAdapter], который принимает в конструктор лямбду
     * Параметры лямбды View и String.
     */
    private val adapter =
        CounterAdapter { v, id ->
            onCounterClick?.invoke(
                v,
                id
            )
        }

    val countersList: RecyclerView

    val countersDivider: View

    init {
        orientation = VERTICAL
        val view = inflate(context, R.layout.counter_bar, this)
        countersList = view.findViewById(R.id.counters)
        countersDivider = view.findViewById(R.id.countersDivider)
        countersList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        countersList.adapter = adapter
        // With nested scrolling turned off, the row does not take part in a scrolling parent's
        // nested scroll.
        countersList.isNestedScrollingEnabled = false
    }
    fun setDividerVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE means a hidden divider takes up no space.
        countersDivider.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
