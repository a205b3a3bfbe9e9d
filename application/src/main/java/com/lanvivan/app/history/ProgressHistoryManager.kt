/*
 * Contract for back and forward navigation over positions of type P, plus availability flags.
 */
package com.lanvivan.app.history

interface ProgressHistoryManager<P> {

    fun getHistoryInfo(): ProgressHistoryInfo
    fun goBack(progress: P): P?
    fun goForward(progress: P): P?
    fun clear()
    fun put(progress: P)

    data class ProgressHistoryInfo(
        val hasPrevious: Boolean,
        val hasNext: Boolean
    )
}
