/*
 * Declares profile and user operations, including paged user lists chosen by Params, links, email,
 * push token, trophies, yearly achievements, reading challenges, following and privacy settings.
 * Return types mix RxJava 1, RxJava 2 and a suspend function, so each caller must use the library
 * of the call it makes.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.model.Story
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.PagedList
import rx.Completable
import rx.Scheduler
import rx.Single
import java.io.Serializable

interface UserRepository : Repository {

    fun getUser(login: String, subscribeScheduler: Scheduler): Single<UserProfile>

    /**
     * getProfile and getProfileV2 both return a profile, one as an RxJava 1 Single and one as an
     * RxJava 2 Single.
     */
    fun getProfile(): Single<UserProfile>

    fun getProfileV2(): io.reactivex.Single<UserProfile>

    /**
     * Because this suspend function returns the list itself, it must run in a coroutine, and
     * failures surface as thrown exceptions rather than stream errors.
     */
    suspend fun getStories(): List<Story>

    fun getUsers(params: Params, page: Int): Single<PagedList<UserProfile>>

    val getEditProfileLink: io.reactivex.Single<String>

    val getDeviceSettingsLink: Single<String>

    fun updateEmail(email: String, password: String?): io.reactivex.Completable

    fun sendEmailConfirmation(): io.reactivex.Completable

    fun sendPushRegistrationId(fcmToken: String): Completable

    fun recommendBook(resourceUuid: String, resourceType: String, recipientId: Int): io.reactivex.Completable

    fun getUserTrophies(login: String): Single<List<Trophy>>

    fun getUserTrophy(login: String, uuid: String): Single<Trophy>

    fun getFriendsAchievements(page: Int): Single<PagedList<ReadingAchievement>>

    fun getMyAchievement(year: Int): Single<ReadingAchievement>

    fun getUserAchievement(login: String, year: Int): Single<ReadingAchievement>

    /**
     * Creating and editing a challenge both go through this one call, keyed by year;
     * removeReadingChallenge and generateChallengeImage take the same year key.
     */
    fun createOrEditReadingChallenge(year: Int, promiseBooksCount: Int): Single<ReadingChallenge>

    fun removeReadingChallenge(year: Int): Completable

    fun generateChallengeImage(year: Int): Single<String>

    fun readNotifications(): Completable

    fun followUser(login: String, follow: Boolean): Completable

    fun getUserPrivacySettings(): io.reactivex.Single<PrivacySettings>

    fun putUserPrivacySettings(privacySettings: PrivacySettings): io.reactivex.Completable

    /**
     * Which users to list: login names the user of the MY_ and plain follow lists, query the
     * search, and resourceUuid the book, post, quote, impression, comment, bookshelf or series.
     */
    data class Params(
        val kind: ListKind,
        val login: String? = null,
        val query: String? = null,
        val resourceUuid: String? = null
    ) : Serializable

    /**
     * Params is Serializable, and Java serializes enum constants by name. Renaming or removing a
     * constant breaks reading Params that were serialized earlier.
     */
    enum class ListKind {
        MY_FOLLOWING,
        MY_FOLLOWERS,
        FOLLOWING,
        FOLLOWERS,
        SEARCH,
        BOOK_READERS,
        COMICBOOK_READERS,
        LISTENERS,
        BOOKSHELF_FOLLOWERS,
        BOOKSHELF_POST_READERS,
        BOOKSHELF_POST_LIKERS,
        QUOTE_LIKERS,
        IMPRESSION_LIKERS,
        COMMENT_LIKERS,
        SERIES_FOLLOWERS,
        NOTIFICATION_ACTIVISTS
    }
}
