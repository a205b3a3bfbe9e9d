/*
 * Holds a list of stories as a Result, and each nested StoryModel describes one story's texts,
 * colors and images.
 */
package com.lanvivan.data.remote.results

data class StoriesModel (
    val stories: List<StoryModel>
): Result() {
    /**
     * Nullable fields may be missing for a story, while id, texts, colors, userHead and userpicUrl
     * must be non-null.
     */
    data class StoryModel(
        val id: String,
        val imageUrl: String?,
        val language: String,
        val emoji: List<String>?,
        val textHead: String,
        val textBody: String,
        val month: Int?,
        val topReaderPercentile: Int?,
        val titleHead: String?,
        val titleBody: String?,
        val footerHead: String?,
        val footerBody: String?,
        val titleColor: String,
        val textColor: String,
        val userHead: String,
        val userHeadColor: String,
        val userpicUrl: String,
        val buttonText: String?,
        val backgroundColor: String?
    )
}
