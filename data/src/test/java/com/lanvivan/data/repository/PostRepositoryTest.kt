/*
 * Tests how PostRepositoryImpl maps getPost from JSON served by MockWebServer through
 * NetworkModule's Retrofit builder, with a Room-backed bookshelf store beside it.
 * post(resourceType) builds one fixed post in which only resource_type changes. With "book", the
 * resource maps to a Book. With "podcast", getPost fails with NullResultException. The server is
 * shut down and the database closed after every test.
 */
package com.lanvivan.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.store.BookshelfStoreLocal
import com.lanvivan.data.remote.rest.BookshelvesRestApi
import com.lanvivan.data.remote.store.BookshelfStoreRemote
import com.lanvivan.data.utils.NullResultException
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.PrefsRepository
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** A shelf post as the server sends it: its resource is read by its type, and a post without one is refused. */
@RunWith(RobolectricTestRunner::class)
class PostRepositoryTest {

    /**
     * The server starts at construction so its URL can serve as the base URL below.
     */
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, _, _ -> null } as PrefsRepository
    private val database = LanvivanRoomDatabase.get(context, prefs)

    private val repository = run {
        val pass = Interceptor { it.proceed(it.request()) }
        val network = NetworkModule({ "key" }, pass, pass, pass, pass, null, pass, server.url("/").toString())
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = network.provideRetrofitBuilder(network.provideOkHttpClientBuilder(connectivity), network.provideGson())
        // The Retrofit is built straight from the builder, and only the remote store uses it.
        PostRepositoryImpl(BookshelfStoreLocal(database.bookshelfDao), BookshelfStoreRemote(builder.build().create(BookshelvesRestApi::class.java)))
    }

    @After
    fun tearDown() {
        server.shutdown()
        database.close()
    }

    /**
     * The annotation is only blanks, the position is 0 and created_at is 100. The first test
     * expects null, null and 100_000 ms from these.
     */
    private fun post(resourceType: String) = """{"post":{"uuid":"p1","annotation":"  ","created_at":100,"readers_count":2,"likes":3,
        "liker_users":[],"liked":true,"comments_count":1,"creator":{"id":7,"login":"ann"},
        "bookshelf":{"uuid":"s1","title":"Shelf","followers_count":0,"books_count":1,"posts_count":1,"following":false,
          "editable":false,"last_document_at":50,"notifications_enabled":false,"has_new_posts":false},
        "resource_type":"$resourceType","resource":{"uuid":"b1","title":"Book one"},"position":0}}"""

    @Test
    fun aPostCarriesTheResourceOfItsTypeAndItsShelf() {
        server.enqueue(MockResponse().setBody(post("book")))
        val result = repository.getPost("p1").blockingGet()
        // getPost must request the post by uuid under /api/v5/bookshelves/posts.
        assertEquals("/api/v5/bookshelves/posts/p1", server.takeRequest().path)
        assertEquals("Book one", (result.book as Book).title)
        assertEquals("Shelf", result.bookshelf.title)
        assertEquals("ann", result.creator.login)
        // A blank annotation is expected to map to null, and so is position 0 on the next line.
        assertEquals(null, result.annotation)
        assertEquals(null, result.position)
        assertTrue(result.isLiked)
        // created_at is read as seconds: 100 becomes 100_000 milliseconds.
        assertEquals(100_000L, result.createdAt.time)
    }

    @Test
    fun aPostWithAnUnknownResourceIsRefused() {
        server.enqueue(MockResponse().setBody(post("podcast")))
        try {
            repository.getPost("p1").blockingGet()
            // This is reached only when getPost returns normally, which fails the test.
            throw AssertionError("a post without a known resource maps")
        } catch (expected: NullResultException) {
        }
    }
}
