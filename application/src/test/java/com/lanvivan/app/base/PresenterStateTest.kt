/*
 * Plain JUnit tests of BaseLoadablePresenter through a small list presenter. Its load step counts
 * calls and marks the state as loading, and its deliver method appends items and sets the simple
 * load state. The tests check that events are buffered until a subscriber arrives and that the
 * view state is emitted on subscribe and on assignment. They also check that the snapshot fails
 * before any state exists, and that load starts a new step only after the previous one delivered
 * and never after completion.
 */
package com.lanvivan.app.base

import com.lanvivan.architecture.presenter.Presenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PresenterStateTest {
    data class State(override val isLoading: Boolean = false, val items: List<Int> = emptyList()) :
        BaseLoadablePresenter.ViewState

    sealed class Event : Presenter.Event {
        data class Shown(val n: Int) : Event()
    }

    class ListPresenter : BaseLoadablePresenter<State, Event>("ListPresenter") {
        var loads = 0
        /**
         * simpleLoadStateDelegate backs loadState. ITEMS lets the next load run, and COMPLETED
         * stops further loads, as the load test shows.
         */
        var loadState by simpleLoadStateDelegate()

        init {
            // An initial state is set in init, so subscribers and snapshots have a value from the
            // start.
            setViewState(State())
        }

        override fun loadInternal() {
            loads++
            setViewState { copy(isLoading = true) }
        }

        fun deliver(items: List<Int>, hasMore: Boolean) {
            loadState = if (hasMore) SimpleLoadState.ITEMS else SimpleLoadState.COMPLETED
            // New items are appended to those already in the state, so two deliveries of [1, 2]
            // and [3] give [1, 2, 3].
            setViewState { copy(isLoading = false, items = this.items + items) }
        }
    }

    @Test
    fun viewStateAndEvents() {
        val presenter = ListPresenter()
        // Events sent while nothing listens wait for the next subscriber, in order.
        presenter.sendEvent(Event.Shown(1))
        presenter.sendEvent(Event.Shown(2))
        val events = mutableListOf<Event>()
        val subscription = presenter.eventObservable.subscribe { events += it }
        presenter.sendEvent(Event.Shown(3))
        assertEquals(listOf(Event.Shown(1), Event.Shown(2), Event.Shown(3)), events)
        subscription.unsubscribe()

        val states = mutableListOf<State>()
        presenter.viewStateObservable.subscribe { states += it }
        presenter.viewState = presenter.viewState.copy(items = listOf(7))
        // Subscribing delivers the current State() first, followed by the assigned copy.
        assertEquals(listOf(State(), State(items = listOf(7))), states)
    }

    @Test(expected = IllegalStateException::class)
    fun snapshotBeforeFirstStateFails() {
        // DummyPresenter has no state set. The IfExists variant returns null, while
        // viewStateSnapshot throws the IllegalStateException this test expects.
        DummyPresenter.viewStateSnapshotIfExists().let(::assertNull)
        DummyPresenter.viewStateSnapshot()
    }

    @Test
    fun loadRunsOneStepAtATimeUntilCompleted() {
        val presenter = ListPresenter()
        presenter.load()
        // The second load is ignored because the first step has not delivered yet.
        presenter.load()
        assertEquals("a running step is not started again", 1, presenter.loads)
        presenter.deliver(listOf(1, 2), hasMore = true)
        presenter.load()
        assertEquals(2, presenter.loads)
        presenter.deliver(listOf(3), hasMore = false)
        // After deliver with hasMore false, the state is COMPLETED, so this load does nothing.
        presenter.load()
        assertEquals("no step after the completed state", 2, presenter.loads)
        assertEquals(listOf(1, 2, 3), presenter.viewStateSnapshot().items)
    }
}
