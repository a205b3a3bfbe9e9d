/*
 * Converts each upstream number to a float and emits the nearest speed view state.
 */
package com.lanvivan.app.audio2.ui

import kotlinx.coroutines.flow.FlowCollector

internal class Player2ViewModelSpeedCollector(
    private val downstream: FlowCollector<SpeedViewState>
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // A value that is not a Number, including null, throws ClassCastException here.
    val it: Number = value as Number
    downstream.emit(SpeedViewState.findNearest(it.toFloat()))
  }
}
