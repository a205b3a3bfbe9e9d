/*
 * Holds a label decoded by Gson from the kind and title keys, with the known kind values kept as
 * string constants.
 */
package com.lanvivan.data.local.entity

import com.google.gson.annotations.SerializedName

data class LabelEntity(
        @SerializedName("kind")
        @Kind
        val kind: String,
        @SerializedName("title")
        val title: String) {

    companion object {
        const val STANDARD = "standard"
        const val AUDIO = "audio"
        const val LIMITED_AUDIO = "limited_audio"
        const val PREMIUM = "premium"
        const val FREE = "free"
        const val PRIVATE = "private"
        const val USER_UPLOAD = "user_upload"
        const val SELF_UPLOAD = "self_upload"

        /**
         * Kind is kept only in source, so the marker on kind is absent at runtime and Gson cannot
         * see it.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Kind
    }
}
