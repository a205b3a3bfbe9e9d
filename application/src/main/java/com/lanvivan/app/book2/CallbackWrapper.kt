/*
 * Wraps a nullable no-argument callback as a function that does nothing when the callback is null.
 */
package com.lanvivan.app.book2

class CallbackWrapper(private val callback: (() -> Unit)?) : () -> Unit {
	override fun invoke() {
		callback?.invoke()
	}
}
