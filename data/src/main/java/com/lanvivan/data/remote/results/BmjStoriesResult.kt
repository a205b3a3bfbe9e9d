/*
 * Describes one story item parsed from JSON, with each property bound to the snake_case key in its
 * SerializedName annotation. Unlike the other result classes here, it does not extend Result.
 */
package com.lanvivan.data.remote.results

import com.google.gson.annotations.SerializedName

/**
 * Colors, layout, titles, thumbnail url and read state are declared non-null, while background
 * image or video url, content image, duration and button may be absent and default to null.
 */
data class BmjStoriesResult(
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("background_color")
        val backgroundColor: String,
        @SerializedName("background_image_url")
        val backgroundImageUrl: String? = null,
        @SerializedName("background_video_url")
        val backgroundVideoUrl: String? = null,
        @SerializedName("content_image_url")
        val contentImageUrl: String? = null, // nullable
        @SerializedName("duration_seconds")
        val durationSeconds: Int? = null,
        @SerializedName("layout")
        val layout: String,
        @SerializedName("read_by_user")
        val readByUser: Boolean,
        @SerializedName("sub_title")
        val subTitle: String,
        @SerializedName("text_color")
        val textColor: String,
        @SerializedName("thumbnail_image_url")
        val thumbnailImageUrl: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("button")
        val button: BmjStoriesButton? = null // nullable
)
