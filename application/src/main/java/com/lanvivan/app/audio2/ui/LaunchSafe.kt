package com.lanvivan.app.audio2.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Launches the specified block, passing any error it throws to the view model's error handler. */
private fun Player2ViewModel.launchSafe(block: suspend () -> Unit) =
    viewModelScope.launch {
        // After handleError the coroutine completes normally, so the error never reaches
        // viewModelScope.
        try {
            block()
        } catch (error: Throwable) {
            sendError2(error)
        }
    }
