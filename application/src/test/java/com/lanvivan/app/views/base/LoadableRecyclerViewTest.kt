/*
 * Lays out a twenty-row list at a fixed size and marks a later page as failed while more pages
 * remain. It then checks that scrolling asks the load-more listener for that page again.
 */
package com.lanvivan.app.views.base

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

/** The lists' paging: a later page that failed leaves the rows shown and is asked for again on the next scroll. */
@RunWith(RobolectricTestRunner::class)
class LoadableRecyclerViewTest {

    @Test
    fun aFailedLaterPageIsAskedForAgainOnTheNextScroll() {
        val app = RuntimeEnvironment.getApplication()
        // Twenty rows of 50 px make 1000 px of content in a 400 px view, so the 600 px scroll
        // below reaches the very end of the list.
        val rows = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        var asked = 0
        val list = LoadableRecyclerView(app).withAdapter(rows).withLoadMoreListener { asked++ }.setup()
        list.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 400)
        list.setLoadingState(isLoading = false, error = IOException("page 2"), hasMore = true)

        list.scrollBy(0, 600)
        // One request in all: the count includes any request made during setup, measure and
        // layout, so none may come before the scroll.
        assertEquals(1, asked)
    }
}
