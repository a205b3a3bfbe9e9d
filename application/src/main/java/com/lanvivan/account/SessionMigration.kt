/*
 * Rebuilds a session stored in an older form as a SessionInfo, taking the auth token and user JSON
 * from the private "Session" preferences and the secret from the user data of the first
 * AccountManager account of type com.lanvivan. restoreSessionInfo needs all three, logs at INFO
 * and returns null at the first one that is missing, and turns any thrown exception into a logged
 * ERROR and null. hasAuthToken checks only the token, and clearSession wipes the preferences but
 * leaves the account as it is.
 */
package com.lanvivan.account

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfBlank
import com.lanvivan.domain.model.UserProfile
import com.google.gson.JsonParser

/**
 * Restores session data kept in the "Session" preferences and the account manager.
 */
class SessionMigration(context: Context) {

    /**
     * Created on first access with no locking, and only restoreSessionInfo reads it, so
     * hasAuthToken and clearSession never look up the AccountManager.
     */
    private val accountManager by lazy(LazyThreadSafetyMode.NONE) {
        AccountManager.get(context)
    }

    private val sessionPreferences: SharedPreferences = context.getSharedPreferences("Session", Context.MODE_PRIVATE)

    /** Clears the stored session preferences. */
    fun clearSession() = sessionPreferences
        .edit()
        .clear()
        .apply()

    /**
     * Detects whether a non-blank auth token is stored.
     *
     * @return Whether a stored auth token exists or not.
     */
    fun hasAuthToken(): Boolean {
        // Uses the same token lookup as restoreSessionInfo, so a true result does not mean a
        // restore will succeed, because the account, secret or user JSON may still be missing.
        val authToken = sessionPreferences.getString("authToken", null)?.nullIfBlank()
        return authToken != null
    }

    /**
     * Builds session data from the stored token, the first account's secret and the stored user json.
     *
     * @return [SessionInfo] instance on success, null otherwise.
     */
    fun restoreSessionInfo(): SessionInfo? = runCatching {
        // The plain return null statements below leave restoreSessionInfo directly from inside the
        // inline runCatching block, so these missing-data cases skip getOrElse and are logged only
        // at INFO.
        val authToken = sessionPreferences.getString("authToken", null)?.nullIfBlank()
        if (authToken == null) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "SessionMigration", "empty token -> return null", null)
            }
            return null
        }

        val accountType = "com.lanvivan"
        val accounts = accountManager.getAccountsByType(accountType)
        // When several accounts of this type exist, only the first in the returned array is used,
        // and an empty array leads to null.
        val account = accounts.firstOrNull()
        if (account == null) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "SessionMigration", "no available accounts -> return null", null)
            }
            return null
        }

        val legacyKeySecret = "com.lanvivan.extraKeySecret"
        val privateData = accountManager.getUserData(account, legacyKeySecret)?.nullIfBlank()
        if (privateData == null) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "SessionMigration", "empty secret -> return null", null)
            }
            return null
        }

        val userJson = sessionPreferences.getString("user", null)?.nullIfBlank()
        if (userJson == null) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "SessionMigration", "empty user json -> return null", null)
            }
            return null
        }

        // Malformed JSON, a root that is not an object, or a field of the wrong type throws here
        // or in the getters below, and getOrElse then logs the throwable at ERROR.
        val userJsonObj = JsonParser().parse(userJson).asJsonObject
        // Missing numeric and boolean fields fall back to 0 or false, and gender is FEMALE only
        // when the field is the character f, so a missing gender gives MALE. isFollowing,
        // bookshelvesCount, newSeriesCount and newFollowingCount are always set to false or 0
        // instead of being read.
        val user = UserProfile(
            id = userJsonObj.get("id")?.asLong ?: 0L,
            anonym = userJsonObj.get("anonym")?.asBoolean ?: false,
            login = userJsonObj.get("login")?.asString ?: run {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "SessionMigration", "empty user -> return null", null)
                }
                // Unlike the earlier returns, this ends only the runCatching block with a
                // successful null result, so getOrElse passes it through and no ERROR is logged.
                return@runCatching null
            },
            name = userJsonObj.get("name")?.asString?.nullIfBlank(),
            avatarUrl = userJsonObj.get("avatar_url")?.asString,
            isFollowing = false,
            gender = if (userJsonObj.get("gender")?.asCharacter == 'f') UserProfile.Gender.FEMALE else UserProfile.Gender.MALE,
            info = UserProfile.Info(
                email = userJsonObj.get("email")?.asString,
                emailVerified = userJsonObj.get("email_verified")?.asBoolean ?: false,
                about = userJsonObj.get("about")?.asString,
                site = userJsonObj.get("site")?.asString,
            ),
            counters = UserProfile.Counters(
                followingCount = userJsonObj.get("following_count")?.asInt ?: 0,
                followersCount = userJsonObj.get("followers_count")?.asInt ?: 0,
                followingBookshelvesCount = userJsonObj.get("following_bookshelves_count")?.asInt ?: 0,
                followingSeriesCount = userJsonObj.get("following_series_count")?.asInt ?: 0,
                nowReadingLibraryCardsCount = userJsonObj.get("now_reading_library_cards_count")?.asInt ?: 0,
                readLaterLibraryCardsCount = userJsonObj.get("read_later_library_cards_count")?.asInt ?: 0,
                finishedLibraryCardsCount = userJsonObj.get("finished_library_cards_count")?.asInt ?: 0,
                libraryCardsCount = userJsonObj.get("library_cards_count")?.asInt ?: 0,
                quotesCount = userJsonObj.get("markers_count")?.asInt ?: 0,
                impressionsCount = userJsonObj.get("impressions_count")?.asInt ?: 0,
                bookshelvesCount = 0,
                newSeriesCount = 0,
                userAuthorsCount = userJsonObj.get("authors_count")?.asInt ?: 0,
                newFollowingCount = 0,
            ),
            socialNetworks = UserProfile.SocialNetworks(
                facebook = userJsonObj.get("facebook")?.asString,
                vk = userJsonObj.get("vk")?.asString,
            ),
            hasUnreadNotifications = userJsonObj.get("has_unread_notifications")?.asBoolean ?: false,
        )

        // Pairs the token from the preferences with the secret from the account's user data.
        val token = SessionInfo.Token(value = authToken, secret = privateData)
        SessionInfo(profile = user, token = token)
            .also {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "SessionMigration", "migrated session info", null)
                }
            }
    }.getOrElse {
        // Reached only when something throws, and the throwable is passed to the logger.
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, "SessionMigration", "unable to get session info -> return null", it)
        }
        null
    }

    companion object
}
