/*
 * Describes a user's public profile as a Result subtype, so it can be passed wherever a Result is
 * expected. Login and name may be null. Library cards are counted in total and separately as
 * finished, now reading and read later, and the avatar is exposed only as a plain URL string.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.data.remote.results.Result

/**
 * Every parameter except gender has a default, so gender must always be passed; it is a non-null
 * Char, unlike the nullable String gender in UserProfileModel.
 */
class UserPublicModelApi4(val id: Long = 0,
                          val login: String?=null,
                          val name: String?=null,
                          val libraryCardsCount: Int = 0,
                          val followingBookshelvesCount: Int = 0,
                          val backgroundColorHex: String? = null,
                          val followingSeriesCount: Int = 0,

                          val finishedLibraryCardsCount: Int = 0,
                          val nowReadingLibraryCardsCount: Int = 0,
                          val readLaterLibraryCardsCount: Int = 0,
                          val userAuthorsCount: Int = 0,
                          val markersCount: Int = 0,
                          val followersCount: Int = 0,
                          val followingCount: Int = 0,
                          val impressionsCount: Int = 0,
                          val avatarUrl: String? = null,
                          val gender: Char,
                          val following: Boolean = false,
                          val email: String? = null,
                          val about: String? = null,
                          val site: String? = null,
                          val facebook: String? = null,
                          val vk: String? = null): Result()
