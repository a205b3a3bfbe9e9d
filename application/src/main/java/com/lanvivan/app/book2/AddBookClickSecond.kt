/*
 * Runs onAdded when invoked; with a null callback the call has no effect.
 */
package com.lanvivan.app.book2

internal class AddBookClickSecond(
    private val onAdded: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        onAdded?.invoke()
    }
}
