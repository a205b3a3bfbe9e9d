/*
 * Builds four composable samples of TicketTimelineCard, each drawn on MaterialTheme's background
 * color. Three of them copy sampleTicketTimelineCardState and swap in a status color and a
 * three-step list of Submitted, In progress and Resolved sections, while one shows the sample
 * unchanged. In each swapped list exactly one section has isBeforeProgress set. Sections stamped
 * with Calendar.getInstance().timeInMillis take the device's current time in milliseconds each
 * time the lambda runs, so those values change from one composition to the next.
 */
package io.intercom.android.sdk.tickets

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.intercom.android.sdk.R_2
import io.intercom.android.sdk.tickets.TicketTimelineCardState.ActualStringOrRes
import io.intercom.android.sdk.tickets.TicketTimelineCardState.ProgressSection
import java.util.Calendar

/**
 * Unlike the status-row singletons, these vals are not wrapped in composableLambdaInstance, so
 * each one is just a stored composable function.
 */
object `ComposableSingletons$TicketTimelineCardKt` {
    /**
     * Waiting-on-customer sample: the first two sections are complete and the second carries
     * isBeforeProgress, while the third is incomplete with timeStamp 0. It is the only lambda that
     * also overrides statusText, using the waiting-on-you string resource.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val modifier = Modifier.background(MaterialTheme.colors.background)
        TicketTimelineCard(
            state = sampleTicketTimelineCardState.copy(
                color = TicketStatus.WaitingOnCustomer.color,
                progressSections = listOf(
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("Submitted"),
                        timeStamp = 1644477950L,
                        isBeforeProgress = false,
                    ),
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("In progress"),
                        timeStamp = Calendar.getInstance().timeInMillis,
                        isBeforeProgress = true,
                    ),
                    ProgressSection(
                        isComplete = false,
                        header = ActualStringOrRes.ActualString("Resolved"),
                        timeStamp = 0L,
                        isBeforeProgress = false,
                    ),
                ),
                statusText = R_2.string.intercom_tickets_status_waiting_on_you
            ),
            modifier = modifier,
        )
    }

    /**
     * Baseline sample: passes sampleTicketTimelineCardState positionally and unchanged, so its own
     * color, sections and status text are shown.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val modifier = Modifier.background(MaterialTheme.colors.background)
        TicketTimelineCard(sampleTicketTimelineCardState, modifier)
    }

    /**
     * Resolved sample: all three sections are complete and isBeforeProgress sits on the last one,
     * which is the only section stamped with the current time. statusText keeps the sample's
     * value.
     */
    internal val lambda_3: @Composable () -> Unit = {
        val modifier = Modifier.background(MaterialTheme.colors.background)
        TicketTimelineCard(
            state = sampleTicketTimelineCardState.copy(
                color = TicketStatus.Resolved.color,
                progressSections = listOf(
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("Submitted"),
                        timeStamp = 1634889351L,
                        isBeforeProgress = false,
                    ),
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("In progress"),
                        timeStamp = 1644477950L,
                        isBeforeProgress = false,
                    ),
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("Resolved"),
                        timeStamp = Calendar.getInstance().timeInMillis,
                        isBeforeProgress = true,
                    ),
                )
            ),
            modifier = modifier,
        )
    }

    /**
     * In-progress sample: the middle section is complete and flagged. The incomplete Resolved
     * section still gets a current-time stamp rather than 0, unlike the waiting-on-customer
     * sample.
     */
    internal val lambda_4: @Composable () -> Unit = {
        val modifier = Modifier.background(MaterialTheme.colors.background)
        TicketTimelineCard(
            state = sampleTicketTimelineCardState.copy(
                color = TicketStatus.InProgress.color,
                progressSections = listOf(
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("Submitted"),
                        timeStamp = 1634889351L,
                        isBeforeProgress = false,
                    ),
                    ProgressSection(
                        isComplete = true,
                        header = ActualStringOrRes.ActualString("In progress"),
                        timeStamp = Calendar.getInstance().timeInMillis,
                        isBeforeProgress = true,
                    ),
                    ProgressSection(
                        isComplete = false,
                        header = ActualStringOrRes.ActualString("Resolved"),
                        timeStamp = Calendar.getInstance().timeInMillis,
                        isBeforeProgress = false,
                    ),
                )
            ),
            modifier = modifier,
        )
    }
}
