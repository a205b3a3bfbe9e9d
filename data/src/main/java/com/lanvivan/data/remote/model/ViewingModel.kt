package com.lanvivan.data.remote.model

/** One viewed comic page; position is one-based. */
data class ViewingModel(
    val uuid: String,
    val viewedAt: Long,
    val position: Int,
    val comicbookUuid: String,
    val comicCardUuid: String?,
    val importUrn: String
) {
    class Request(val viewings: List<ViewingModel>)
}
