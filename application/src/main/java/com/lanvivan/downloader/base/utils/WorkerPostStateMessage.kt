package com.lanvivan.downloader.base.utils

/**
 * Describes the illegal state of [Worker] met when posting.
 */
internal class WorkerPostStateMessage(private val worker: Worker) : () -> String {

    /**
     * handlerThread must be set before this runs, or the !! throws NullPointerException.
     */
    override fun invoke() =
        "post(): Illegal state, handler isNull = ${worker.handler == null}, thread isAlive = ${worker.handlerThread!!.isAlive}"
}
