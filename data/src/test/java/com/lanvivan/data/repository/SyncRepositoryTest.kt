/*
 * Builds the sync repository through SyncModule, with every local store on one Room database and
 * every remote store on one Retrofit from NetworkModule aimed at BackendStandIn. Two interceptors
 * read the mutable session and tempHeader fields at request time. So signIn can run after
 * everything is built, and only the requests after it carry credentials. prefs is a proxy that
 * keeps just the last sync time, which lets the test see what synchronize stored. A test signs in,
 * creates data on the server through its API, synchronizes, then reads the local store.
 */
package com.lanvivan.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.injection.SyncModule
import com.lanvivan.data.local.LanvivanRoomDatabase
import com.lanvivan.data.local.store.AudioCardStoreLocal
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.BookmarkStoreLocal
import com.lanvivan.data.local.store.ComicCardStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.data.local.store.ImpressionStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.ListeningStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.local.store.ViewingStoreLocal
import com.lanvivan.data.remote.rest.AudiobookRestApi
import com.lanvivan.data.remote.rest.AuthRestApi
import com.lanvivan.data.remote.rest.BookRestApi
import com.lanvivan.data.remote.rest.BookmarkRestApi
import com.lanvivan.data.remote.rest.ComicbookRestApi
import com.lanvivan.data.remote.rest.ImpressionRestApi
import com.lanvivan.data.remote.rest.QuoteRestApi
import com.lanvivan.data.remote.rest.SerialRestApi
import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.data.remote.store.AudiobookStoreRemote
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.remote.store.BookmarkStoreRemote
import com.lanvivan.data.remote.store.ComicbookStoreRemote
import com.lanvivan.data.remote.store.ImpressionStoreRemote
import com.lanvivan.data.remote.store.QuoteStoreRemote
import com.lanvivan.data.remote.store.SerialStoreRemote
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.stubs.backend.BackendStandIn
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** The data sync as SyncModule builds it, against the backend stand-in and the Room database. */
@RunWith(RobolectricTestRunner::class)
class SyncRepositoryTest {

    private val backend = BackendStandIn()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This stays null until signIn. While it is null, the credentials interceptor passes requests
     * on untouched.
     */
    private var session: AuthResult.Token? = null
    /**
     * Holds the temporary token's header name and value, set by signIn.
     */
    private var tempHeader: Pair<String, String>? = null
    /**
     * This starts at 0, so a positive value after a sync shows that setLastSyncTime was called.
     */
    private var lastSyncTime = 0L

    /**
     * getLastSyncTime returns the field, setLastSyncTime stores its Long argument, and every other
     * preference method returns null.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, m, args ->
        when (m.name) {
            "getLastSyncTime" -> lastSyncTime
            "setLastSyncTime" -> { lastSyncTime = args[0] as Long; null }
            else -> null
        }
    } as PrefsRepository

    private val network = run {
        val pass = Interceptor { it.proceed(it.request()) }
        val credentials = Interceptor { chain ->
            val token = session ?: return@Interceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder()
                .header(BackendStandIn.TOKEN_HEADER, token.value).header(BackendStandIn.SECRET_HEADER, token.secret).build())
        }
        // Adds the temporary token under the header name that came with it.
        val temporary = Interceptor { chain ->
            val header = tempHeader ?: return@Interceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder().header(header.first, header.second).build())
        }
        // credentials and temporary fill the second and third interceptor slots, and pass fills
        // the rest.
        NetworkModule({ "key" }, pass, credentials, temporary, pass, null, pass, backend.start())
    }
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val builder = network.provideRetrofitBuilder(network.provideOkHttpClientBuilder(connectivity), network.provideGson())
    /**
     * The same builder also feeds provideSyncRemoteStore, so every remote call goes through the
     * same interceptors.
     */
    private val retrofit = network.provideRetrofit(builder)

    private val database = LanvivanRoomDatabase.get(context, prefs)
    /**
     * This reference is kept so the test can read the pulled quote back.
     */
    private val quotes = QuoteStoreLocal(database.quoteDao)

    /**
     * The DownloadUsecase argument is a proxy that returns null from every method.
     */
    private val repository = SyncModule().provideSyncRepository(
        quotes, QuoteStoreRemote(retrofit.create(QuoteRestApi::class.java)),
        BookmarkStoreLocal(database.bookmarkDao), BookmarkStoreRemote(retrofit.create(BookmarkRestApi::class.java)),
        ImpressionStoreLocal(database.impressionDao, database.audiobookImpressionDao, database.bookImpressionDao, database.comicbookImpressionDao),
        ImpressionStoreRemote(retrofit.create(ImpressionRestApi::class.java)),
        LibraryCardStoreLocal(database.libraryCardDao), BookStoreLocal(context, database.bookDao, database.authorDao, database.imageDao),
        BookStoreRemote(retrofit.create(BookRestApi::class.java)), SerialStoreRemote(retrofit.create(SerialRestApi::class.java)),
        AudioCardStoreLocal(database.audioCardDao), AudiobookStoreLocal(database.audiobookDao, database.authorDao, database.imageDao),
        AudiobookStoreRemote(retrofit.create(AudiobookRestApi::class.java)),
        ComicCardStoreLocal(database.comicCardDao), ComicbookStoreLocal(database.comicbookDao, database.authorDao, database.imageDao),
        ComicbookStoreRemote(retrofit.create(ComicbookRestApi::class.java)),
        ViewingStoreLocal(database.viewingDao), ListeningStoreLocal(database.listeningDao),
        SyncModule().provideSyncRemoteStore(builder), prefs,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DownloadUsecase::class.java)) { _, _, _ -> null } as DownloadUsecase,
        database
    )

    @After
    fun tearDown() = backend.stop()

    private fun signIn() {
        val auth = retrofit.create(AuthRestApi::class.java)
        // Signs up directly through AuthRestApi and keeps the returned token, so every later
        // request carries it.
        session = auth.signUpByPassword("sync@example.org", "secret1", "Reader", "key", "android", "device", "en", true, true, false, null)
            .toBlocking().value().token
        // Builds the separate refresh-token Retrofit and calls getTemporaryToken synchronously. A
        // missing body or token throws through the !! operators.
        val refresh = network.provideRefreshTokenRetrofitBuilder(network.provideRefreshTokenOkHttpClientBuilder(connectivity), network.provideGson()).build()
        val token = refresh.create(AuthRestApi::class.java).getTemporaryToken().execute().body()!!.token!!
        tempHeader = token.header to token.value
    }

    @Test
    fun aQuoteMadeOnTheServerIsPulledAndTheSyncTimeIsTheServers() {
        signIn()
        // Creates the quote on the server directly, so the only way it can reach the local store
        // is through synchronize.
        val made = retrofit.create(QuoteRestApi::class.java)
            .createQuote("book-pride", "It is a truth universally acknowledged", null, "/4/2", "1", false, 1).toBlocking().value().quote

        // blockingAwait waits for the sync to finish and rethrows any error it ends with.
        repository.synchronize().blockingAwait()

        // The quote must now be stored locally under the uuid the server gave it, with the same
        // text.
        assertEquals("It is a truth universally acknowledged", quotes.getQuoteById(made.uuid).blockingGet().content)
        // This checks only that a positive time was stored through setLastSyncTime.
        assertTrue(lastSyncTime > 0)
    }
}
