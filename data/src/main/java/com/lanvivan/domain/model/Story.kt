/*
 * Serializable, shareable story card holding header, description, footer and user fields, most of
 * them colours, titles or urls.
 */
package com.lanvivan.domain.model

import java.io.Serializable

/**
 * uuid defaults to id, but copy(id = "x") keeps the old uuid, because copy reuses the current uuid
 * value rather than the default.
 */
data class Story(val id: String,
                 val language: String,
                 val imageUrl: String?,
                 val headerColor: String?,
                 val headerTitle: String?,
                 val headerSubtitle: String?,
                 val descriptionColor: String,
                 val descriptionTitle: String,
                 val descriptionSubtitle: String,
                 val footerTitle: String?,
                 val footerSubtitle: String?,
                 val month: Int?,
                 val topReaderPercentile: Int?,
                 val emoji: List<String>?,
                 val userHead: String,
                 val userHeadColor: String,
                 val userpicUrl: String,
                 val buttonText: String?,
                 val backgroundColor: String?,
                 override val uuid: String = id) : Serializable, Shareable
