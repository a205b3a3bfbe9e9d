/*
 * Runs CreateImpressionPresenter over real use cases: the emotion sources return joy, awe and calm
 * for whatever method is called, any books repository call throws, and each Impression passed to
 * the impression repository is recorded in saved. The init block installs a fixed profile in
 * ProfileInfoManager and subscribes to events before any test runs. One test creates an impression
 * with all three emotions toggled and blank text; the other edits an existing one, first without
 * changes and then with one emotion added.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase
import com.lanvivan.domain.usecase.impression.SaveImpressionUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Completable
import rx.Single
import rx.schedulers.Schedulers

/**
 * Writing an impression: the chosen emotions are the ones saved (one stucked emotion at a time),
 * blank text is saved as none, and an edit that changes nothing saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CreateImpressionRulesTest {

    /**
     * Joy has false as its fifth argument, while awe and calm have true; the first test shows that
     * of awe and calm only one stays chosen.
     */
    private val joy = Emotion("joy", "Joy", "😀", "#ffcc00", false, "")
    private val awe = Emotion("awe", "Awe", "😮", "#00ccff", true, "")
    private val calm = Emotion("calm", "Calm", "😌", "#88cc88", true, "")
    /**
     * Given to ProfileInfoManager and used as the author of the impression being edited.
     */
    private val profile = UserProfile(
        id = 7, anonym = false, login = "reader", name = null, avatarUrl = null, isFollowing = false,
        gender = UserProfile.Gender.FEMALE, info = UserProfile.Info(null, false, null, null),
        counters = UserProfile.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
        socialNetworks = UserProfile.SocialNetworks(null), hasUnreadNotifications = false,
    )
    private val book = Book(uuid = "book-pride", title = "Pride")
    /**
     * Every impression the repository is asked to save, in order.
     */
    private val saved = mutableListOf<Impression>()
    private val immediate = Schedulers.immediate()
    private val presenter = CreateImpressionPresenter(
        GetAvailableEmotionsUsecase(
            proxy<PrefsRepository> { _, _ -> listOf(joy, awe, calm) },
            proxy<CommonRepository> { _, _ -> Single.just(listOf(joy, awe, calm)) }, immediate, immediate
        ),
        GetBooksUsecase(proxy { name, _ -> error("unused: $name") }, null, immediate, immediate),
        SaveImpressionUsecase(proxy<ImpressionRepository> { _, args ->
            saved += args[0] as Impression
            // Saving always succeeds here.
            Completable.complete()
        }, immediate, immediate)
    )
    private val events = mutableListOf<CreateImpressionPresenter.Event>()

    init {
        // The profile supplier returns the fixed profile; the other two arguments return null and
        // do nothing.
        ProfileInfoManager.initialize({ profile }, { null }, {})
        presenter.eventObservable.subscribe { events += it }
    }

    @Test
    fun theChosenEmotionsAreSavedAndBlankTextIsNone() {
        // CREATE mode with the book as the target and no existing impression.
        presenter.init(CreateImpressionPresenter.Mode.CREATE, null, null, book, null, false, null)
        presenter.toggleEmotion(joy)
        presenter.toggleEmotion(awe)
        // Trace: joy on gives [joy]; awe on gives [joy, awe]; calm on replaces awe, leaving [joy,
        // calm].
        presenter.toggleEmotion(calm)

        // Only spaces count as blank, so the content is saved as null.
        presenter.createImpression("   ")

        val impression = saved.single()
        assertNull(impression.content)
        assertEquals(listOf(joy, calm), impression.emotions)
        // assertSame checks that the same Book instance becomes the resource.
        assertSame(book, impression.resource)
        assertTrue(events.single() is CreateImpressionPresenter.Event.ShowImpressionCreated)
    }

    @Test
    fun anEditThatChangesNothingSavesNothing() {
        // Existing impression with content "Witty" and joy chosen; EDIT mode seeds the chosen
        // emotions from it.
        val impression = Impression("imp-1", "Witty", Date(0), false, 0, emptyList<Any>(), 0, false, profile, book, listOf(joy))
        presenter.init(CreateImpressionPresenter.Mode.EDIT, impression, null, null, null, false, null)
        assertEquals(listOf(joy), presenter.viewStateSnapshot().selectedEmotions)

        // Same text and same emotions as loaded, so nothing is saved.
        presenter.editImpression("Witty")
        assertEquals(emptyList<Impression>(), saved)

        // Adding awe makes the edit differ from the original, so the same call now saves.
        presenter.toggleEmotion(awe)
        presenter.editImpression("Witty")
        assertEquals(listOf(joy, awe), saved.single().emotions)
        // The saved impression keeps the original uuid, so an edit updates it rather than creating
        // another.
        assertEquals("imp-1", saved.single().uuid)
    }

    /**
     * JDK dynamic proxy for interface T; every call goes to answer with the method name and its
     * args, or an empty array when there are none.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
