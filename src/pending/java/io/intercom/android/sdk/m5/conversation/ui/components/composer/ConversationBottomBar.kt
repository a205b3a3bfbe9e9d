/*
 * Draws the bottom area of a conversation screen and chooses what to show from
 * bottomBarUiState.composerState: nothing (optionally hiding the keyboard), an ended-conversation
 * card, a native reactions view, or a composer with text, GIF and media pickers and a send button.
 * The whole bar is capped to the height left inside its constraints after topSpacing and the
 * navigation bar inset, and it moves above the keyboard. A typing indicator animates in above
 * whichever content is active. The draft text lives in local remembered state, and user actions go
 * out to the caller through the callbacks, such as onSendMessage and onInputChange.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.launch

import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.R_2
import io.intercom.android.sdk.activities.ConversationReactionListener
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.ConversationEndedCard
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState
import io.intercom.android.sdk.m5.conversation.states.ComposerState
import io.intercom.android.sdk.m5.conversation.states.TypingIndicatorType
import io.intercom.android.sdk.metrics.MetricTracker
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.common.IntercomDivider
import io.intercom.android.sdk.ui.common.MediaPickerButton
import io.intercom.android.sdk.ui.common.MediaPickerButtonCTAStyle
import io.intercom.android.sdk.ui.common.MediaType

/**
 * Fixed height in dp given to the GIF grid, which is shown only in GifInput mode.
 */
private const val GIF_GRID_HEIGHT = 320
/**
 * Size in dp of the text and GIF mode icons.
 */
private const val MEDIA_PICKER_ICON_SIZE_DP = 24
/**
 * Passed to MediaPickerButton as its mediaColumnsCount.
 */
private const val MEDIA_GRID_SPAN_COUNT = 1
/**
 * Alpha applied to onSurface to tint the icons of modes that are not active.
 */
private const val ICON_PICKER_DISABLED_ALPHA = 0.5f

/**
 * The draft text is held here, not in bottomBarUiState, so the caller sees text only through
 * onSendMessage and sees each edit only through onTyping, which defaults to a no-op. Mode switches
 * are requested through onInputChange and show up only when a new bottomBarUiState arrives.
 */
@Composable
internal fun ConversationBottomBar(
    modifier: Modifier = Modifier,
    bottomBarUiState: BottomBarUiState,
    onSendMessage: (String) -> Unit,
    onInputChange: (ComposerInputType) -> Unit,
    onGifClick: (Block) -> Unit,
    onMediaSelected: (List<Uri>) -> Unit,
    onGifSearchQueryChange: (String) -> Unit,
    onNewConversationClicked: () -> Unit,
    onTyping: () -> Unit = {},
    topSpacing: Dp = 0.dp,
) {
    // BoxWithConstraints is used so that maxHeight is available for the height cap computed below.
    BoxWithConstraints(modifier = modifier.background(MaterialTheme.colors.background)) {
        val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues()
        val bottomInset = navigationBarPadding.calculateBottomPadding()
        // Limit the composer to the height left below the top spacing and above the bottom inset
        val availableHeightForComposer = (maxHeight - topSpacing - bottomInset).coerceAtLeast(0.dp)
        // heightIn applies the cap, and imePadding adds bottom padding equal to the keyboard
        // height so the composer stays visible while typing.
        Column(
            Modifier
                .heightIn(max = availableHeightForComposer)
                .imePadding()
        ) {
            // The indicator is composed only while someone is typing (userType is not NONE), and
            // it animates in and out as that changes.
            AnimatedVisibility(visible = bottomBarUiState.currentlyTypingState.userType != TypingIndicatorType.NONE) {
                TypingIndicatorContent(bottomBarUiState)
            }
            // Binding the state to a local val lets each branch smart-cast it and read that
            // subtype's fields.
            when (val composerState = bottomBarUiState.composerState) {
                is ComposerState.Hidden -> if (composerState.hideKeyboard) {
                    val keyboardController = LocalSoftwareKeyboardController.current
                    keyboardController?.hide()
                }

                is ComposerState.ConversationEnded -> Box {
                    Column(
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        IntercomDivider()
                        ConversationEndedCard(
                            onStartNewConversation = if (composerState.allowStartingNewConversation) onNewConversationClicked else null,
                            state = composerState
                        )
                    }
                }

                is ComposerState.Reactions -> {
                    // A new listener is built on each recomposition from the state's lastPartId
                    // and conversationId, together with the api and metricTracker taken from
                    // Injector.
                    val reactionListener = ConversationReactionListener(
                        MetricTracker.ReactionLocation.CONVERSATION,
                        composerState.lastPartId,
                        composerState.conversationId,
                        Injector.get().api,
                        Injector.get().metricTracker
                    )
                    // AndroidView calls factory only when it creates the view, so the
                    // ReactionsView is built with the listener and bottomBarUiState from that
                    // composition.
                    AndroidView(
                        factory = { context ->
                            ReactionsView(context, bottomBarUiState, listener = reactionListener)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp)
                    )
                }

                is ComposerState.TextInput, is ComposerState.GifInput, ComposerState.ImageInput -> {
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // The draft is seeded once from initialMessage, and only when the branch is
                    // entered in TextInput mode; because remember has no keys, later changes to
                    // initialMessage do not replace text the user has typed.
                    val messageComposer = remember {
                        mutableStateOf((bottomBarUiState.composerState as? ComposerState.TextInput)?.initialMessage ?: "")
                    }
                    // Set when the text icon is tapped, so that focus is requested once the
                    // TextField exists, which can be after a switch back from GIF or image mode.
                    val shouldFocusInput = remember {
                        mutableStateOf(false)
                    }
                    val coroutineScope = rememberCoroutineScope()

                    Column(
                        Modifier.fillMaxWidth()
                    ) {
                        IntercomDivider(Modifier.fillMaxWidth())

                        // The text field is composed only in TextInput mode, but the draft is kept
                        // in messageComposer while it is hidden.
                        if (bottomBarUiState.composerState is ComposerState.TextInput) {
                            val focusRequester = remember { FocusRequester() }
                            // The effect restarts whenever the flag changes; resetting the flag to
                            // false after requesting focus lets the next tap trigger focus again.
                            LaunchedEffect(shouldFocusInput.value) {
                                if (shouldFocusInput.value) {
                                    focusRequester.requestFocus()
                                    shouldFocusInput.value = false
                                }
                            }
                            // Each edit updates the local draft and then calls onTyping, so
                            // onTyping fires once per change, including deletions.
                            TextField(
                                value = messageComposer.value,
                                onValueChange = {
                                    messageComposer.value = it
                                    onTyping()
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester),
                                placeholder = {
                                    InputPlaceholder(bottomBarUiState)
                                },
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = Color.Transparent,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                ),
                            )
                        }
                        val iconSelectedColor = IntercomTheme.colorOnWhite
                        val iconUnselectedColor = MaterialTheme.colors.onSurface.copy(ICON_PICKER_DISABLED_ALPHA)
                        // Whitespace-only text such as "  " keeps the button disabled; the check
                        // reads the draft in every mode, so text typed earlier can enable sending
                        // from GIF or image mode.
                        val isSendButtonEnabled = messageComposer.value.isNotBlank()

                        // The mode pickers sit at the start of the row and the send button follows
                        // them.
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Row(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Tapping asks the caller to switch to TEXT and raises the focus
                                // flag read by the LaunchedEffect above.
                                Icon(
                                    painter = painterResource(R_2.drawable.intercom_ic_text_input),
                                    contentDescription = "Text input",
                                    modifier = Modifier
                                        .size(MEDIA_PICKER_ICON_SIZE_DP.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = rememberRipple(bounded = false),
                                            onClick = {
                                                onInputChange(ComposerInputType.TEXT)
                                                shouldFocusInput.value = true
                                            }
                                        ),
                                    tint = if (bottomBarUiState.composerState is ComposerState.TextInput) iconSelectedColor else iconUnselectedColor
                                )
                                // The keyboard hide is requested inline, and the switch to GIF is
                                // launched on the remembered scope, so it runs after the click
                                // handler returns.
                                Icon(
                                    painter = painterResource(R_2.drawable.intercom_ic_gif_input),
                                    contentDescription = "Gif picker",
                                    modifier = Modifier
                                        .size(MEDIA_PICKER_ICON_SIZE_DP.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = rememberRipple(bounded = false),
                                            onClick = {
                                                keyboardController?.hide()
                                                coroutineScope.launch {
                                                    onInputChange(ComposerInputType.GIF)
                                                }
                                            }
                                        ),
                                    tint = if (bottomBarUiState.composerState is ComposerState.GifInput) iconSelectedColor else iconUnselectedColor
                                )
                                // Selected URIs are passed straight to onMediaSelected;
                                // MediaPickerIcon draws the trigger with the same selected and
                                // unselected colors as the other icons.
                                MediaPickerButton(
                                    mediaColumnsCount = MEDIA_GRID_SPAN_COUNT,
                                    indication = rememberRipple(bounded = false),
                                    mediaTypeSupported = MediaType.ImageAndVideo,
                                    mediaSelectionCallback = onMediaSelected,
                                    mediaPickerButtonCTAStyle = MediaPickerButtonCTAStyle.TopBarButton,
                                    button = { MediaPickerIcon(bottomBarUiState, iconSelectedColor, iconUnselectedColor) }
                                )
                            }

                            // The draft is sent exactly as typed, without trimming, and then
                            // cleared; because the button is disabled for blank text, this button
                            // never sends an empty or whitespace-only message.
                            Button(
                                onClick = {
                                    onSendMessage(messageComposer.value)
                                    messageComposer.value = ""
                                },
                                enabled = isSendButtonEnabled,
                                colors = ButtonDefaults.textButtonColors(
                                    contentColor = iconSelectedColor
                                )
                            ) {
                                SendButtonContent(bottomBarUiState)
                            }
                        }

                        // The GIF grid appears below the picker row only in GifInput mode, and
                        // search query edits go out through onGifSearchQueryChange.
                        if (bottomBarUiState.composerState is ComposerState.GifInput) {
                            GifGrid(
                                modifier = Modifier.height(GIF_GRID_HEIGHT.dp),
                                gifs = bottomBarUiState.composerState.gifs,
                                onGifClick = onGifClick,
                                onGifSearchQueryChange = onGifSearchQueryChange
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * IDE preview that renders the GIF-mode preview content inside IntercomTheme.
 */
@IntercomPreviews
@Composable
private fun MessageComposerGifPreview() {
    IntercomTheme {
        ConversationBottomBarGifPreviewContent()
    }
}

/**
 * IDE preview that renders the default preview content inside IntercomTheme.
 */
@IntercomPreviews
@Composable
private fun MessageComposerPreview() {
    IntercomTheme {
        ConversationBottomBarPreviewContent()
    }
}
