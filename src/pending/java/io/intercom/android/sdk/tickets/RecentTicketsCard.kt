/*
 * Shows a home-screen card titled cardTitle with one clickable TicketRow per ticket, and each
 * row's content is derived from its Ticket by reduceTicketRowData. A preview renders the card with
 * no tickets.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.HomeCardScaffold
import io.intercom.android.sdk.models.Ticket
import io.intercom.android.sdk.tickets.list.reducers.reduceTicketRowData
import io.intercom.android.sdk.tickets.list.ui.TicketRow

@Composable
fun RecentTicketsCard(
    modifier: Modifier = Modifier,
    cardTitle: String,
    tickets: List<Ticket>,
    onClick: (String) -> Unit = {},
) {
    HomeCardScaffold(modifier, cardTitle) {
        // Rows follow list order, and an empty list adds no rows inside the scaffold.
        tickets.forEach { ticket ->
            TicketRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Each row captures its own ticket, so only that ticket's id reaches the
                        // caller. With the default onClick, taps do nothing.
                        onClick(ticket.id)
                    },
                data = reduceTicketRowData(ticket),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 6.dp),
                false,
            )
        }
    }
}

@Preview
@Composable
private fun RecentTicketsCardPreview() {
    IntercomTheme {
        // An empty list shows the card without rows, so the preview needs no sample tickets.
        RecentTicketsCard(cardTitle = "Recent tickets", tickets = emptyList())
    }
}
