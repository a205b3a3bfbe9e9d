/*
 * Implements UserRepository on top of UserRestApi, returning RxJava 1 types (rx.Single,
 * rx.Completable), RxJava 2 types (io.reactivex) or a suspend result depending on the method. Most
 * methods check their arguments with require, call one endpoint, pass the result through
 * filterUnsuccessfulResult where the call chain uses it, and turn response models into domain
 * objects with the mapper extensions. Profile loading chains or zips several requests into one
 * result. getUsers routes each list kind either to SearchRepository, to ActivityRepository or to a
 * matching API endpoint. The class holds no state beyond its injected dependencies, and every
 * paged call uses a fixed page size.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.data.mapper.toMyProfile
import com.lanvivan.data.mapper.toPrivacySettings
import com.lanvivan.data.mapper.toPrivacySettingsModel
import com.lanvivan.data.mapper.toReadingAchievement
import com.lanvivan.data.mapper.toReadingChallenge
import com.lanvivan.data.mapper.toStories
import com.lanvivan.data.mapper.toTrophy
import com.lanvivan.data.mapper.toUserProfile
import com.lanvivan.data.remote.rest.UserRestApi
import com.lanvivan.data.utils.UnsuccessfulResultException
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.SearchRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import rx.Completable
import rx.Scheduler
import rx.Single

class UserRepositoryImpl(
    private val api: UserRestApi,
    private val searchRepository: SearchRepository,
    private val activityRepository: ActivityRepository,
) : UserRepository {

    /**
     * The require runs when getUser is called, so an empty login throws IllegalArgumentException
     * before any Single exists or any request is made.
     */
    override fun getUser(login: String, subscribeScheduler: Scheduler): Single<UserProfile> {
        require(login.isNotEmpty()) { "Login cannot be empty" }

        // Combines the user request and the counters request into one result. Because of the !!
        // operators, a null user or null counters throws NullPointerException inside the combining
        // function instead of producing a profile.
        return RxHelpers.zipSingles(
            api.getUser(login).map { it.user },
            api.getUserCounters(login).map { it.counters },
            subscribeScheduler,
            { model, counters -> model!!.toUserProfile(counters!!) },
        )
    }

    /**
     * Runs in two stages: the profile request must pass filterUnsuccessfulResult first, and only
     * then are counters and settings requested and zipped. An error from either of those two
     * requests fails the whole Single. Unlike the profile request, counters and settings are not
     * passed through filterUnsuccessfulResult.
     */
    override fun getProfile(): Single<UserProfile> =
        api.getProfile()
            .filterUnsuccessfulResult()
            .map { it.user }
            .flatMap { model ->
                api.getProfileCounters().zipWith(api.getProfileSettings()) { counters, settings ->
                    model.toMyProfile(counters, settings)
                }
            }

    /**
     * The RxJava 2 counterpart of getProfile follows the same chain: user first, then counters
     * zipped with settings. Here the profile response is mapped directly, with no
     * filterUnsuccessfulResult step.
     */
    override fun getProfileV2(): io.reactivex.Single<UserProfile> =
        api.getProfileV2()
            .map { it.user }
            .flatMap { user ->
                api.getProfileCountersV2().zipWith(api.getProfileSettingsV2()) { counters, settings ->
                    user.toMyProfile(counters, settings)
                }
            }

    /**
     * The suspend variant checks the result by hand. A result with isSuccessful false throws
     * UnsuccessfulResultException carrying that result, so toStories only ever sees successful
     * responses.
     */
    override suspend fun getStories() =
        api.getStories().let { result ->
            if (!result.isSuccessful) throw UnsuccessfulResultException(result)
            result.toStories()
        }

    /**
     * Each branch requires the one parameter its kind needs (resourceUuid, query or login). If
     * nullIfEmptyString yields null for it, the branch throws IllegalArgumentException naming the
     * kind, and no request is built.
     */
    override fun getUsers(params: UserRepository.Params, page: Int) = when (params.kind) {
        UserRepository.ListKind.BOOKSHELF_POST_LIKERS,
        UserRepository.ListKind.QUOTE_LIKERS,
        UserRepository.ListKind.IMPRESSION_LIKERS,
        UserRepository.ListKind.COMMENT_LIKERS,
        -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }
            // Translates the liker list kind into the ActivityRepository resource type, so all
            // four liker kinds share one call.
            val type = when (params.kind) {
                UserRepository.ListKind.BOOKSHELF_POST_LIKERS -> ActivityRepository.ResourceType.POST
                UserRepository.ListKind.QUOTE_LIKERS -> ActivityRepository.ResourceType.QUOTE
                UserRepository.ListKind.IMPRESSION_LIKERS -> ActivityRepository.ResourceType.IMPRESSION
                UserRepository.ListKind.COMMENT_LIKERS -> ActivityRepository.ResourceType.COMMENT
                else -> throw IllegalArgumentException("Nothing for kind ${params.kind}")
            }
            // Liker pages come straight from ActivityRepository and are returned without further
            // mapping.
            activityRepository.getLikers(type, resourceUuid, page, DEFAULT_PAGE_SIZE)
        }

        UserRepository.ListKind.SEARCH -> {
            val query = requireNotNull(params.query.nullIfEmptyString()) {
                "Missing query for kind ${params.kind}"
            }

            // Search results are wrapped in PagedList here, while the endpoint-backed branches
            // below get their list shape from UsersMapper instead.
            searchRepository.searchUsers(query, page, DEFAULT_PAGE_SIZE)
                .map { PagedList(it) }
        }

        // The own-user and other-user variants hit the same endpoint; only the login supplied in
        // params tells them apart.
        UserRepository.ListKind.MY_FOLLOWING,
        UserRepository.ListKind.FOLLOWING,
        -> {
            val login = requireNotNull(params.login.nullIfEmptyString()) {
                "Missing login for kind ${params.kind}"
            }

            // UsersMapper is passed as the mapping function itself, turning the users of a
            // successful page into the list returned by this branch.
            api.getFollowing(login, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.MY_FOLLOWERS,
        UserRepository.ListKind.FOLLOWERS,
        -> {
            val login = requireNotNull(params.login.nullIfEmptyString()) {
                "Missing login for kind ${params.kind}"
            }

            api.getFollowers(login, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.LISTENERS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            api.getListeners(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.BOOKSHELF_POST_READERS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            api.getBookshelfPostReaders(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.BOOKSHELF_FOLLOWERS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            api.getBookshelfFollowers(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.SERIES_FOLLOWERS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            api.getSeriesFollowers(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.BOOK_READERS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            api.getBookReaders(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.COMICBOOK_READERS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            api.getComicbookReaders(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { it.users }
                .map(UsersMapper)
        }

        UserRepository.ListKind.NOTIFICATION_ACTIVISTS -> {
            val resourceUuid = requireNotNull(params.resourceUuid.nullIfEmptyString()) {
                "Missing resourceUuid for kind ${params.kind}"
            }

            // This branch applies UsersMapper inside the same map that extracts users, rather than
            // in a second map step.
            api.getNotificationActivists(resourceUuid, page, DEFAULT_PAGE_SIZE)
                .filterUnsuccessfulResult()
                .map { UsersMapper(it.users) }
        }

    }

    /**
     * The getter builds a new request on every read of the property; nothing is cached between
     * accesses.
     */
    override val getEditProfileLink: io.reactivex.Single<String>
        get() {
            return api.getEditProfileLink()
                .map { it.url }
        }

    override val getDeviceSettingsLink: Single<String>
        get() {
            return api.getDeviceSettingsLink()
                .map { it.url }
        }

    /**
     * Passes straight through to the API, with no result filtering; password may be null.
     */
    override fun updateEmail(email: String, password: String?): io.reactivex.Completable {
        return api.updateEmail(email, password)
    }

    override fun sendEmailConfirmation(): io.reactivex.Completable {
        return api.sendEmailConfirmation()
    }

    /**
     * The response body is dropped after the success check, so callers only learn whether
     * registration succeeded or failed.
     */
    override fun sendPushRegistrationId(fcmToken: String): Completable =
        api.sendPushRegistrationId(fcmToken)
            .filterUnsuccessfulResult()
            .toCompletable()

    /**
     * Passes straight through without filtering. resourceType is forwarded as a raw string,
     * unchecked here.
     */
    override fun recommendBook(resourceUuid: String, resourceType: String, recipientId: Int): io.reactivex.Completable =
        api.recommendBook(resourceUuid, resourceType, recipientId)

    /**
     * Each achievement in the response becomes one Trophy, so an empty achievement list yields an
     * empty list rather than an error.
     */
    override fun getUserTrophies(login: String): Single<List<Trophy>> {
        return api.getUserTrophies(login)
            .filterUnsuccessfulResult()
            .map { result -> result.achievements.map { it.toTrophy() } }
    }

    override fun getUserTrophy(login: String, uuid: String): Single<Trophy> {
        return api.getUserTrophy(login, uuid)
            .filterUnsuccessfulResult()
            .map { it.achievement.toTrophy() }
    }

    /**
     * Requests the given page with the fixed size of 20, and FriendsAchievementsMapper shapes the
     * achievements into the returned result.
     */
    override fun getFriendsAchievements(page: Int) =
        api.getFriendsAchievements(page, DEFAULT_PAGE_SIZE)
            .filterUnsuccessfulResult()
            .map { it.achievements }
            .map(FriendsAchievementsMapper)

    /**
     * Year must be positive. If toReadingAchievement returns null, the !! throws
     * NullPointerException inside the map.
     */
    override fun getMyAchievement(year: Int): Single<ReadingAchievement> {
        require(year > 0) { "Bad year value" }

        return api.getMyAchievement(year)
            .filterUnsuccessfulResult()
            .map { it.readingAchievement }
            .map { it.toReadingAchievement()!! }
    }

    /**
     * Both checks share one require. An empty login or a year of 0 fails with the same message,
     * before any request is made.
     */
    override fun getUserAchievement(login: String, year: Int): Single<ReadingAchievement> {
        require(login.isNotEmpty() && year > 0) { "Missing user login or bad year value" }

        return api.getUserAchievement(login, year)
            .filterUnsuccessfulResult()
            .map { it.readingAchievement }
            .map { it.toReadingAchievement()!! }
    }

    /**
     * promiseBooksCount must lie in 1..999. For example, 999 passes, while 0 or 1000 throws
     * IllegalArgumentException before the request.
     */
    override fun createOrEditReadingChallenge(year: Int, promiseBooksCount: Int): Single<ReadingChallenge> {
        require(year > 0 && promiseBooksCount > 0 && promiseBooksCount < 1000) {
            "Bad year or promiseBooksCount value"
        }

        return api.createOrEditReadingChallenge(year, promiseBooksCount)
            .filterUnsuccessfulResult()
            .map { it.readingChallenge }
            .map { it.toReadingChallenge() }
    }

    /**
     * The Completable from the API is returned as it is, without filterUnsuccessfulResult.
     */
    override fun removeReadingChallenge(year: Int): Completable {
        require(year > 0) { "Bad year value" }

        return api.removeReadingChallenge(year)
    }

    override fun generateChallengeImage(year: Int): Single<String> {
        require(year > 0) { "Bad year value" }

        // GenerateChallengeImageGetter pulls the returned string out of a successful response.
        return api.generateChallengeImage(year)
            .filterUnsuccessfulResult()
            .map(GenerateChallengeImageGetter)
    }

    /**
     * toCompletable discards the response value, and there is no success filtering before it.
     */
    override fun readNotifications(): Completable =
        api.readNotifications()
            .toCompletable()

    override fun followUser(login: String, follow: Boolean): Completable {
        require(login.isNotEmpty()) { "Missing user login" }
        // The login is wrapped as a one-element JSON array text. For example, login anna is sent
        // as ["anna"]. The same filtering and completion apply to both the follow and unfollow
        // requests.
        return if (follow) {
            api.followUsers("[\"$login\"]")
        } else {
            api.unfollowUsers("[\"$login\"]")
        }
            .filterUnsuccessfulResult()
            .toCompletable()
    }

    override fun getUserPrivacySettings(): io.reactivex.Single<PrivacySettings> =
        api.getUserPrivacySettings()
            .map { it.toPrivacySettings() }

    override fun putUserPrivacySettings(privacySettings: PrivacySettings): io.reactivex.Completable =
        with(privacySettings.toPrivacySettingsModel()) {
            api.putUserPrivacySettings(contentVisibility, bookshelvesVisibility, newBookshelfVisible)
        }

    companion object {
        /**
         * Page size used by every paged request in this class: each getUsers branch and
         * getFriendsAchievements.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
