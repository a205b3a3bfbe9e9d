/*
 * Answers profile and library-language queries by calling suppliers handed in once through
 * initialize(), so it keeps no profile of its own. initialize() must run before any other member,
 * because reading an unset lateinit supplier throws UninitializedPropertyAccessException. Language
 * queries fall back to English when their supplier yields null, while getProfile() throws
 * IllegalStateException instead. updateCounters() reads the profile's three following counts,
 * shifts one of them and passes all three to the supplied action wrapped in Counters.
 */
package com.lanvivan.domain.utils

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.LibraryLanguage
import com.lanvivan.domain.model.UserProfile
import java.util.Locale

object ProfileInfoManager {

    /** The object itself, as its callers reach it. */
    val instance: ProfileInfoManager get() = this


    private lateinit var getProfileFunc: () -> UserProfile?
    private lateinit var getLibraryLanguageFunc: () -> LibraryLanguage?
    private lateinit var updateCountersAction: (Counters) -> Unit

    /**
     * Read-only set of following counts passed to the update action; updateCounters always fills
     * every Kind.
     */
    class Counters(private val map: Map<Kind, Int>) {
        /**
         * The non-null assertion throws NullPointerException if the map lacks this kind.
         */
        fun getCount(kind: Kind): Int =
            map[kind]!!

        enum class Kind {
            FOLLOWING_USERS, FOLLOWING_BOOKSHELVES, FOLLOWING_SERIES
        }
    }

    /**
     * The name comes from Locale.ENGLISH.displayName, rendered in the default display locale; the
     * code is "en".
     */
    private val defaultLanguage = with(Locale.ENGLISH) { LibraryLanguage(displayName, language) }

    fun getLanguageCode(): String = getLibraryLanguage().code

    fun getLanguageName(): String = getLibraryLanguage().name

    /**
     * Falls back to English on a null supplier result, so getLanguageCode and getLanguageName
     * never see null.
     */
    fun getLibraryLanguage(): LibraryLanguage = getLibraryLanguageFunc() ?: defaultLanguage

    fun isMyLanguage(anotherLangCode: String?): Boolean {
        // A null or empty code returns false, with a warning logged only when WARNING reaches
        // Logger.minPriority.
        return if (anotherLangCode.isNullOrEmpty()) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "ProfileInfoManager",
                    "isMyLanguage(): anotherLangCode == '$anotherLangCode'",
                    null
                )
            }
            false
        } else {
            // An exact, case-sensitive match, so "EN" against a current code of "en" gives false.
            anotherLangCode == getLanguageCode()
        }
    }

    /**
     * Throws IllegalStateException on a null supplier result; getProfileOrNull returns that null
     * instead.
     */
    fun getProfile(): UserProfile =
        getProfileFunc() ?: throw IllegalStateException("open session before getting profile")

    fun getProfileOrNull(): UserProfile? = getProfileFunc()

    /**
     * Compares by login; a null argument gives false, but a missing current profile throws through
     * getProfile.
     */
    fun isMe(anotherUser: UserProfile?): Boolean {
        return if (anotherUser == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "ProfileInfoManager", "isMe(): anotherUser is null", null)
            }
            false
        }
        else getProfile().login == anotherUser.login
    }

    /**
     * Like isMe, but yields null rather than throwing when there is no current profile; a null
     * argument still gives false.
     */
    fun isMeNullable(anotherUser: UserProfile?): Boolean? {
        return if (anotherUser == null) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "ProfileInfoManager", "isMe(): anotherUser is null", null)
            }
            false
        }
        else getProfileFunc()?.let { it.login == anotherUser.login }
            ?: null.also {
                // Reached only when the profile supplier returns null, since the let result is
                // never null.
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ProfileInfoManager", "isMu(): currentUser is null", null)
                }
            }
    }

    /**
     * Calling again replaces all three suppliers.
     */
    fun initialize(
        getProfileFunc: () -> UserProfile?,
        getLibraryLanguageFunc: () -> LibraryLanguage?,
        updateCountersAction: (Counters) -> Unit
    ) {
        this.getProfileFunc = getProfileFunc
        this.getLibraryLanguageFunc = getLibraryLanguageFunc
        this.updateCountersAction = updateCountersAction
    }

    /**
     * Only the chosen kind moves by amount, clamped at zero: followingCount 2 with amount -5
     * becomes 0, and the other two pass unchanged.
     */
    fun updateCounters(kind: Counters.Kind, amount: Int) {
        val currentFollowingUsers: Int = getProfile().counters.followingCount
        val followingUsersCount: Int = if (kind == Counters.Kind.FOLLOWING_USERS) {
            Math.max(0, currentFollowingUsers + amount)
        } else {
            currentFollowingUsers
        }
        val currentFollowingBookshelves: Int = getProfile().counters.followingBookshelvesCount
        val followingBookshelvesCount: Int =
            if (kind == Counters.Kind.FOLLOWING_BOOKSHELVES) {
                Math.max(0, currentFollowingBookshelves + amount)
            } else {
                currentFollowingBookshelves
            }
        val currentFollowingSeries: Int = getProfile().counters.followingSeriesCount
        val followingSeriesCount: Int =
            if (kind == Counters.Kind.FOLLOWING_SERIES) {
                Math.max(0, currentFollowingSeries + amount)
            } else {
                currentFollowingSeries
            }
        // All three kinds are always present, so getCount never fails on these Counters.
        updateCountersAction(
            ProfileInfoManager.Counters(
                mapOf(
                    Counters.Kind.FOLLOWING_USERS to followingUsersCount,
                    Counters.Kind.FOLLOWING_BOOKSHELVES to followingBookshelvesCount,
                    Counters.Kind.FOLLOWING_SERIES to followingSeriesCount
                )
            )
        )
    }
}
