/*
 * Wires CreateBookshelfPresenter to a real SaveBookshelfUsecase whose repository proxy records the
 * arguments of createBookshelf and then fails with IOException, and to a PrivacySettingsUsecase
 * whose preferences answer only observePrivacySettings, with an empty flow. Both the RxJava 1 and
 * RxJava 2 schedulers used run work on the calling thread, so the save attempt and its failure
 * finish inside createBookshelf. The test toggles the shelf state before creating, so the state
 * sent reflects that one toggle.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.bookshelf.SaveBookshelfUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.analytics.Analytics
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import rx.schedulers.Schedulers

/**
 * Creating a bookshelf: the hidden switch, the markup dropped from what the user typed, and a
 * refused request that ends the loading and says so.
 */
@RunWith(RobolectricTestRunner::class)
class CreateBookshelfRulesTest {

    /**
     * Arguments in call order; with one createBookshelf call this is title, description, state and
     * the last argument.
     */
    private val sent = mutableListOf<Any?>()

    /** The server side: records what is sent and refuses it, as a lost connection would. */
    private val bookshelves = proxy<BookshelfRepository> { name, args ->
        check(name == "createBookshelf")
        // addAll keeps null arguments, which is why the expected list ends with null.
        sent.addAll(args)
        Single.error<Bookshelf>(IOException("offline"))
    }

    private val presenter = CreateBookshelfPresenter(
        SaveBookshelfUsecase(bookshelves, proxy<Analytics> { _, _ -> Unit }, Schedulers.immediate(), Schedulers.immediate()),
        PrivacySettingsUsecase(
            proxy<UserRepository> { name, _ -> error("unused: $name") },
            proxy<PrefsRepository> { name, _ -> if (name == "observePrivacySettings") emptyFlow<Any>() else error("unused: $name") },
            io.reactivex.schedulers.Schedulers.trampoline()
        )
    )

    @Test
    fun hiddenShelfIsSentWithoutMarkupAndFailureEndsLoading() {
        val events = mutableListOf<CreateBookshelfPresenter.Event>()
        presenter.eventObservable.subscribe { events += it }

        // One toggle makes the state HIDDEN, as the sent list shows, and it emits the
        // changed-state toast, which is why that toast is events[0].
        presenter.toggleBookshelfState()
        presenter.createBookshelf("<b>Summer</b> reads", "Books for <i>the beach</i>", null)

        // Only the tags are removed; their inner text and the spaces around them stay, so
        // "<b>Summer</b> reads" becomes "Summer reads".
        assertEquals(listOf("Summer reads", "Books for the beach", Bookshelf.State.HIDDEN, null), sent)
        // The IOException path has to turn loading off again, and it emits the error toast as the
        // second event.
        assertFalse(presenter.viewStateSnapshot().isLoading)
        assertTrue(events[0] is CreateBookshelfPresenter.Event.ShowChangedStateToastEvent)
        assertTrue(events[1] is CreateBookshelfPresenter.Event.ShowErrorToastEvent)
    }

    /**
     * Routes every call on the interface proxy to answer by method name, with an empty array in
     * place of null args.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
