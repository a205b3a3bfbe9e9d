/*
 * Puts the context menu container into a set-up activity and drives it only through a common view
 * model: posting selections, setting the menu's size and running the main looper. The menu is read
 * back as a row of text views by their titles. Items are clicked, and the actions the container's
 * listener receives are compared. Each selection has two points, a cfi, its text and an optional
 * marker. Whether a marker is present changes which titles the menu holds.
 */
package com.lanvivan.reader.book.ui.page.contextmenu

import android.app.Activity
import android.graphics.Point
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.model.SelectionPoint
import com.lanvivan.reader.book.ui.viewmodel.CommonViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A held selection opens the reader's context menu, whose actions (quote, note, copy, ...) reach
 * the reader; clearing the selection closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ContextMenuContainerViewTest {

    /**
     * A 1000 by 1600 page, unscrolled and at the screen's origin. The selection's points, (100,
     * 400) and (600, 440), lie inside it.
     */
    private val metrics = object : ReaderViewMetrics {
        override val top = 0
        override val pageWidth = 1000
        override val pageHeight = 1600
        override val scrollX = 0
        override val scrollY = 0
        override val screenLocationX = 0
        override val screenLocationY = 0
    }

    private fun selection(marker: Marker?) = ContextMenuSelection(
        SelectionPoint(Point(100, 400), false),
        SelectionPoint(Point(600, 440), false),
        "/6/4!/4/2,/1:0,/1:20",
        "selected text",
        marker
    )

    /**
     * Every child of the menu is cast to TextView, so any other child type fails the cast. Titles
     * come out in child order, so indexOf gives the child to click.
     */
    private fun ContextMenuView.titles() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    @Test
    fun heldSelectionShowsTheMenuAndItsActionsReachTheReader() {
        // Attached to a window, since the menu fades in through the view's animation queue.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = ContextMenuContainerView(activity, null)
        activity.setContentView(container)
        val model = CommonViewModel()
        val clicked = mutableListOf<ContextMenuAction>()
        // Each click appends the action it produces, so the list keeps the order of the clicks.
        container.onActionClickListener = { clicked += it }
        container.bind(model, metrics)
        container.subscribeSelectors()
        val menu = container.findViewById<ContextMenuView>(R.id.context_menu_view)

        model.postContextMenuSelection(selection(marker = null))
        // Here the size is set after the selection. The second test sets it before, so both orders
        // are expected to show the menu.
        model.setContextMenuSize(Point(300, 60))
        // idleFor moves the main looper's fake clock on by a second and runs everything due by
        // then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(View.VISIBLE, menu.visibility)
        // Without a marker there is nothing to delete or hide.
        assertFalse("Delete" in menu.titles())
        menu.getChildAt(menu.titles().indexOf("Copy")).performClick()
        menu.getChildAt(menu.titles().indexOf("Note")).performClick()
        // Each click yields exactly one action, Copy and Note in that order.
        assertEquals(listOf(ContextMenuAction.Copy, ContextMenuAction.Note), clicked)

        // Posting the empty selection is what closes the menu. It is expected to be GONE, not just
        // invisible.
        model.postContextMenuSelection(ContextMenuSelection.getEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, menu.visibility)

        // A selection on a quote offers deleting it and hiding it.
        model.postContextMenuSelection(selection(Marker("q1", "/6/4!/4/2,/1:0,/1:20", "selected text", null, Color.BLUE)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Same cfi and text as before, now with a blue marker.
        assertTrue("Delete" in menu.titles())
        menu.getChildAt(menu.titles().indexOf("Hide")).performClick()
        // The Hide item is expected to give ChangeQuoteAccessLevel with makeHidden true, checked
        // by equality against a new instance.
        assertEquals(ContextMenuAction.ChangeQuoteAccessLevel(makeHidden = true), clicked.last())
    }

    /** A held selection that moves while the menu is up keeps the menu shown, at the new place. */
    @Test
    fun aNewSelectionWhileTheMenuIsUpShowsItAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = ContextMenuContainerView(activity, null)
        activity.setContentView(container)
        val model = CommonViewModel()
        container.bind(model, metrics)
        container.subscribeSelectors()
        val menu = container.findViewById<ContextMenuView>(R.id.context_menu_view)
        // The size is given before the first selection, the reverse of the first test.
        model.setContextMenuSize(Point(300, 60))
        model.postContextMenuSelection(selection(marker = null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, menu.visibility)

        // A different place (y 800 to 840) and a longer range, posted while the menu is up and
        // without clearing first.
        model.postContextMenuSelection(
            ContextMenuSelection(SelectionPoint(Point(100, 800), false), SelectionPoint(Point(600, 840), false), "/6/4!/4/2,/1:0,/1:40", "more selected text", null)
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, menu.visibility)
    }
}
