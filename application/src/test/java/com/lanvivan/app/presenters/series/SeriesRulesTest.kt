/*
 * Covers SeriesPresenter and EndOfBookContentPresenter over one shared fixture: a three-part
 * series whose parts hold the books "one", "two" and "three", each listing the series. The series
 * repository proxy answers the series, all parts as one final page, and follow requests, which it
 * records; the book repository returns an empty final page for any call; dependencies passed as
 * unused() throw on any call. The first test uses a session manager that reports no open session;
 * the second builds a new end-of-book presenter per part and reads the next part from its
 * snapshot.
 */
package com.lanvivan.app.presenters.series

import com.lanvivan.account.SessionManager
import com.lanvivan.app.presenters.comicbook.EndOfBookContentPresenter
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.model.Variants
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.room.repository.SeriesRepository as RoomSeriesRepository
import com.lanvivan.domain.usecase.common.ReceivePushesUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase
import com.lanvivan.domain.usecase.series.GetBookResourceUsecase
import com.lanvivan.domain.usecase.series.GetSeriesUsecase
import com.lanvivan.domain.usecase.series.GetSeriesVariantsUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.domain.utils.toPagedList
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers

/**
 * A series and the end of a book in it: following a series needs a session, and the part read
 * next is the one after the finished book, none after the last.
 */
@RunWith(RobolectricTestRunner::class)
class SeriesRulesTest {

    private val series = Series("saga", "Saga", 3, 3, Image(), emptyList(), emptyList(), emptyList(), 0, "", false, false, null, false)
    /**
     * Positions are i + 1, so parts[1] is position 2 and holds the book "two".
     */
    private val parts = listOf("one", "two", "three").mapIndexed { i, uuid ->
        SeriesPart("part-$uuid", i + 1, "${i + 1}", Book(uuid = uuid, series = listOf(series)), ResourceType.BOOK)
    }
    /**
     * Series uuids passed to followSeries.
     */
    private val followed = mutableListOf<String>()
    private val seriesRepository = proxy<SeriesRepository> { name, args ->
        when (name) {
            "getSeries" -> Single.just(series)
            "getResourceBySeriesUuid" -> Single.just(parts.toPagedList(hasMore = false))
            "followSeries" -> rx.Completable.complete().also { followed += args[0] as String }
            else -> error("unused: $name")
        }
    }
    /**
     * Every BookRepository method returns an empty final page.
     */
    private val books = proxy<BookRepository> { _, _ -> Single.just(emptyList<Book>().toPagedList(hasMore = false)) }
    private val immediate = Schedulers.immediate()
    /**
     * The showcase proxy returns an empty list for any method.
     */
    private val seriesUsecase = GetSeriesUsecase(seriesRepository, proxy<ShowcaseRepository> { _, _ -> Single.just(emptyList<Any>()) }, immediate, immediate)
    private val bookResources = GetBookResourceUsecase(books, unused(), unused(), immediate, immediate)
    private val episodes = GetSerialEpisodesUsecase(unused(), immediate, immediate)

    @Test
    fun followingWithoutSessionAsksToSignInAndSendsNothing() {
        val presenter = SeriesPresenter(
            seriesUsecase, bookResources, ReceivePushesUsecase(unused(), seriesRepository, immediate, immediate),
            FollowSeriesUsecase(seriesRepository, immediate, immediate), unused(), unused(),
            GetUsersUsecase(unused(), immediate, immediate, null),
            proxy<SessionManager> { name, _ -> check(name == "isOpen"); false }, episodes,
            GetSeriesVariantsUsecase(proxy<RoomSeriesRepository> { _, _ -> io.reactivex.Single.just(Variants()) },
                io.reactivex.schedulers.Schedulers.trampoline(), io.reactivex.schedulers.Schedulers.trampoline())
        )
        val events = mutableListOf<SeriesPresenter.Event>()
        presenter.eventObservable.subscribe { events += it }

        // Loads the series by uuid with null as the first argument; all three parts arrive in the
        // one final page.
        presenter.loadSeries(null, "saga")
        presenter.toggleFollowing()

        assertEquals(3, presenter.viewStateSnapshot().parts.size)
        // Without a session, toggleFollowing emits only OpenSignIn.
        assertTrue(events.single() is SeriesPresenter.Event.OpenSignIn)
        assertEquals(emptyList<String>(), followed)
    }

    @Test
    fun nextPartIsTheOneAfterTheFinishedBook() {
        // Trace: the book of parts[1] is "two", so the next part holds "three"; parts[2] is the
        // last, so nothing follows it.
        assertEquals("three", endOf(parts[1]).nextPart?.uuid)
        assertNull(endOf(parts[2]).nextPart)
    }

    /**
     * A new presenter per call, so no state carries over between parts.
     */
    private fun endOf(part: SeriesPart): EndOfBookContentPresenter.ViewState {
        val presenter = EndOfBookContentPresenter(
            seriesUsecase, bookResources,
            GetImpressionsUsecase(proxy<ImpressionRepository> { _, _ -> Observable.just(null) }, immediate, immediate),
            unused(), unused(), episodes
        )
        // resource is always set for these parts, so !! holds.
        presenter.loadBook(part.resource!!)
        return presenter.viewStateSnapshot()
    }

    /**
     * Proxy of T that throws on any call, naming the method.
     */
    private inline fun <reified T> unused(): T = proxy<T> { name, _ -> error("unused: $name") }

    /**
     * Dynamic proxy for interface T that sends each call's method name and args (empty when null)
     * to answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
