/*
 * Drives GoodNewsActivityPresenter through a real GetPostponedSpecialOffersUsecase whose content
 * proxy answers getContent from a two-item list, a failure first and then an HTML page. The
 * preferences proxy allows only setPostponedGoodNews. The test calls init twice with the same
 * news: the first call meets the failure and the second, acting as the retry, gets the page and
 * must clear the error.
 */
package com.lanvivan.app.presenters.common

import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.repository.ContentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.common.GetPostponedSpecialOffersUsecase
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import rx.schedulers.Schedulers

/**
 * The good-news page: a failed load is told and can be tried again; a loaded page keeps its
 * address and the offer named in it for the analytics.
 */
@RunWith(RobolectricTestRunner::class)
class GoodNewsRulesTest {

    /**
     * removeAt(0) hands out the failing Single first and the HTML second; a third getContent call
     * would throw IndexOutOfBoundsException.
     */
    private val pages = mutableListOf<Single<String>>(Single.error(IOException("offline")), Single.just("<p>Spring offer</p>"))

    private val presenter = GoodNewsActivityPresenter(
        GetPostponedSpecialOffersUsecase(
            proxy<PrefsRepository> { name, _ -> check(name == "setPostponedGoodNews"); Unit },
            proxy<ContentRepository> { name, _ -> if (name == "getContent") pages.removeAt(0) else Unit },
            Schedulers.immediate(),
            Schedulers.immediate()
        )
    )

    @Test
    fun failedPageIsToldAndRetriedThenKeepsItsOffer() {
        val events = mutableListOf<GoodNewsActivityPresenter.Event>()
        presenter.eventObservable.subscribe { events += it }
        val news = GoodNews("https://reader.example/news?special=spring")

        presenter.init(news)
        // One ShowError event, and the error stays in the view state until a retry succeeds.
        assertTrue(events.single() is GoodNewsActivityPresenter.Event.ShowError)
        assertNotNull(presenter.viewStateSnapshot().error)

        // The second init is the retry and consumes the HTML entry.
        presenter.init(news)
        val state = presenter.viewStateSnapshot()
        assertEquals("<p>Spring offer</p>", state.html)
        assertEquals(news.url, state.url)
        assertNull(state.error)
        // The tracking context matches the value of the special query parameter in the news url.
        assertEquals("spring", presenter.trackingContext)
    }

    /**
     * Answers each interface call through answer, keyed by method name; null args become an empty
     * array.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
