package com.lanvivan.downloader.base.notification

/**
 * Progress and default content are never null; the other states may return null.
 */
interface INotificationContentProvider<T> {
    fun getErrorContent(): NotificationContent?

    fun getProgressContent(completedTasks: Set<T>, allTasks: Set<T>): NotificationContent
    fun getCompletedContent(completedTasks: Set<T>): NotificationContent?
    fun getFinishedContent(): NotificationContent?
    fun getDefaultContent(): NotificationContent
}
