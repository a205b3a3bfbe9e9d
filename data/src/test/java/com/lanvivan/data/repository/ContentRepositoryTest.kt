/*
 * Checks ContentRepositoryImpl built with a plain OkHttpClient.Builder and a GoodNewsFileStore on
 * the Robolectric context. The second getContent argument picks the source: false fetches the url
 * over HTTP, and true reads what saveContent stored under that same url.
 */
package com.lanvivan.data.repository

import org.robolectric.RuntimeEnvironment
import com.lanvivan.data.local.store.GoodNewsFileStore
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Good-news content comes from the network or from the files it was saved to under the same url. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {
    private val server = MockWebServer()
    private lateinit var repository: ContentRepositoryImpl

    @Before
    fun setUp() {
        // The server must be started before server.url is called in a test.
        server.start()
        repository = ContentRepositoryImpl(OkHttpClient.Builder(), GoodNewsFileStore(RuntimeEnvironment.getApplication()))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun remoteContentIsFetchedAndAFailedAnswerGivesNothing() {
        server.enqueue(MockResponse().setBody("<p>news</p>"))
        // Replies are served in enqueue order. The first fetch gets the news body, and the second
        // gets a 500 whose error page is expected to yield an empty string instead.
        server.enqueue(MockResponse().setResponseCode(500).setBody("error page"))
        val url = server.url("/news").toString()

        assertEquals("<p>news</p>", repository.getContent(url, false).toBlocking().value())
        assertEquals("", repository.getContent(url, false).toBlocking().value())
    }

    @Test
    fun savedContentIsReadBackByItsName() {
        // A url with a query string serves as the name that the saved content is stored and read
        // back under.
        repository.saveContent("https://host/a?b=1", "saved")
        assertEquals("saved", repository.getContent("https://host/a?b=1", true).toBlocking().value())
        // Deletes the saved content after the check.
        repository.removeContent()
    }
}
