/*
 * Drives SearchTopicContentPresenter over a GetShowcaseUsecase whose repository is a reflection
 * proxy. Each getShowcaseContent call records the page taken from its second argument and answers
 * with one section named after that page. Page 1 names 7 as the next page, and every other page
 * names none, so loading stops after two pages. Setting failNext makes the next call fail once
 * with an IOException. bind(topic) runs as the presenter is built, before any load.
 */
package com.lanvivan.app.search

import com.lanvivan.domain.model.BooksSection
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.ShowcaseNavigationParams
import com.lanvivan.domain.repository.ShowcaseRepository
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import rx.schedulers.Schedulers

/**
 * A topic opened from search: its sections come page by page, each page naming the next, until one
 * names none; a failed page is told and asked for again.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTopicContentRulesTest {

    private val topic = ShowcaseNavigation("Fantasy", null, ShowcaseNavigationParams("fantasy", "book", "en", "fantasy"))
    private val requestedPages = mutableListOf<Int>()
    private var failNext = false

    /**
     * check fails the test if the presenter asks the repository for anything but
     * getShowcaseContent.
     */
    private val presenter = SearchTopicContentPresenter(
        GetShowcaseUsecase(proxy { name, args ->
            check(name == "getShowcaseContent")
            val page = args[1] as Int
            requestedPages += page
            if (failNext) {
                failNext = false
                Single.error<Showcase>(IOException("offline"))
            } else {
                // The last Showcase argument is the next page: 7 after page 1 and null after any
                // other, so page 7 ends the paging.
                Single.just(Showcase(listOf(BooksSection("s$page", "S$page", null, null, emptyList())), "", null, if (page == 1) 7 else null))
            }
        }, Schedulers.immediate(), Schedulers.immediate())
    ).apply { bind(topic) }

    @Test
    fun pagesFollowTheNextSectionUntilNoneIsNamed() {
        presenter.load()
        assertTrue(presenter.viewStateSnapshot().hasMore)
        presenter.load()
        // This third load comes after hasMore has turned false. requestedPages holding only 1 and
        // 7 shows that it requests nothing.
        presenter.load()

        val state = presenter.viewStateSnapshot()
        assertEquals(listOf(1, 7), requestedPages)
        assertEquals(listOf("s1", "s7"), state.sections.map { it.uuid })
        assertFalse(state.hasMore)
        assertFalse(state.isLoading)
    }

    @Test
    fun aFailedPageIsToldAndTheSamePageIsAskedAgain() {
        failNext = true
        // The first request fails, so no section is added and the error's message reaches the
        // state.
        presenter.load()
        assertEquals("offline", presenter.viewStateSnapshot().error?.message)
        assertTrue(presenter.viewStateSnapshot().sections.isEmpty())

        // The retry asks for page 1 again rather than moving on, and its success clears the error.
        presenter.load()

        assertEquals(listOf(1, 1), requestedPages)
        assertNull(presenter.viewStateSnapshot().error)
        assertEquals(listOf("s1"), presenter.viewStateSnapshot().sections.map { it.uuid })
    }

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
