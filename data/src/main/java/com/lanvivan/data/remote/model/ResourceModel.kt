package com.lanvivan.data.remote.model

/** A resource that a feed story can show, with who made it and when. */
abstract class ResourceModel {
    abstract val createdAt: Long?
    abstract val creator: UserProfileModel?
}
