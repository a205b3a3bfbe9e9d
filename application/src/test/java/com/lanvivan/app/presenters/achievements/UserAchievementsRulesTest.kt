/*
 * Builds a UserAchievementsPresenter from real use cases whose repositories are reflection
 * proxies, so each repository call is either answered here or throws. The books proxy records the
 * params and page number of each getBooks call and returns the next queued Single, so a test must
 * queue one reply per request it expects. The users proxy fails every achievement request and
 * returns an empty trophy list. Every use case runs on the immediate scheduler, so each load has
 * finished before the next statement runs and the snapshot can be read at once.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.SerialRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetTrophiesUsecase
import com.lanvivan.domain.utils.toPagedList
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import rx.schedulers.Schedulers

/**
 * A user's achievements: this year's challenge books come page by page until the last page, a
 * failed page is kept as the error, and a failed achievement is told.
 */
@RunWith(RobolectricTestRunner::class)
class UserAchievementsRulesTest {

    /**
     * One entry per getBooks call, in call order: the params passed, paired with the page number
     * from the second argument.
     */
    private val asked = mutableListOf<Pair<BookRepository.Params, Int>>()
    /**
     * Replies are handed out front first; a call made with the queue empty makes removeFirst throw
     * NoSuchElementException.
     */
    private val pages = ArrayDeque<Single<*>>()

    /**
     * check throws for any other method, so getBooks is the only BookRepository method these tests
     * allow.
     */
    private val books = proxy<BookRepository> { name, args ->
        check(name == "getBooks")
        asked += args[0] as BookRepository.Params to args[1] as Int
        pages.removeFirst()
    }
    private val users = proxy<UserRepository> { name, _ ->
        when (name) {
            "getUserAchievement" -> Single.error<Any>(IOException("offline"))
            "getUserTrophies" -> Single.just(listOf<Trophy>())
            else -> error("unused: $name")
        }
    }
    /**
     * Schedulers.immediate runs work on the calling thread, so subscribing and observing both
     * happen inside the presenter call.
     */
    private val immediate = Schedulers.immediate()

    /**
     * AddToLibrary, Download and the preference and serial repositories are proxies that throw on
     * any call, so any use of them fails the test.
     */
    private val presenter = UserAchievementsPresenter(
        GetAchievementUsecase(users, proxy<PrefsRepository> { name, _ -> error("unused: $name") }, immediate, immediate),
        GetBooksUsecase(books, null, immediate, immediate),
        proxy<AddToLibraryUsecase> { name, _ -> error("unused: $name") },
        proxy<DownloadUsecase> { name, _ -> error("unused: $name") },
        GetTrophiesUsecase(users, immediate, immediate),
        GetSerialEpisodesUsecase(proxy<SerialRepository> { name, _ -> error("unused: $name") }, immediate, immediate)
    )

    @Test
    fun challengeBooksArePagedUntilTheLastPage() {
        val events = mutableListOf<UserAchievementsPresenter.Event>()
        // Subscribing before loadAchievements is what lets the error toast from the failing
        // achievement request be caught.
        presenter.eventObservable.subscribe { events += it }
        // The first page reports more to come and the second reports none, so exactly two requests
        // are expected.
        pages += Single.just(listOf(Book(uuid = "a"), Book(uuid = "b")).toPagedList(hasMore = true))
        pages += Single.just(listOf(Book(uuid = "c")).toPagedList(hasMore = false))

        // Trace: loadAchievements asks for page 1 (a, b, hasMore true), the first load asks for
        // page 2 (c, hasMore false), and the second load asks for nothing, which is why asked ends
        // as [1, 2].
        presenter.loadAchievements("anna")
        presenter.load()
        presenter.load()

        assertEquals(listOf(1, 2), asked.map { it.second })
        val params = asked.first().first
        assertEquals(BookRepository.ListKind.USER_CHALLENGE to "anna", params.kind to params.login)
        assertEquals(currentYear(), params.year)
        val state = presenter.viewStateSnapshot()
        assertEquals(listOf("a", "b", "c"), state.books.map { it.uuid })
        assertFalse(state.hasMore)
        // single() also checks that no other event was emitted, so the book pages raised none.
        assertTrue(events.single() is UserAchievementsPresenter.Event.ShowErrorToastEvent)
    }

    @Test
    fun failedPageKeepsTheErrorAndIsAskedAgain() {
        // A failing first page, then a good one for the retry.
        pages += Single.error<Any>(IOException("offline"))
        pages += Single.just(listOf(Book(uuid = "a")).toPagedList(hasMore = false))

        presenter.loadAchievements("anna")
        // Taken before load so that it holds the state left by the failure.
        val failed = presenter.viewStateSnapshot()
        presenter.load()

        assertFalse(failed.isLoading)
        assertTrue(failed.error is IOException)
        // Both requests ask for page 1: after a failure, load asks for the same page again instead
        // of moving on.
        assertEquals(listOf(1, 1), asked.map { it.second })
        assertEquals(listOf("a"), presenter.viewStateSnapshot().books.map { it.uuid })
    }

    /**
     * Makes a JDK dynamic proxy for interface T that passes the method name and arguments to
     * answer; args is null for methods with no parameters, so an empty array is passed instead.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
