/*
 * Adapts a FlowableEmitter into a plain Int callback that forwards each position as onNext.
 */
package com.lanvivan.reader.book.utils

import io.reactivex.FlowableEmitter

internal class PositionEmitter(
    private val emitter: FlowableEmitter<Int>
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        emitter.onNext(position)
    }
}
