/*
 * Fixed ids for the downloader's error and finished notifications.
 */
package com.lanvivan.downloader.common

const val SERVICE_2_ERROR_NOTIFICATION_ID = 1000
const val SERVICE_2_FINISHED_NOTIFICATION_ID = 1001
