/*
 * Contract for supplying notification content for each download state. Nullable results let error,
 * completed and finished states have no content, while progress and default content must always be
 * given.
 */
package com.lanvivan.downloader.base.notification

import com.lanvivan.downloader.base.task.model.Task

interface INotificationContentProvider<T> {
    fun getErrorContent(): NotificationContent?

    fun getProgressContent(completedTasks: Set<Task<T>>, allTasks: Set<Task<T>>): NotificationContent
    fun getCompletedContent(completedTasks: Set<Task<T>>): NotificationContent?
    fun getFinishedContent(): NotificationContent?
    fun getDefaultContent(): NotificationContent
}
