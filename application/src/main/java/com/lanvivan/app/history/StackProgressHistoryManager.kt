/*
 * Keeps back and forward history as two stacks. put records a position and drops forward history,
 * and each move pushes the current position onto the opposite stack.
 */
package com.lanvivan.app.history

import java.util.LinkedList

open class StackProgressHistoryManager<P> : ProgressHistoryManager<P> {

    private val previousStack: LinkedList<P> = LinkedList()
    private val nextStack: LinkedList<P> = LinkedList()

    private val hasNext: Boolean
        get() = !nextStack.isEmpty()

    private val hasPrevious: Boolean
        get() = !previousStack.isEmpty()

    override fun getHistoryInfo(): ProgressHistoryManager.ProgressHistoryInfo {
        return ProgressHistoryManager.ProgressHistoryInfo(
            hasPrevious,
            hasNext
        )
    }

    /**
     * With no previous entry, this returns null and leaves both stacks unchanged. After put(1),
     * goBack(2) returns 1 and makes 2 the next entry.
     */
    override fun goBack(progress: P): P? {
        return previousStack.poll()?.also {
            nextStack.push(progress)
        }
    }

    override fun goForward(progress: P): P? {
        return nextStack.poll()?.also {
            previousStack.push(progress)
        }
    }

    override fun clear() {
        previousStack.clear()
        nextStack.clear()
    }

    override fun put(progress: P) {
        previousStack.push(progress)
        nextStack.clear()
    }
}
