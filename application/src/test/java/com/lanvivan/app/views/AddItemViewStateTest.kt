package com.lanvivan.app.views

import org.robolectric.RuntimeEnvironment
import com.lanvivan.app.views.AddItemView.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The add / download control of the list items picks its state from the download progress that
 * DownloadStatusNotifier publishes, and tells its listeners of each state, no icon (null) too.
 */
@RunWith(RobolectricTestRunner::class)
class AddItemViewStateTest {

    @Test
    fun progressAndFollowingPickTheControlAndListenersHearEachState() {
        assertEquals(State.CLOUD, State.fromProgress(isAvailable = true, progress = -1))
        assertEquals(State.PLUS, State.fromProgress(isAvailable = false, progress = -1))
        assertEquals(State.DOWNLOADING, State.fromProgress(isAvailable = true, progress = 42))
        assertEquals(State.DOWNLOADING_INDETERMINATE, State.fromProgress(isAvailable = true, progress = 1_000_000))
        assertNull(State.fromProgress(isAvailable = true, progress = 100))
        assertEquals(State.TICK, State.fromFollowing(true))
        assertEquals(State.PLUS, State.fromFollowing(false))

        val view = AddItemViewSmall(RuntimeEnvironment.getApplication(), null)
        val heard = mutableListOf<State?>()
        view.addOnStateChangedListener { heard += it }
        view.state = State.DOWNLOADING
        view.state = null
        view.state = State.TICK
        assertEquals(listOf(State.DOWNLOADING, null, State.TICK), heard)
        assertEquals(State.TICK, view.state)
    }
}
