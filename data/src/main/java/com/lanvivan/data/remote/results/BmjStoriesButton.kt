/*
 * Holds button data that Gson fills from the JSON keys "text" and "link"; the text may be missing,
 * and the class does not extend Result.
 */
package com.lanvivan.data.remote.results

import com.google.gson.annotations.SerializedName

data class BmjStoriesButton(
        @SerializedName("text")
        val buttonText: String? = null,
        @SerializedName("link")
        val buttonLink: String
)
