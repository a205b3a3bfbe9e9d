/*
 * Wraps a no-argument action so invoking the object runs it.
 */
package com.lanvivan.reader.book

class ActionInvoker(private val action: () -> Unit) : () -> Unit {

    override fun invoke() = action()
}
