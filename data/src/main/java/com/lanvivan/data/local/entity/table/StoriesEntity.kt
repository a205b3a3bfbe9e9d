/*
 * Room row for one story screen: colours, optional image or video background, title and subtitle,
 * a button with text and link, read flag and locale.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity

@Entity
data class StoriesEntity(
    val uuid: String,
    val backgroundColor: String,
    val backgroundImageUrl: String?,
    val backgroundVideoUrl: String?,
    val contentImageUrl: String?,
    val durationSeconds: Int?,
    val layout: String,
    val readByUser: Boolean,
    val subTitle: String,
    val textColor: String,
    val thumbnailImageUrl: String?,
    val title: String,
    val buttonText: String,
    val buttonLink: String,
    val locale: String
)
