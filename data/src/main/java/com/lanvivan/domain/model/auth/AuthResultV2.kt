/*
 * Holds an authentication outcome: a token value and secret, the user's profile, and an optional
 * source. The profile carries counters, an optional avatar image and optional social links, and
 * the companions offer gender codes and source values.
 */
package com.lanvivan.domain.model.auth

import java.io.Serializable

class AuthResultV2(
    val token: Token,
    val user: UserProfileModel,
    val source: String?
) {
    class Token(
        val value: String,
        val secret: String
    )

    /**
     * Every field but login has a default, so login is the only argument that must be given.
     */
    class UserProfileModel(
        val id: Long = 0,
        val anonym: Boolean = false,
        val login: String,
        val name: String? = null,
        val libraryCardsCount: Int = 0,
        val bookshelvesCount: Int = 0,
        val followingsCount: Int = 0,
        val followersCount: Int = 0,
        val followingSeriesCount: Int = 0,
        val avatar: ImageModel? = null,
        val gender: String? = null,
        val following: Boolean = false,
        val email: String? = null,
        val emailVerified: Boolean = false,
        val about: String? = null,
        val site: String? = null,
        val facebook: String? = null,
        val vk: String? = null,
        val companySubscription: String? = null
    ) {
        /**
         * This is the only nested type here that implements Serializable; small and large have no
         * defaults.
         */
        data class ImageModel(
            val small: String?,
            val large: String?,
            val placeholder: String? = null,
            val ratio: Double? = null,
            val backgroundColorHex: String? = null
        ): Serializable

        class Counters(
            val finished: Int,
            val reading: Int,
            val readLater: Int,
            val total: Int,
            val quotes: Int,
            val impressions: Int,
            val bookshelves: Int,
            val followingBookshelves: Int,
            val followingSeries: Int,
            val updatedSeries: Int
        )

        companion object {
            /**
             * MALE and FEMALE are Chars while gender is a String?, so comparing them needs a
             * conversion.
             */
            const val MALE = 'm'
            const val FEMALE = 'f'
        }
    }

    companion object {
        /**
         * These are candidate values for source, which may also be null.
         */
        const val SOURCE_LOGIN = "login"
        const val SOURCE_EMAIL = "email"
    }
}
