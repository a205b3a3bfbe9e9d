/*
 * Returns the first task of a list, throwing NoSuchElementException when the list is empty.
 */
package com.lanvivan.downloader

import com.lanvivan.downloader.base.task.model.Task

internal object AddTaskFirst : (List<Task<*>>) -> Task<*> {

    override fun invoke(tasks: List<Task<*>>): Task<*> = tasks.first()
}
