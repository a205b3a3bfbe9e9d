/*
 * Holds a popular search's title and url, plus an optional deep link.
 */
package com.lanvivan.domain.model

data class PopularSearchQuery(val title: String, val url: String, val deepLink: String?)
