/*
 * Sends selection events to the selection action model and checks both its last action with its
 * state and the actions it publishes. The state helper builds a one-line selection at y 10 from
 * two x positions, so states differ only in where their points lie.
 */
package com.lanvivan.reader.book.ui.viewmodel

import android.graphics.Point
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.ui.model.SelectionPoint
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The selection actions the markers and the context menu follow.
 */
@RunWith(RobolectricTestRunner::class)
class SelectionActionModelTest {

    private fun state(startX: Int, endX: Int) = SelectionState(
        SelectionPoint(Point(startX, 10), false),
        SelectionPoint(Point(endX, 10), true),
        isContinuous = false,
        isOver = false,
        cfi = "/2/4/2,/2/4/4",
        progress = 10,
        content = "text",
        marker = null,
        rects = emptyList()
    )

    @Test
    fun changesCountOnlyWhenAPointMovesAndNotWhileHeld() {
        val model = SelectionActionModelImpl()
        val actions = model.observeState().test()

        // A change whose points match the start is ignored, so the last action stays STARTED.
        model.notifyStarted(state(0, 50))
        model.notifyChanged(state(0, 50))
        assertEquals(Action.STARTED, model.last!!.first)

        // Moving the end from 50 to 80 counts as a change.
        model.notifyChanged(state(0, 80))
        assertEquals(Action.CHANGED, model.last!!.first)

        // After a hold, even moving the end to 120 leaves the action at HOLD.
        model.notifyHold(state(0, 80))
        model.notifyChanged(state(0, 120))
        assertEquals(Action.HOLD, model.last!!.first)

        model.notifyCleared()
        assertEquals(Action.CLEARED, model.last!!.first)
        // Clearing leaves no state beside the action.
        assertNull(model.last!!.second)
        // The stream holds each of the four actions once, so the ignored changes were never
        // emitted.
        assertEquals(
            listOf(Action.STARTED, Action.CHANGED, Action.HOLD, Action.CLEARED),
            actions.values().map { it.first }
        )
    }

    /** Clearing a held selection at once ends the hold window, so the next selection's changes count. */
    @Test
    fun aSelectionClearedWhileHeldLetsTheNextOneChange() {
        val model = SelectionActionModelImpl()

        // Hold then clear at once. The new selection's end then moves from 50 to 90 and is
        // reported as CHANGED.
        model.notifyHold(state(0, 80))
        model.notifyCleared()
        model.notifyStarted(state(0, 50))
        model.notifyChanged(state(0, 90))

        assertEquals(Action.CHANGED, model.last!!.first)
    }
}
