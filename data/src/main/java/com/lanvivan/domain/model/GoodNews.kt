/*
 * A link mapped by Gson, whose flag comes from content_exist and defaults to false; empty() always
 * returns one shared instance.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GoodNews(
    @SerializedName("url") val url: String,
    @SerializedName("content_exist") val isContentExist: Boolean = false
) : Serializable {

    override fun toString(): String =
        "GoodNews(url=$url, html.exists=$isContentExist)"

    companion object {
        private val EMPTY = GoodNews("")
        const val QUERY_KEY_SPECIAL = "special"

        fun empty() = EMPTY
    }
}
