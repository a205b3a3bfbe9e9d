/*
 * Turns each playlist into the book's total duration, formatted by the view model; a null playlist
 * emits an empty string.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.domain.model.Audio2Playlist

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelDurationCollector(
    private val downstream: FlowCollector<String>,
    private val viewModel: Player2ViewModel
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // A value that is not a playlist throws on this cast; seconds become milliseconds, so 3600 s
    // reaches formatPosition as 3,600,000 ms.
    val it: Audio2Playlist? = value as Audio2Playlist?
    downstream.emit(if (it != null) viewModel.formatPosition(it.bookDurationSec * 1000) else "")
  }
}
