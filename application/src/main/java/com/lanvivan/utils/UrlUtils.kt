package com.lanvivan.utils

import android.net.Uri
import com.lanvivan.utils.DeeplinkUtils.DeeplinkType

/**
 * Tells the app's own links apart: deep links use the app's scheme with the deep link type as their
 * authority (lanvivan://book?uuid=...), web links are http(s) on the service's sites or their
 * subdomains.
 */
object UrlUtils {
    const val DEEPLINK_SCHEME = "lanvivan"
    private val WEB_HOSTS = listOf("reader.example", "reading.example")

    fun isLanvivanDeeplink(uri: Uri): Boolean = uri.scheme.equals(DEEPLINK_SCHEME, ignoreCase = true)

    fun isLanvivanDeeplink(url: String): Boolean = isLanvivanDeeplink(Uri.parse(url))

    fun isLanvivanWebUrl(uri: Uri): Boolean {
        val host = uri.host?.lowercase() ?: return false
        return (uri.scheme == "http" || uri.scheme == "https") && WEB_HOSTS.any { host == it || host.endsWith(".$it") }
    }

    fun isLanvivanWebUrl(url: String): Boolean = isLanvivanWebUrl(Uri.parse(url))
}

/** The value of the link's first query parameter, or null when it has none. */
fun Uri.firstQueryParameterOrNull(): String? = queryParameterNames.firstOrNull()?.let { getQueryParameter(it) }

/** A book link names its book by book_uuid, or else by uuid. */
fun Uri.getBookUuid(): String? =
    getQueryParameter(DeeplinkType.Book.SPECIFIC_UUID_PARAM_NAME) ?: getQueryParameter(DeeplinkType.Book.UUID_PARAM_NAME)
