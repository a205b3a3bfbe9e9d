/*
 * Moves download-task events onto the thread of a given Looper. Each send method packs its tasks,
 * any progress and any error into a MessageObjectWrapper. It then posts a Message whose what field
 * is one of the action codes. On the looper thread, handleMessage unpacks the message and calls
 * the matching TaskStateListener method. Delivery is asynchronous and in posting order, and
 * listener is read only at delivery time, so a listener cleared in the meantime drops the event.
 */
package com.lanvivan.downloader.base.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.LongDef
import com.lanvivan.downloader.base.state.Progress
import com.lanvivan.downloader.base.task.TaskStateListener
import com.lanvivan.downloader.base.task.model.Task

class AndroidHandlerWrapper<T>(looper: Looper,override var listener: TaskStateListener<T>? = null) : IHandlerWrapper<T> {

    /**
     * handleMessage serves as the Handler.Callback, so no Handler subclass is needed.
     */
    private val handler = Handler(looper, this::handleMessage)

    private data class MessageObjectWrapper<T>(
        val listTask: List<Task<T>>,
        val progress: Progress? = null,
        val throwable: Throwable? = null
    )

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which is the base
     * no-op here.
     */
    private fun handleMessage(message: Message): Boolean {
        dispatchMessage(
            message.what.toLong(),
            message.obj as? MessageObjectWrapper<T>?
        )

        return false
    }

    private fun dispatchMessage(@DownloadingAction action: Long, objectWrapper: MessageObjectWrapper<T>?) {
        val task = objectWrapper?.listTask
        val progress = objectWrapper?.progress
        val error = objectWrapper?.throwable

        // Every branch except TASK_FINISH requires a wrapper with a task list and throws a
        // NullPointerException without one. Single-task events use the first element, and progress
        // or error must be present for their branches.
        when (action) {
            TASK_ADDED -> {
                listener?.onTasksAdded(task!!)
            }
            TASK_COMPLETED -> {
                listener?.onTaskCompleted(task!!.first())
            }
            TASK_STARTED -> {
                listener?.onTaskStarted(task!!.first())
            }
            TASK_PROGRESS -> {
                listener?.onTaskProgress(task!!.first(), progress!!)
            }
            TASK_ERROR -> {
                listener?.onTaskError(task!!.first(), error!!)
            }
            TASK_REMOVED -> {
                listener?.onTasksCancelled(task!!)
            }
            TASK_FINISH -> {
                listener?.onIdle()
            }
        }
    }

    private fun sendMessage(@DownloadingAction action: Long, obj : MessageObjectWrapper<T>? = null) {
        // The action code is narrowed to Int for Message.what; codes 0 to 6 fit unchanged.
        handler.obtainMessage(action.toInt(), obj).sendToTarget()
    }

    override fun sendTaskList(listTask: List<Task<T>>) {
        sendMessage(TASK_ADDED, MessageObjectWrapper(listTask))
    }

    override fun sendProgress(task: Task<T>, progress: Progress) {
        sendMessage(TASK_PROGRESS, MessageObjectWrapper(listOf(task), progress))
    }

    /**
     * Posts TASK_STARTED, which reaches the listener as onTaskStarted.
     */
    override fun sendTask(task: Task<T>) {
        sendMessage(TASK_STARTED, MessageObjectWrapper(listOf(task)))

    }

    /**
     * Posts TASK_REMOVED, which reaches the listener as onTasksCancelled with the whole list.
     */
    override fun sendTaskListUpdate(listTask: List<Task<T>>) {
        sendMessage(TASK_REMOVED, MessageObjectWrapper(listTask))
    }

    override fun sendFinish() {
        sendMessage(TASK_FINISH)
    }

    override fun sendError(task: Task<T>, throwable: Throwable) {
        sendMessage(TASK_ERROR, MessageObjectWrapper(listOf(task),throwable = throwable))
    }

    /**
     * Posts TASK_COMPLETED, which reaches the listener as onTaskCompleted.
     */
    override fun sendTaskStarted(task: Task<T>) {
        sendMessage(TASK_COMPLETED, MessageObjectWrapper(listOf(task)))
    }

    companion object {
        const val TASK_COMPLETED = 0L
        const val TASK_ADDED = 1L
        const val TASK_ERROR = 2L
        const val TASK_REMOVED = 5L

        const val TASK_PROGRESS = 3L
        const val TASK_STARTED = 4L
        const val TASK_FINISH = 6L

        /**
         * Lets lint restrict DownloadingAction parameters to these codes. With source retention,
         * the annotation is absent at runtime.
         */
        @LongDef(
            TASK_COMPLETED,
            TASK_ADDED,
            TASK_ERROR,
            TASK_PROGRESS,
            TASK_STARTED,
            TASK_REMOVED,
            TASK_FINISH
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class DownloadingAction
    }


}
