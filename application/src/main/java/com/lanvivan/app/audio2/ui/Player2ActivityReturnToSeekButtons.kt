package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.delay

internal class Player2ActivityReturnToSeekButtons(
    private val playerActivity: Player2Activity,
) : suspend () -> Unit {

    // After five seconds the regular seek buttons are shown again.
    override suspend fun invoke() {
        delay(5000L)
        // Cancelling the coroutine during the delay leaves the replacement buttons shown.
        playerActivity.setSeekButtonsReplaced(false)
    }
}
