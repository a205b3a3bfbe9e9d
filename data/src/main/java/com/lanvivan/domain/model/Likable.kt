/*
 * Contract exposing like state, count and liker avatars so shared like handling can work on any
 * model.
 */
package com.lanvivan.domain.model

interface Likable {

    val uuid: String

    val isLiked: Boolean

    val likesCount: Int

    val likerAvatarUrls: List<*>
}
