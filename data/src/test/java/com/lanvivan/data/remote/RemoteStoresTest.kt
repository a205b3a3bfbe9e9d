/*
 * Runs BookStoreRemote and AudiobookStoreRemote over the Retrofit that NetworkModule builds,
 * against a MockWebServer started and shut down around each test. Each test queues canned
 * responses in the order its calls will consume them. It then reads the recorded requests back
 * with takeRequest to check paths and form bodies. It also checks how status codes and error
 * bodies turn into results or into the data layer's exceptions.
 */
package com.lanvivan.data.remote

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.remote.model.LibraryCardModel
import com.lanvivan.data.remote.rest.AudiobookRestApi
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.utils.Audio2NotReadyException
import com.lanvivan.data.utils.UnprocessableFileException
import com.lanvivan.data.utils.UnsuccessfulResultException
import com.lanvivan.domain.room.repository.BookRepository.Subset
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * The remote stores through Retrofit as NetworkModule builds it, against a MockWebServer that
 * stands in for the server named by the base URL setting.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteStoresTest {

    private val server = MockWebServer()
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server.start()
        val pass = Interceptor { it.proceed(it.request()) }
        // Every interceptor slot gets pass, so requests reach the server with no added headers.
        // The server's root URL serves as the base URL.
        val module = NetworkModule({ "key" }, pass, pass, pass, pass, null, pass, server.url("/").toString())
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        retrofit = module.provideRetrofit(module.provideRetrofitBuilder(module.provideOkHttpClientBuilder(connectivity), module.provideGson()))
    }

    @After
    fun tearDown() = server.shutdown()

    private fun books() = BookStoreRemote(retrofit.create(BookRestApi::class.java))

    /**
     * Queues one response. MockWebServer answers requests in queue order, so each enqueue has to
     * come before the call that consumes it.
     */
    private fun enqueue(code: Int, body: String = "") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun libraryListsPickTheEndpointBySubsetAndMapBooks() {
        enqueue(200, """{"books":[{"uuid":"b1","title":"First"}]}""")
        val reading = books().getUserBooks("reader", Subset.NOW_READING, 1, 20, "updated_at", "desc").toBlocking().value()
        assertEquals(listOf("b1"), reading.map { it.uuid })
        val readingRequest = server.takeRequest()
        // NOW_READING goes to the books endpoint, with state=reading and the page arguments as
        // query parameters.
        assertTrue(readingRequest.path, readingRequest.path!!.startsWith("/api/v5/users/reader/books?state=reading&page=1&per_page=20"))

        enqueue(200, """{"books":[]}""")
        books().getUserBooks("reader", Subset.ALL, 2, 20, "updated_at", "desc").toBlocking().value()
        // ALL goes to the books/all path instead, with page=2 first in the query.
        assertTrue(server.takeRequest().path!!.startsWith("/api/v5/users/reader/books/all?page=2"))
    }

    @Test
    fun libraryErrorsBecomeTheirExceptionsOrSuccess() {
        // A 200 response whose body holds an error object still fails the call, as
        // UnsuccessfulResultException carrying that message.
        enqueue(200, """{"error":{"message":"no such user"}}""")
        try {
            books().getUserBooks("nobody", Subset.ADDED, 1, 20, "updated_at", "desc").toBlocking().value()
            fail("an error result must fail the call")
        } catch (e: UnsuccessfulResultException) {
            assertEquals("no such user", e.result.error?.message)
        }

        // A card already gone on the server counts as deleted.
        enqueue(404)
        // On a 404 the completable finishes without throwing.
        books().deleteBookCard("card").await()

        enqueue(200, """{"library_card":{"uuid":"c1","state":"reading","progress":10,"changes_count":1}}""")
        val dto = LibraryCardModel.Dto("reading", 10, true, "", "cfi", "chapter", "episode", null)
        assertEquals("c1", books().addBookCard("b1", dto, null).toBlocking().value().uuid)
        // Skips the getUserBooks and delete requests, which the server recorded before the add.
        repeat(2) { server.takeRequest() }
        val body = server.takeRequest().body.readUtf8()
        // The body is form-encoded, with the bracket keys escaped as %5B and %5D, and no fragment
        // field appears in it.
        assertTrue(body, body.contains("library_card%5Bstate%5D=reading") && !body.contains("fragment"))
    }

    @Test
    fun bookFilesStreamAndRejectedUploadsAndUnreadyAudioAreTold() {
        enqueue(200, "<html>chapter</html>")
        // The file body comes back as a stream, which use closes after its bytes are read.
        val content = books().getDocumentContent("doc", "OEBPS/ch1.html").toBlocking().value().use { it.readBytes() }
        assertEquals("<html>chapter</html>", String(content))
        // The document's file path goes into the URL as given, slash included.
        assertEquals("/api/v5/documents/doc/files/OEBPS/ch1.html", server.takeRequest().path)

        enqueue(422)
        try {
            // A 422 on upload is expected as UnprocessableFileException, thrown as is or as the
            // cause of a wrapping RuntimeException.
            books().uploadBook(true, link = "https://books.example/a.epub").toBlocking().value()
            fail("a file the server cannot process must fail the upload")
        } catch (e: RuntimeException) {
            assertTrue(e.toString(), e is UnprocessableFileException || e.cause is UnprocessableFileException)
        }

        // The playlist answers with a redirect while the audiobook is being prepared.
        enqueue(302)
        val audio = AudiobookStoreRemote(retrofit.create(AudiobookRestApi::class.java))
        try {
            // getAudio2Playlist suspends, so runBlocking drives it. The 302 response surfaces as
            // Audio2NotReadyException carrying the audiobook's uuid.
            runBlocking { audio.getAudio2Playlist("a1") }
            fail("an unready audiobook must be told")
        } catch (e: Audio2NotReadyException) {
            assertEquals("a1", e.audiobookUuid)
        }
    }
}
