/*
 * Remote post whose annotation, book and creator may each be null.
 */
package com.lanvivan.data.remote.model

data class ShowcasePostModel(
    val uuid: String,
    val annotation: String?,
    val book: BookModel?,
    val creator: UserProfileModel?
)
