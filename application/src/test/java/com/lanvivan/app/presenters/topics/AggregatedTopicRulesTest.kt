/*
 * Drives AggregatedTopicFragmentPresenter through addBook and ChangesNotifier.publish, then checks
 * the content it holds through viewStateSnapshot and the events it emits. The presenter starts
 * from a topic of two books and one comic. Its add use case is a reflection proxy that returns
 * whatever addResult holds at the moment of each call. The other dependencies throw on any call,
 * so reaching them fails the test. The event subscription is made in init, before showCommonTopic,
 * so the events list records every event the presenter emits from then on.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import rx.schedulers.Schedulers

/**
 * A topic's content follows the books changed here and elsewhere: the changed book takes the
 * place of the one with its uuid, a book the topic doesn't hold changes nothing, and a refused
 * add is told.
 */
@RunWith(RobolectricTestRunner::class)
class AggregatedTopicRulesTest {

    private val pride = Book(uuid = "book-pride", title = "Pride")
    private val emma = Book(uuid = "book-emma", title = "Emma")
    private val comic = Comicbook(uuid = "comic-1", title = "Comic")
    private val topic = CommonTopic("classics", audiobooks = emptyList(), books = listOf(pride, emma), bookshelves = emptyList(), comicbooks = listOf(comic))
    /**
     * The proxy reads this at each add call, so a test reassigns it before addBook. The default
     * succeeds with Emma retitled but keeping Emma's uuid.
     */
    private var addResult: Single<Any> = Single.just(emma.copy(title = "Emma (added)"))
    /**
     * Both use cases built here get immediate schedulers and unused() repositories, so any call
     * into them throws with the method's name.
     */
    private val presenter = AggregatedTopicFragmentPresenter(
        proxy<AddToLibraryUsecase> { _, _ -> addResult }, unused(),
        FollowBookshelfUsecase(unused(), Schedulers.immediate(), Schedulers.immediate()),
        GetSerialEpisodesUsecase(unused(), Schedulers.immediate(), Schedulers.immediate())
    )
    private val events = mutableListOf<AggregatedTopicFragmentPresenter.Event>()

    init {
        presenter.eventObservable.subscribe { events += it }
        presenter.showCommonTopic(topic)
    }

    @Test
    fun aChangedBookTakesThePlaceOfTheOneWithItsUuid() {
        // The successful add answers with the retitled Emma, which takes the place of the Emma at
        // index 1 because the uuids match.
        presenter.addBook(emma)
        // No book in the topic has this uuid, so this change must leave the list as it was.
        ChangesNotifier.publish(Book(uuid = "book-other"), ChangeType.EDITED, this)
        ChangesNotifier.publish(pride.copy(title = "Pride (read)"), ChangeType.EDITED, this)

        // Changes made elsewhere arrive on a background thread.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5000 ms until the first book is no longer titled "Pride".
        // Index 0 is checked because Pride's replacement should land there.
        while ((presenter.viewStateSnapshot().result!!.books[0] as Book).title == "Pride" && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        val result = presenter.viewStateSnapshot().result!!
        assertEquals(listOf("Pride (read)", "Emma (added)"), result.books.map { (it as Book).title })
        // Book changes leave the comics list as it was.
        assertEquals(listOf(comic), result.comicbooks)
    }

    @Test
    fun aRefusedAddIsToldAndChangesNothing() {
        // Set before addBook because the proxy reads addResult only when the add is made.
        addResult = Single.error(IllegalStateException("offline"))

        presenter.addBook(emma)

        // The state still equals the shown topic, so the refused add replaced nothing.
        assertEquals(topic, presenter.viewStateSnapshot().result)
        assertTrue(events.single() is AggregatedTopicFragmentPresenter.Event.ShowErrorToastEvent)
    }

    private inline fun <reified T> unused(): T = proxy<T> { name, _ -> error("unused: $name") }

    /**
     * Reflection passes null args for a method without parameters, so emptyArray keeps answer's
     * second argument non-null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
