/*
 * Holds a bookshelf as received from the remote side, as a ResourceModel subtype that overrides
 * creator and createdAt. Its state is kept as a raw nullable string, to be compared with the
 * constants in the companion object.
 */
package com.lanvivan.data.remote.model

/**
 * External representation of a bookshelf.
 *
 * Bookshelf can be in two states: hidden and published.
 */
data class BookshelfModel(

        val uuid: String,
        val title: String,
        val annotation: String?,
        val cover: ImageModel?,

        val followersCount: Int,

        val booksCount: Int,

        val postsCount: Int,

        val following: Boolean,
        val editable: Boolean,

        val lastDocumentAt: Long,

        val topicObjects: List<TopicModel>?,

        val state: String?,

        override val creator: UserProfileModel?,

        val authors: List<AuthorModel>?,

        val notificationsEnabled: Boolean,

        val hasNewPosts: Boolean,

        override val createdAt: Long?,

        val resourceCreators: List<ResourceCreatorsModel>?

) : ResourceModel() {
    /**
     * Known values of state; because state is nullable free text, a shelf may match neither.
     */
    companion object {
        const val STATE_HIDDEN = "hidden"
        const val STATE_PUBLISHED = "published"
    }

    /**
     * Pairs a list of authors with the role they share on this shelf, as listed in
     * resourceCreators.
     */
    data class ResourceCreatorsModel(
            val creators: List<AuthorModel>,
            val role: AuthorRoleModel)
}
