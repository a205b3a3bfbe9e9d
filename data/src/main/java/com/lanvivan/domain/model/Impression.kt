/*
 * Impression record tying a creator's content to one resource, with like and comment counters
 * exposed through shared interfaces.
 */
package com.lanvivan.domain.model

import java.io.Serializable
import java.util.Date

data class Impression(
        override val uuid: String,
        val content: String?,
        val createdAt: Date,
        override val isLiked: Boolean,
        override val likesCount: Int,
        override val likerAvatarUrls: List<*> = emptyList<Any>(),
        override val commentsCount: Int,
        val isUnsynced: Boolean,
        val creator: UserProfile,
        val resource: ImpressionResource,
        val emotions: List<*>)
    : IResource, Likable, Commentable, Shareable, Reportable, Serializable, CopyableWithChanges<Impression> {

    /**
     * Returns a copy carrying the new resource only if value is an ImpressionResource with a
     * matching uuid and the same runtime class; any other value yields null.
     */
    override fun copyWithChanges(value: Any): Impression? =
            (value as? ImpressionResource)
                    ?.takeIf {
                        resource.uuid == it.uuid
                            && resource::class.java == it::class.java
                    }
                    ?.let { copy(resource = it) }
}
