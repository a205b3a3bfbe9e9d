/*
 * Drives the app's Retrofit REST interfaces over real HTTP against BackendStandIn, which is
 * started before each test and stopped after it. setUp builds two Retrofit instances from
 * NetworkModule: the main one, and a refresh one used to fetch the temporary token. On the main
 * one, the credentials and temporary interceptors add headers only once session or tempHeader is
 * set. signedIn sets those two fields in that order, so a test that calls it has its later
 * requests authorised, while a test that does not sees 401. refused turns an expected failure into
 * its HttpException, so tests can check the status code and body.
 */
package com.lanvivan.data.remote

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.remote.rest.AuthRestApi
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.remote.rest.BookshelvesRestApi
import com.lanvivan.data.remote.rest.ImpressionRestApi
import com.lanvivan.data.remote.rest.QuoteRestApi
import com.lanvivan.data.remote.rest.UserRestApi
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.stubs.backend.BackendStandIn
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * The REST interfaces, built by NetworkModule against the backend stand-in on 127.0.0.1, through
 * the flows the jobs rest on. The session's credentials go to the temporary-token request and the
 * temporary token to every other request, as the app's interceptors hand them on.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    private val backend = BackendStandIn()
    private lateinit var retrofit: Retrofit
    private lateinit var refreshRetrofit: Retrofit
    /**
     * Null until signedIn stores the sign-up token; the credentials interceptor reads it on each
     * request it sees.
     */
    private var session: AuthResult.Token? = null
    /**
     * The temporary token's header name and value, null until signedIn fetches them.
     */
    private var tempHeader: Pair<String, String>? = null

    @Before
    fun setUp() {
        val baseUrl = backend.start()
        // Passes the request on unchanged; it fills the interceptor slots this test does not
        // exercise.
        val pass = Interceptor { it.proceed(it.request()) }
        // Adds the session token and secret under the header names BackendStandIn defines. With no
        // session, the request goes out as it was.
        val credentials = Interceptor { chain ->
            val token = session ?: return@Interceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder()
                .header(BackendStandIn.TOKEN_HEADER, token.value).header(BackendStandIn.SECRET_HEADER, token.secret).build())
        }
        val temporary = Interceptor { chain ->
            val header = tempHeader ?: return@Interceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder().header(header.first, header.second).build())
        }
        // The interceptors are passed by position, so their place in this list decides where each
        // one is used. baseUrl is the address that start returned.
        val module = NetworkModule({ "key" }, pass, credentials, temporary, pass, null, pass, baseUrl)
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        retrofit = module.provideRetrofit(module.provideRetrofitBuilder(module.provideOkHttpClientBuilder(connectivity), module.provideGson()))
        // A second client from the refresh-token builders, which signedIn uses only for
        // getTemporaryToken.
        refreshRetrofit = module.provideRefreshTokenRetrofitBuilder(module.provideRefreshTokenOkHttpClientBuilder(connectivity), module.provideGson()).build()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * A new proxy is created from the main Retrofit on each access.
     */
    private val auth get() = retrofit.create(AuthRestApi::class.java)

    /**
     * Only email and password vary between calls, so a second call with the same email meets an
     * existing account.
     */
    private fun signUp(email: String, password: String = "secret1"): AuthResult =
        auth.signUpByPassword(email, password, "Reader", "key", "android", "device", "en", true, true, false, null).toBlocking().value()

    /** Signs up and opens the session: the temporary token that the following requests carry. */
    private fun signedIn(email: String): AuthResult {
        // session is set before the temporary-token request so that this request carries the new
        // account's credentials.
        val result = signUp(email)
        session = result.token
        val token = refreshRetrofit.create(AuthRestApi::class.java).getTemporaryToken().execute().body()!!.token!!
        // From here on the temporary interceptor adds this header to requests.
        tempHeader = token.header to token.value
        return result
    }

    /**
     * Runs call and returns the HttpException it fails with, whether that exception is thrown as
     * is or as the cause of another RuntimeException. Any other exception is rethrown, and a call
     * that returns normally fails the test.
     */
    private fun <T> refused(call: () -> T): HttpException {
        try {
            call()
        } catch (e: RuntimeException) {
            return (e.cause as? HttpException ?: e as? HttpException) ?: throw e
        }
        fail("the stand-in answered")
        // fail is declared as a Java void method, so this throw is what lets the compiler accept
        // that no path ends without returning an HttpException.
        throw AssertionError()
    }

    @Test
    fun signUpThenSignInKeepsTheAccount() {
        val signedUp = signUp("reader@example.org")
        val signedIn = auth.signInByPassword("reader@example.org", "secret1", "key", "android", "device", null).toBlocking().value()
        assertEquals(signedUp.user.login, signedIn.user.login)
        // Signing in issues a token different from the one issued at sign-up.
        assertTrue(signedIn.token.value != signedUp.token.value)
        assertTrue(auth.isUserRegisteredByLogin("reader@example.org").toBlocking().value().registered)
        // Signing up again with the same email is refused with 422.
        assertEquals(422, refused { signUp("reader@example.org") }.code())
    }

    @Test
    fun wrongPasswordIsRefused() {
        signUp("reader@example.org")
        val error = refused { auth.signInByPassword("reader@example.org", "wrong-one", "key", "android", "device", null).toBlocking().value() }
        assertEquals(422, error.code())
        // The 422 response carries the message text in its error body.
        assertTrue(error.response()!!.errorBody()!!.string().contains("Wrong login or password"))
    }

    @Test
    fun requestsNeedTheTemporaryTokenOfAnOpenSession() {
        // Before signedIn no temporary header is sent, so the profile request is refused with 401.
        assertEquals(401, refused { retrofit.create(UserRestApi::class.java).getProfile().toBlocking().value() }.code())
        val user = signedIn("reader@example.org").user
        assertEquals(user.login, retrofit.create(UserRestApi::class.java).getProfile().toBlocking().value().user.login)
    }

    @Test
    fun addToLibraryThenListIt() {
        val login = signedIn("reader@example.org").user.login
        val books = retrofit.create(BookRestApi::class.java)
        // Creates a card for 'book-alice' with state 'reading' and progress 10. The card then
        // shows up in the 'reading' list with that progress.
        val card = books.createLibraryCard("book-alice", "reading", 10, true, null, null).toBlocking().value().libraryCard!!
        assertEquals("book-alice", card.book!!.uuid)
        val reading = books.indexBooks(login, "reading", 1, 20, "updated_at", "desc").toBlocking().value().books!!
        assertEquals(listOf("book-alice"), reading.map { it.uuid })
        assertEquals(10, reading.single().libraryCard!!.progress)

        // await blocks until the delete completes, after which the list of all books is empty.
        books.deleteLibraryCard(card.uuid).await()
        assertTrue(books.indexAllBooks(login, 1, 20, "updated_at", "desc").toBlocking().value().books!!.isEmpty())
    }

    @Test
    fun bookshelfKeepsItsPosts() {
        signedIn("reader@example.org")
        val shelves = retrofit.create(BookshelvesRestApi::class.java)
        val shelf = shelves.createBookshelf("Detectives", "Whodunits", "published", null).toBlocking().value().bookshelf!!
        shelves.createBookshelfPost(shelf.uuid, "book", "book-holmes", "Start here").toBlocking().value()
        assertEquals(listOf("Detectives"), shelves.getMyBookshelves(1, 20).toBlocking().value().bookshelves!!.map { it.title })
        assertEquals(1, shelves.getBookshelf(shelf.uuid).toBlocking().value().bookshelf!!.booksCount)
        // Posting the same book to the same shelf a second time is refused with 422.
        assertEquals(422, refused { shelves.createBookshelfPost(shelf.uuid, "book", "book-holmes", null).toBlocking().value() }.code())
    }

    @Test
    fun quotesAndImpressionsAreKeptForTheirBook() {
        val login = signedIn("reader@example.org").user.login
        val quotes = retrofit.create(QuoteRestApi::class.java)
        quotes.createQuote("book-pride", "It is a truth universally acknowledged", null, "/4/2", "1", false, 1).toBlocking().value()
        assertEquals(listOf("It is a truth universally acknowledged"), quotes.getUserQuotes(login, 1, 20).toBlocking().value().quotes.map { it.quote?.content })

        val impressions = retrofit.create(ImpressionRestApi::class.java)
        impressions.createImpression("books", "book-pride", "Witty", listOf("joy")).toBlocking().value()
        val ratings = impressions.getEmotionRating("books", "book-pride").toBlocking().value().emotionRatings
        assertEquals(listOf("joy" to 1), ratings.map { it.emotion.name to it.count })
        // A second impression on the same book is refused with 422. The rating above counts the
        // single 'joy' from the first impression.
        assertEquals(422, refused { impressions.createImpression("books", "book-pride", "Again", null).toBlocking().value() }.code())
    }
}
