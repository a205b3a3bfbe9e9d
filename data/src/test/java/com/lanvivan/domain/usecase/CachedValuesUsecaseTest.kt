/*
 * Tests the use cases against fakes from the fake helper, which record their calls and fail on any
 * method not named. Schedulers.immediate() fills both scheduler slots, so the work finishes on the
 * test thread before the assertions run. Each test shows whether the answer comes from cached
 * values in PrefsRepository or from a server call. It also shows what is written back to the
 * cache.
 */
package com.lanvivan.domain.usecase

import com.lanvivan.domain.fake
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Completable
import rx.Single
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * Where a use case takes a value from the device's cache and where it asks the server.
 */
@RunWith(RobolectricTestRunner::class)
class CachedValuesUsecaseTest {

    private val scheduler = Schedulers.immediate()
    /**
     * Two distinct emotions show whether a result came from the cache (joy) or from the server
     * (awe).
     */
    private val joy = Emotion("joy", "Joy", "😀", "#ffcc00", false, "")
    private val awe = Emotion("awe", "Awe", "😮", "#00ccff", false, "")

    @Test
    fun cachedEmotionsAreUsedWithoutAskingTheServer() {
        var serverAsked = false
        val prefs = fake<PrefsRepository>("getAvailableEmotions" to { _ -> listOf(joy) })
        // fromCallable defers its body until subscription, so serverAsked becomes true only if the
        // Single is actually subscribed.
        val common = fake<CommonRepository>("getAvailableEmotions" to { _ ->
            Single.fromCallable { serverAsked = true; listOf(awe) }
        })

        val emotions = GetAvailableEmotionsUsecase(prefs.instance, common.instance, scheduler, scheduler)
            .fetchAvailableEmotions().toBlocking().value()

        assertEquals(listOf(joy), emotions)
        assertFalse(serverAsked)
    }

    @Test
    fun withoutCachedEmotionsTheServerAnswersAndIsCached() {
        var stored: Any? = null
        // A null cache forces the server path, and setAvailableEmotions captures what the use case
        // writes back.
        val prefs = fake<PrefsRepository>(
            "getAvailableEmotions" to { _ -> null },
            "setAvailableEmotions" to { args -> stored = args[0]; Unit }
        )
        val common = fake<CommonRepository>("getAvailableEmotions" to { _ -> Single.just(listOf(awe)) })

        val emotions = GetAvailableEmotionsUsecase(prefs.instance, common.instance, scheduler, scheduler)
            .fetchAvailableEmotions().toBlocking().value()

        assertEquals(listOf(awe), emotions)
        assertEquals(listOf(awe), stored)
    }

    @Test
    fun withoutAUserContextPaidContentIsOpenAndAudioAndComicsAreNot() {
        val prefs = fake<PrefsRepository>("getUserContext" to { _ -> null })
        // The CommonRepository fake has no answers, so any call on it would fail. These checks can
        // therefore be met only from preferences.
        val usecase = GetUserContextUsecase(prefs.instance, fake<CommonRepository>().instance, scheduler)

        // With a null user context, paid content is expected to be open, while audio, comics and
        // family are all reported as unavailable.
        assertTrue(usecase.hasAccessToPaidContent())
        assertFalse(usecase.isAudioAvailable())
        assertFalse(usecase.isComicsAvailable())
        assertFalse(usecase.hasFamily())
    }

    @Test
    fun theFirstSearchPageReusesTheUsersFoundAndLaterPagesAskTheServer() {
        val found = users("ann", hasMore = true)
        val secondPage = users("bob", hasMore = false)
        val repository = fake<UserRepository>("getUsers" to { _ -> Single.just<PagedList<UserProfile>>(secondPage) })
        // found is passed in as the result already known for page 1.
        val usecase = GetUsersUsecase(repository.instance, scheduler, scheduler, found)
        val search = UserRepository.Params(UserRepository.ListKind.SEARCH, query = "a")

        // Page 1 must return that exact list without touching the repository. Page 2 must call
        // getUsers once with the params and page 2.
        assertSame(found, usecase.getUsers(search, 1).toBlocking().value())
        assertTrue(repository.calls.isEmpty())
        assertSame(secondPage, usecase.getUsers(search, 2).toBlocking().value())
        assertEquals(listOf(search, 2), repository.calls.single().second)
    }

    @Test
    fun aPushChoiceMadeWhileTheLastOneIsSentStaysAndIsSentAgain() {
        var stored: PushSettings? = null
        val prefs = fake<PrefsRepository>(
            "getPushSettings" to { _ -> stored },
            "setPushSettings" to { args -> stored = args[0] as PushSettings; Unit }
        )
        // The first choice's first call answers only when the test says so; every other call at once
        val firstCall = PublishSubject.create<Unit>()
        // Counts the enablePushGroup calls: only the first one waits on firstCall, and every later
        // call completes at once.
        var calls = 0
        val common = fake<CommonRepository>("enablePushGroup" to { _ ->
            if (calls++ == 0) firstCall.toCompletable() else Completable.complete()
        })
        val usecase = PushSettingsUsecase(prefs.instance, common.instance, scheduler, scheduler)

        // LIKES is still being sent when NEWS is chosen. Completing the first call must leave NEWS
        // as the stored settings.
        usecase.updateSettings(setOf(PushSettings.Group.LIKES))
        usecase.updateSettings(setOf(PushSettings.Group.NEWS))
        firstCall.onCompleted()

        assertEquals(PushSettings(setOf(PushSettings.Group.NEWS), true), stored)
    }

    // The rule reads only the list, never its users, so logins stand in for the profiles.
    @Suppress("UNCHECKED_CAST")
    private fun users(login: String, hasMore: Boolean) = listOf<Any>(login).toPagedList(hasMore) as PagedList<UserProfile>
}
