/*
 * Draws the top bar of the conversation screen from a ConversationUiState. A bot-style header gets
 * a transparent background with muted text colors, and any other header gets the theme's header
 * colors; all three colors are animated, so a change of state fades between them. A Content state
 * builds the full bar (title, subtitle, avatars, activity flag) and adds a ticket progress banner
 * when the header carries one. Every other state builds a bare bar that has only colors and the
 * back action. The private previews feed the bar human, bot and unassigned headers in full and
 * condensed forms, plus a loading state.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import io.intercom.android.sdk.R_2
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.TopActionBar
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.m5.conversation.states.ConversationHeader
import io.intercom.android.sdk.m5.conversation.states.ConversationUiState
import io.intercom.android.sdk.m5.conversation.states.CurrentlyTypingState
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceState
import io.intercom.android.sdk.m5.conversation.states.TypingIndicatorType
import io.intercom.android.sdk.models.Avatar
import io.intercom.android.sdk.models.ConversationHeaderStyle
import io.intercom.android.sdk.tickets.TicketProgressBanner
import io.intercom.android.sdk.tickets.TicketTimelineCardState.ActualStringOrRes
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.utilities.GroupConversationTextFormatter

/**
 * onBackClick defaults to null and is passed to TopActionBar as onNavClick in both branches, so
 * the back action is whatever TopActionBar does with a null handler; the other two callbacks
 * default to no-ops.
 */
@Composable
internal fun ConversationTopAppBar(
    conversationUiState: ConversationUiState,
    onBackClick: (() -> Unit)? = null,
    onTitleClicked: () -> Unit = {},
    navigateToTicketDetail: () -> Unit = {},
) {
    // The header counts as bot-style in two cases: a Loading state whose style is BOT, or a
    // Content state whose headerState.isBotHeader() is true. The same condition is written out
    // again for the text and subtitle colors, so all three copies must be changed together, or the
    // background and text colors will no longer match.
    val bg = if ((conversationUiState is ConversationUiState.Loading && conversationUiState.conversationHeaderStyle == ConversationHeaderStyle.BOT) || (conversationUiState is ConversationUiState.Content && conversationUiState.headerState.isBotHeader())) {
        Color.Transparent
    } else {
        IntercomTheme.header
    }
    // The main text color is black10 on the transparent bot background and onHeader on the theme
    // header background.
    val color = if ((conversationUiState is ConversationUiState.Loading && conversationUiState.conversationHeaderStyle == ConversationHeaderStyle.BOT) || (conversationUiState is ConversationUiState.Content && conversationUiState.headerState.isBotHeader())) {
        IntercomTheme.black10
    } else {
        IntercomTheme.onHeader
    }
    // The subtitle is dimmer (black45) than the title only on bot-style headers; otherwise it uses
    // the same onHeader color as the title.
    val subtitleColor = if ((conversationUiState is ConversationUiState.Loading && conversationUiState.conversationHeaderStyle == ConversationHeaderStyle.BOT) || (conversationUiState is ConversationUiState.Content && conversationUiState.headerState.isBotHeader())) {
        IntercomTheme.black45
    } else {
        IntercomTheme.onHeader
    }
    // Each target color is animated separately. When a Loading state with BOT style turns into
    // Content with a non-bot header, the background fades from Transparent to IntercomTheme.header
    // instead of jumping.
    val bgColor by animateColorAsState(bg)
    val colorAnim by animateColorAsState(color)
    val subtitleColorAnim by animateColorAsState(subtitleColor)

    if (conversationUiState is ConversationUiState.Content) {
        val headerState = conversationUiState.headerState

        // A nonzero altParticipantsCount replaces the header's own subtitle with text from the
        // group formatter, built from an empty name, the count and the current Context. The full
        // human-admin preview passes 1, so its ActualString subtitle is never shown. The bot
        // preview passes 0, so "Bot" appears. Negative counts also take the formatter path.
        val subtitleText: String = if (headerState.altParticipantsCount != 0) {
            GroupConversationTextFormatter.groupConversationTitle(
                "",
                headerState.altParticipantsCount,
                LocalContext.current,
            ).toString()
        } else {
            // Reached only when altParticipantsCount is exactly zero.
            headerState.subtitle.getText()
        }

        // Column places the ticket banner directly under the bar, so the banner shares the
        // screen's header area.
        Column {
            // isBotHeader here comes from headerState.isAIBot, while the colors above come from
            // headerState.isBotHeader(). These are separate inputs, and a header can set one
            // without the other.
            TopActionBar(
                title = headerState.title,
                subtitle = subtitleText,
                subtitleIcon = headerState.subtitleIcon,
                avatars = headerState.avatars,
                onNavClick = onBackClick,
                isActive = headerState.isActive,
                bg = bgColor,
                color = colorAnim,
                subtitleColor = subtitleColorAnim,
                onTitleClicked = onTitleClicked,
                isBotHeader = headerState.isAIBot,
            )
            // The banner is composed only while ticketProgressRowState is non-null. The fourth
            // positional argument is always true here.
            if (headerState.ticketProgressRowState != null) {
                TicketProgressBanner(
                    ticketName = headerState.ticketProgressRowState.name,
                    ticketStatus = headerState.ticketProgressRowState.status,
                    onClick = navigateToTicketDetail,
                    true,
                )
            }
        }
    } else {
        // Non-Content states, Loading among them, get no title, subtitle or avatars, so during
        // loading only the animated colors and back navigation are visible.
        TopActionBar(
            bg = bgColor,
            color = colorAnim,
            onNavClick = onBackClick,
        )
    }
}

/**
 * Full human-admin header with altParticipantsCount = 1 and isActive = false, so the subtitle
 * comes from GroupConversationTextFormatter.
 */
@IntercomPreviews
@Composable
private fun FullTopAppBarWithHumanAdminPreview() {
    // Constructor arguments are positional: avatar, name, then the profile text fields, with the
    // two trailing parameters set to null.
    val humanPresence = TeamPresenceState.AdminPresenceState(
        Avatar.create("", "R"),
        "Raj",
        "Job title",
        "City",
        "Country",
        "User bio",
        null,
        null,
    )
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Content(
                headerState = ConversationHeader(
                    title = humanPresence.name,
                    subtitle = ActualStringOrRes.ActualString(humanPresence.subtitle ?: ""),
                    avatars = humanPresence.avatars,
                    isActive = false,
                    altParticipantsCount = 1,
                    presenceState = humanPresence,
                ),
                parts = emptyList(),
                bottomBarUiState = BottomBarUiState(
                    composerState = ComposerState.TextInput("", R_2.string.intercom_reply_to_conversation),
                    currentlyTypingState = CurrentlyTypingState(typingIndicatorType = TypingIndicatorType.NONE),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Full bot header with altParticipantsCount = 0, so the literal "Bot" subtitle is shown, and
 * isAIBot is copied from the presence, which is true here.
 */
@IntercomPreviews
@Composable
private fun FullTopAppBarWithBotAdminPreview() {
    // Positional arguments: avatar, bot name, the AI flag (true) and an empty list.
    val botPresence = TeamPresenceState.BotPresenceState(
        Avatar.create("", "F"),
        "Fin",
        true,
        emptyList(),
    )
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Content(
                headerState = ConversationHeader(
                    title = botPresence.botName,
                    subtitle = ActualStringOrRes.ActualString("Bot"),
                    avatars = botPresence.avatars,
                    presenceState = botPresence,
                    isActive = false,
                    isAIBot = botPresence.isAiBot,
                    altParticipantsCount = 0,
                ),
                parts = emptyList(),
                bottomBarUiState = BottomBarUiState(
                    composerState = ComposerState.TextInput("", R_2.string.intercom_reply_to_conversation),
                    currentlyTypingState = CurrentlyTypingState(typingIndicatorType = TypingIndicatorType.NONE),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Full unassigned-team header. It shows four initials-only avatars, a fixed reply-time subtitle
 * and the clock drawable as the subtitle icon.
 */
@IntercomPreviews
@Composable
private fun FullTopAppBarUnassignedPreview() {
    val unassignedPresence = TeamPresenceState.UnassignedPresenceState(
        listOf(
            Avatar.create("", "VR"),
            Avatar.create("", "PR"),
            Avatar.create("", "SK"),
            Avatar.create("", "LD"),
        ),
    )
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Content(
                headerState = ConversationHeader(
                    title = "VVS",
                    subtitle = ActualStringOrRes.ActualString("Replies in a few minutes"),
                    avatars = unassignedPresence.avatars,
                    subtitleIcon = R_2.drawable.intercom_clock,
                    presenceState = unassignedPresence,
                ),
                parts = emptyList(),
                bottomBarUiState = BottomBarUiState(
                    composerState = ComposerState.TextInput("", R_2.string.intercom_reply_to_conversation),
                    currentlyTypingState = CurrentlyTypingState(typingIndicatorType = TypingIndicatorType.NONE),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Condensed human-admin header. Only the title and presence are set, and every other header field
 * keeps ConversationHeader's default value.
 */
@IntercomPreviews
@Composable
private fun CondensedTopAppBarWithHumanAdminPreview() {
    val humanPresence = TeamPresenceState.AdminPresenceState(
        Avatar.create("", "R"),
        "Raj",
        "Job title",
        "City",
        "Country",
        "User bio",
        null,
        null,
    )
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Content(
                headerState = ConversationHeader(
                    title = humanPresence.name,
                    presenceState = humanPresence,
                ),
                parts = emptyList(),
                bottomBarUiState = BottomBarUiState(
                    composerState = ComposerState.TextInput("", R_2.string.intercom_reply_to_conversation),
                    currentlyTypingState = CurrentlyTypingState(typingIndicatorType = TypingIndicatorType.NONE),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Condensed bot header. isAIBot is not passed, so the bar's isBotHeader input is whatever
 * ConversationHeader defaults to, even though the presence is a bot.
 */
@IntercomPreviews
@Composable
private fun CondensedTopAppBarWithBotAdminPreview() {
    val botPresence = TeamPresenceState.BotPresenceState(
        Avatar.create("", "F"),
        "Fin",
        true,
        emptyList(),
    )
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Content(
                headerState = ConversationHeader(
                    title = botPresence.botName,
                    presenceState = botPresence,
                ),
                parts = emptyList(),
                bottomBarUiState = BottomBarUiState(
                    composerState = ComposerState.TextInput("", R_2.string.intercom_reply_to_conversation),
                    currentlyTypingState = CurrentlyTypingState(typingIndicatorType = TypingIndicatorType.NONE),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Condensed unassigned header with four avatars on the presence. The header's own avatars and
 * subtitle keep their default values.
 */
@IntercomPreviews
@Composable
private fun CondensedTopAppBarUnassignedPreview() {
    val unassignedPresence = TeamPresenceState.UnassignedPresenceState(
        listOf(
            Avatar.create("", "VR"),
            Avatar.create("", "PR"),
            Avatar.create("", "SK"),
            Avatar.create("", "LD"),
        ),
    )
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Content(
                headerState = ConversationHeader(
                    title = "VVS",
                    presenceState = unassignedPresence,
                ),
                parts = emptyList(),
                bottomBarUiState = BottomBarUiState(
                    composerState = ComposerState.TextInput("", R_2.string.intercom_reply_to_conversation),
                    currentlyTypingState = CurrentlyTypingState(typingIndicatorType = TypingIndicatorType.NONE),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Loading with DEFAULT style takes the bare-bar branch with theme header colors. onBackClick is
 * left at null.
 */
@IntercomPreviews
@Composable
private fun FullTopAppBarWhenLoadingPreview() {
    IntercomTheme {
        ConversationTopAppBar(
            conversationUiState = ConversationUiState.Loading(conversationHeaderStyle = ConversationHeaderStyle.DEFAULT),
        )
    }
}
