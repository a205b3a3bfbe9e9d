/*
 * Serializable set of download notification texts, each of which defaults to an empty string.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class DownloadNotification(
        val contentTitle: String = "",
        val contentText: String = "",
        val tickerText: String = ""
) : Serializable
