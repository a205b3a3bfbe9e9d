/*
 * Builds fixed-size thread pools whose threads are named from a caller-given prefix and run as
 * non-daemon, normal-priority threads. newExecutor passes the same count as core and maximum size,
 * so the pool never grows past threadCount and extra tasks wait in the given queue; each
 * ThreadFactoryImpl keeps its own naming counters.
 */
package com.lanvivan.downloader.base.utils

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object ExecutorsFactory {

    /**
     * Core threads are kept once started; if workingQueue is bounded and full while all threads
     * are busy, the executor's rejection handler runs.
     */
    fun newExecutor(
        threadCount: Int,
        workingQueue: BlockingQueue<Runnable>,
        prefixPoolName: String
    ): ThreadPoolExecutor = ThreadPoolExecutor(
        /* corePoolSize = */ threadCount,
        /* maximumPoolSize = */ threadCount,
        /* keepAliveTime = */ 0,
        /* unit = */ TimeUnit.MILLISECONDS,
        /* workQueue = */ workingQueue,
        /* threadFactory = */ ThreadFactoryImpl(prefixPoolName)
    )

    private class ThreadFactoryImpl(prefix: String) :
        ThreadFactory {

        private val group: ThreadGroup = Thread.currentThread().threadGroup
        private val threadNumber = AtomicInteger(1)
        private val poolNumber = AtomicInteger(1)
        private val poolPrefix: String = "$prefix-downloader-pool"


        // Both counters start at 1, so with prefix "io" the first thread is named
        // "io-downloader-pool-1-thread-1".
        private fun nextThreadName(): String {
            return poolPrefix + "-" + poolNumber.getAndIncrement().toString() + "-thread-" + threadNumber.getAndIncrement().toString()
        }

        override fun newThread(runnable: Runnable): Thread {
            return Thread(
                /* group = */ group,
                /* target = */ runnable,
                /* name = */ nextThreadName(),
                /* stackSize = */ 0
            ).apply {
                // A new thread inherits daemon status and priority from the thread that creates
                // it, so both are reset here.
                if (isDaemon) {
                    isDaemon = false
                }
                if (priority != Thread.NORM_PRIORITY) {
                    priority = Thread.NORM_PRIORITY
                }
            }
        }


    }
}
