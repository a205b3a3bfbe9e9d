package com.lanvivan.app.views

/**
 * Marks a view's member that its analytics helpers read: an event name or the default object id.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class Analytics
