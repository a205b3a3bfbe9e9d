/*
 * Holds a quote with its text, comment, colour and like and comment counts, tied to an optional
 * creator, book and serial, and fills the members its supertypes declare.
 */
package com.lanvivan.data.remote.model

data class QuoteModel(
    override val uuid: String,
    val content: String,
    val comment: String?,
    val state: String?,
    override val createdAt: Long,
    val likesCount: Int,
    val liked: Boolean,
    val likerUsers: List<UserProfileModel>,
    val commentsCount: Int,
    val color: Int,
    val cfi: String?,
    val permanentHidden: Boolean,
    val progress: Int?,
    override val changesCount: Long,
    override val creator: UserProfileModel?,
    val book: BookModel?,
    val serial: BookModel?

) : ResourceModel(), SyncableModel {

    companion object {
        const val STATE_REMOVED = "removed"
    }

    data class Dto(
        val content: String,
        val comment: String?,
        val cfi: String,
        val color: Int,
        val isHidden: Boolean,
        val progress: Int?
    )

    /**
     * A null or any other state counts as not removed.
     */
    override val isRemoved get() = state == STATE_REMOVED

    /**
     * Pairs a total quote count with at most one quote.
     */
    data class Group(
        val allQuotesCount: Int,
        val quote: QuoteModel?
    )
}
