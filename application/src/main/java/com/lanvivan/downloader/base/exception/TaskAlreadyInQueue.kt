/*
 * Internal exception with no message or cause, outside the DownloaderException hierarchy.
 */
package com.lanvivan.downloader.base.exception

internal class TaskAlreadyInQueue : Exception()
