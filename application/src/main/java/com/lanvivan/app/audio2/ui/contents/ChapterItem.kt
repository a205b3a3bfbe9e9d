package com.lanvivan.app.audio2.ui.contents

/**
 * Model object representing a single chapter item in the chapter list.
 *
 * @property index The sequential index of the chapter.
 * @property durationStr The formatted duration of the chapter.
 * @property isAvailable Indicates if the chapter is available.
 * @property isDownloadable Indicates if the chapter is available for download.
 * @property downloadSizeMB The download size of the chapter in megabytes.
 */
data class ChapterItem(
    val index: Int,
    val durationStr: String,
    val isAvailable: Boolean,
    val isDownloadable: Boolean,
    val downloadSizeMB: Long,
)
