/*
 * Wires the stories repository the way BmjStoriesModule does: Retrofit comes from NetworkModule
 * aimed at a MockWebServer, and the DAO comes from the Room database. MockWebServer answers in
 * enqueue order and records requests for takeRequest, so each test enqueues one response per
 * expected call before making it. The server is shut down and the database closed after every
 * test.
 */
package com.lanvivan.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.BmjStoriesModule
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.domain.repository.PrefsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The stories repository as BmjStoriesModule builds it, through NetworkModule's Retrofit against a
 * MockWebServer and the Room database.
 */
@RunWith(RobolectricTestRunner::class)
class BmjStoriesRepositoryTest {

    /**
     * The server starts at construction, so server.url("/") is valid when the repository below is
     * built.
     */
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, _, _ -> null } as PrefsRepository
    /**
     * The database is opened with a preferences proxy that answers null to every call.
     */
    private val database = LanvivanRoomDatabase.get(context, prefs)

    private val repository = run {
        val pass = Interceptor { it.proceed(it.request()) }
        val network = NetworkModule({ "key" }, pass, pass, pass, pass, null, pass, server.url("/").toString())
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = network.provideRetrofitBuilder(network.provideOkHttpClientBuilder(connectivity), network.provideGson())
        val module = BmjStoriesModule()
        module.provideBmjStoriesRepository(module.provideStoriesRestApi(builder), module.provideBmjStoriesDao(database))
    }

    @After
    fun tearDown() {
        server.shutdown()
        database.close()
    }

    /**
     * Builds the JSON for one story. Only the uuid and the thumbnail URL vary, and the first test
     * shows that a story with an empty thumbnail is left out.
     */
    private fun story(uuid: String, thumbnail: String) =
        """{"uuid":"$uuid","background_color":"#000","layout":"text","read_by_user":false,"sub_title":"s","text_color":"#fff",
           "thumbnail_image_url":"$thumbnail","title":"T $uuid","button":{"text":"Go","link":"https://x/$uuid"}}"""

    @Test
    fun fetchedStoriesWithThumbnailsAreStoredAndMarkingOneReadSendsIt() = runBlocking(Dispatchers.IO) {
        // The reply holds s1 with a thumbnail and s2 with an empty one, and only s1 is expected
        // back.
        server.enqueue(MockResponse().setBody("[${story("s1", "https://x/t.png")},${story("s2", "")}]"))
        val stories = repository.fetchBmjStories("en").first()
        assertEquals(listOf("s1"), stories.map { it.uuid })
        assertEquals("Go", stories[0].buttonText)
        // The fetch must ask /api/v5/stories with the language as a query parameter.
        assertTrue(server.takeRequest().path!!.startsWith("/api/v5/stories?language=en"))

        // An empty JSON object answers the PUT that markAsRead sends.
        server.enqueue(MockResponse().setBody("{}"))
        repository.markAsRead("s1")
        // single() also proves that only s1 was stored for "en", and its read flag is now set
        // locally.
        assertTrue(repository.subscribeBmjStories("en").first().single().readByUser)
        val put = server.takeRequest()
        assertEquals("PUT", put.method)
        // The PUT body must name the story by its uuid.
        assertTrue(put.body.readUtf8().contains("\"uuid\":\"s1\""))
    }

    @Test
    fun aFailedFetchKeepsTheStoredStories() = runBlocking(Dispatchers.IO) {
        server.enqueue(MockResponse().setBody("[${story("s1", "https://x/t.png")}]"))
        repository.fetchBmjStories("en").first()
        // A 500 reply surfaces as Retrofit's HttpException out of the flow.
        server.enqueue(MockResponse().setResponseCode(500))
        try {
            repository.fetchBmjStories("en").first()
            fail("a server error must fail the fetch")
        } catch (expected: retrofit2.HttpException) {
        }
        // The story stored by the first fetch must survive the failed one.
        assertEquals(listOf("s1"), repository.subscribeBmjStories("en").first().map { it.uuid })
    }
}
