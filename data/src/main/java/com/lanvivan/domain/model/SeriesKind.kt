package com.lanvivan.domain.model

/**
 * The kind of content a series holds, as the server names it in the series' kinds.
 */
enum class SeriesKind(val value: String) {
    TEXT("text"),
    AUDIO("audio"),
    PODCAST("podcast")
}
