/*
 * Describes a user profile as received from the remote side: identity, display fields, per-user
 * counts, avatar, contact details and social links. Every constructor parameter except login has a
 * default, so a profile can be built from a login alone. Counters is a separate nested holder for
 * per-user tallies and is not referenced by the profile's own fields.
 */
package com.lanvivan.data.remote.model

class UserProfileModel(val id: Long = 0,
                       val anonym: Boolean = false,
                       val login: String,
                       val name: String? = null,
                       val libraryCardsCount: Int = 0,
                       val bookshelvesCount: Int = 0,
                       val backgroundColorHex: String? = null,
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
                       val companySubscription: String? = null) {

    companion object {
        /**
         * These are Char constants while the gender field is a nullable String, so comparing them
         * needs a conversion between the two types.
         */
        const val MALE = 'm'
        const val FEMALE = 'f'
    }

    /**
     * Holds per-user totals; unless given, some defaults to 5 and updatedBookshelves defaults to
     * 1, and updatedBookshelves may also be set to null.
     */
    class Counters(val finished: Int,
                   val reading: Int,
                   val readLater: Int,
                   val total: Int,
                   val quotes: Int,
                   val impressions: Int,
                   val bookshelves: Int,
                   val followingBookshelves: Int,
                   val followingSeries: Int,
                   val updatedSeries: Int,
                   val userAuthors: Int,
                   val some: Int = 5,
                   val updatedBookshelves: Int? = 1)
}
