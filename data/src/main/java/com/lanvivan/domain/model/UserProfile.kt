/*
 * Models a user profile that Gson fills from the JSON keys given by @SerializedName. Its nested
 * Counters, Info and SocialNetworks classes are all Serializable, so the whole object graph can go
 * through Java serialization. Read-only computed properties derive display values from the stored
 * fields, and SocialNetworks maps a SocialNetworkType to a stored link.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.model.auth.SocialNetworkType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserProfile(
    @SerializedName("id") val id: Long,
    @SerializedName("anonym") val anonym: Boolean,
    @SerializedName("login") val login: String,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    // Not part of the serialized profile
    val backgroundColorHex: String? = null,
    @SerializedName("is_following") val isFollowing: Boolean,
    @SerializedName("gender") val gender: Gender,
    @SerializedName("info") val info: Info,
    @SerializedName("counters") val counters: Counters,
    @SerializedName("social_networks") val socialNetworks: SocialNetworks,
    @SerializedName("has_unread_notifications") val hasUnreadNotifications: Boolean,
    @SerializedName("company_subscription") val companySubscription: String? = null
) : Serializable {

    val displayName: String
        get() = name ?: "@$login"

    val isMale: Boolean
        get() = gender == Gender.MALE

    /**
     * True only when companySubscription exactly equals the fixed string; null, which is also the
     * default, gives false.
     */
    val isPartnerCompanySubscription: Boolean
        get() = "GrupoSalinas::Mexico" == companySubscription

    enum class Gender {
        MALE, FEMALE
    }

    /**
     * Every count is a non-null Int, and two properties have names that differ from their JSON
     * keys: authors_count and new_followings_count.
     */
    data class Counters(
        @SerializedName("following_count") val followingCount: Int,
        @SerializedName("followers_count") val followersCount: Int,
        @SerializedName("following_bookshelves_count") val followingBookshelvesCount: Int,
        @SerializedName("following_series_count") val followingSeriesCount: Int,
        @SerializedName("now_reading_library_cards_count") val nowReadingLibraryCardsCount: Int,
        @SerializedName("read_later_library_cards_count") val readLaterLibraryCardsCount: Int,
        @SerializedName("finished_library_cards_count") val finishedLibraryCardsCount: Int,
        @SerializedName("library_cards_count") val libraryCardsCount: Int,
        @SerializedName("quotes_count") val quotesCount: Int,
        @SerializedName("impressions_count") val impressionsCount: Int,
        @SerializedName("bookshelves_count") val bookshelvesCount: Int,
        @SerializedName("new_series_count") val newSeriesCount: Int,
        @SerializedName("authors_count") val userAuthorsCount: Int,
        @SerializedName("new_followings_count") val newFollowingCount: Int
    ) : Serializable

    data class Info(
        @SerializedName("email") val email: String?,
        @SerializedName("email_verified") val emailVerified: Boolean,
        @SerializedName("about") val about: String?,
        @SerializedName("site") val site: String?
    ) : Serializable

    data class SocialNetworks(
        @SerializedName("facebook") val facebook: String?,
        @SerializedName("vk") val vk: String? = null
    ) : Serializable {

        /**
         * The when has no else branch, so a new SocialNetworkType entry will not compile until it
         * is mapped here; only FACEBOOK returns a stored link, and vk is never read.
         */
        fun getLink(type: SocialNetworkType): String? = when (type) {
            SocialNetworkType.FACEBOOK -> facebook
            SocialNetworkType.GOOGLE,
            SocialNetworkType.APPLE,
            SocialNetworkType.YETTEL_BULGARIA,
            SocialNetworkType.SOCIAL_YETTEL_HUNGARY,
            SocialNetworkType.SOCIAL_MTN_GHANA -> null
        }

        /**
         * So this is false for every type but FACEBOOK, and false for FACEBOOK too whenever
         * facebook is null.
         */
        fun hasLink(type: SocialNetworkType): Boolean = getLink(type) != null
    }
}
