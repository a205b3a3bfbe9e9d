/*
 * Holds one remote library card: its reading state, timestamps, progress, position, episode fields
 * and an optional nested book. It meets SyncableModel through uuid, changesCount and isRemoved.
 * bookWithCard flips the card-holds-book shape into book-holds-card.
 */
package com.lanvivan.data.remote.model

data class LibraryCardModel(
        override val uuid: String,

        val state: String,

        val startedAt: Long,

        val accessedAt: Long,

        val finishedAt: Long,

        val progress: Int,

        val fragment: String?,

        val cfi: String?,

        val chapterUuid: String?,

        override val changesCount: Long,

        val `public`: Boolean,

        val sizeApprox: Long,

        val currentEpisodeUuid: String?,

        val currentEpisodePosition: Int?,

        val hasNewEpisodes: Boolean?,

        val previewFinishedAt: Long,

        val previewFinishedInCycle: String?,

        val book: BookModel? = null
) : SyncableModel {

    // The book carrying a copy of this card without its nested book
    val bookWithCard: BookModel
        get() {
            // The !! throws NullPointerException when book is null, which is the default, so read
            // this only on cards that came with their book.
            val book = this.book!!
            // Nulling book in the inner copy keeps the result one level deep rather than book,
            // card, book again.
            return book.copy(libraryCard = this.copy(book = null))
        }

    /**
     * Only STATE_REMOVED counts as removed; pending, reading and finished cards do not.
     */
    override val isRemoved: Boolean
        get() = state == LibraryCardModel.STATE_REMOVED

    data class Dto(
            val state: String,

            val progress: Int,

            val `public`: Boolean,

            val fragment: String,

            val cfi: String,

            val chapterUuid: String,

            val currentEpisodeUuid: String,

            val currentEpisodePosition: Int?
    )

    companion object {
        const val STATE_PENDING = "pending"
        const val STATE_READING = "reading"
        const val STATE_FINISHED = "finished"
        const val STATE_REMOVED = "removed"
    }
}
