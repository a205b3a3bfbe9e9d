/*
 * Robolectric tests of ListAdapter and SingleEntityAdapter through two minimal subclasses. They
 * check item counts and view types by their numbers and build the footer's view holder against a
 * FrameLayout parent. The error test registers a retry callback, puts the adapter into its error
 * state, binds the footer and clicks the view that carries the retry string.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.base.LoaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The lists' adapters put one loader footer after their rows; an error turns it into a LoaderView
 * with a retry, and a single-entity adapter with no entity shows its empty state on every row.
 */
@RunWith(RobolectricTestRunner::class)
class RecyclerAdapterRulesTest {

    /**
     * count is a var, so the test can shrink the data to zero on the same adapter while it is
     * still in its error state.
     */
    private class Rows(var count: Int) : ListAdapter() {
        override fun getDataViewType(position: Int) = 1
        override fun getDataCount() = count
    }

    private class Entity(override var entity: Any?) : SingleEntityAdapter<Any>() {
        override val entityCount get() = 2
        override val extraCount get() = 3
        override fun getDataViewType(position: Int) = 1
    }

    private val parent: ViewGroup = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun theFooterFollowsTheRowsAndAnErrorMakesItARetryingLoader() {
        val rows = Rows(5)
        // Five data rows plus the footer make six items. Position 4 is the last data row, and
        // position 5 is the footer, with type 8002 before any error.
        assertEquals(6, rows.itemCount)
        assertEquals(1, rows.getItemViewType(4))
        assertEquals(8002, rows.getItemViewType(5))

        var retried = 0
        rows.addOnErrorClickAction { retried++ }
        rows.showError(IllegalStateException("offline"))
        val footerType = rows.getItemViewType(5)
        // After showError, the same footer position reports 8003, and a holder created for that
        // type has a LoaderView as its item view.
        assertEquals(8003, footerType)
        val holder = rows.createViewHolder(parent, footerType)
        val loader = holder.itemView as LoaderView
        rows.bindViewHolder(holder, 5)
        assertEquals(LoaderView.State.ERROR, loader.state)
        // The retry view is found by its visible text, so the loader_retry string must appear
        // exactly once inside the loader.
        val retry = loader.findViewsWithText(loader.context.getString(com.lanvivan.R.string.loader_retry))
        assertEquals(1, retry.size)
        retry.single().performClick()
        assertEquals(1, retried)

        // With no rows, the adapter is empty and position 0 is the footer, still of type 8003
        // because nothing cleared the error.
        rows.count = 0
        assertTrue(rows.isEmpty())
        assertEquals(8003, rows.getItemViewType(0))
    }

    @Test
    fun aSingleEntityAdapterCountsItsEntityAndExtraRowsAndIsEmptyWithoutAnEntity() {
        val adapter = Entity(entity = "author")
        // entityCount 2 plus extraCount 3 plus the footer give 6, and position 4 falls among the
        // data rows with type 1.
        assertEquals(6, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(4))

        adapter.entity = null
        assertTrue(adapter.isEmpty())
        // With the entity set to null, the adapter counts as empty and position 2 reports 8002.
        assertEquals(8002, adapter.getItemViewType(2))
    }

    /**
     * Wraps the platform method that fills a caller's list into one that returns a new list.
     * FIND_VIEWS_WITH_TEXT matches on displayed text.
     */
    private fun View.findViewsWithText(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
}
