/*
 * Sends three feedback requests to SendFeedbackPresenter and expects one event for each, in call
 * order, with the view state no longer loading at the end.
 */
package com.lanvivan.support

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** A request to support is checked before it goes, and the screen hears how it went. */
@RunWith(RobolectricTestRunner::class)
class SendFeedbackPresenterTest {

    private val presenter = SendFeedbackPresenter()

    @Test
    fun requestIsSentOnlyWithAnAddressAndAMessage() {
        // The subscription is made before the calls so that no event is missed; take(3) lets the
        // future complete after the third event.
        val events = presenter.eventObservable.take(3).toList().toBlocking().toFuture()

        presenter.sendFeedback("not an address", "It crashes")
        presenter.sendFeedback("reader@mail.example", "")
        presenter.sendFeedback("reader@mail.example", "It crashes")

        assertEquals(
            listOf(
                SendFeedbackPresenter.Event.InvalidEmailEvent,
                SendFeedbackPresenter.Event.EmptyMessageEvent,
                SendFeedbackPresenter.Event.SuccessEvent
            ),
            events.get(5, TimeUnit.SECONDS)
        )
        // After the successful send, the snapshot is expected to show loading as finished.
        assertEquals(false, presenter.viewStateSnapshot().isLoading)
    }
}
