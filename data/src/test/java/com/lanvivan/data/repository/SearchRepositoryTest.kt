package com.lanvivan.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.remote.rest.SearchRestApi
import com.lanvivan.data.remote.store.SearchStoreRemote
import com.lanvivan.data.repository.proxy.SearchRepositoryImplProxy
import com.lanvivan.stubs.backend.BackendStandIn
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Search as the screens reach it, through the proxy and SearchRepositoryImpl, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {

    private val backend = BackendStandIn()

    private val repository = run {
        val context = RuntimeEnvironment.getApplication()
        val pass = Interceptor { it.proceed(it.request()) }
        val network = NetworkModule({ "key" }, pass, pass, pass, pass, null, pass, backend.start())
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val retrofit = network.provideRetrofit(network.provideRetrofitBuilder(network.provideOkHttpClientBuilder(connectivity), network.provideGson()))
        // The chain runs from the outside in: the proxy, then the repository, then the remote
        // store, then the Retrofit API.
        SearchRepositoryImplProxy(SearchRepositoryImpl(SearchStoreRemote(retrofit.create(SearchRestApi::class.java))))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun popularTopicsAreTheServersTopics() {
        // The topic titles must come back in the server's order.
        assertEquals(listOf("Classics", "Adventure", "Comics"), repository.popularTopics().toBlocking().value().map { it.title })
    }

    @Test
    fun aBookSearchFindsTheBooksByTitle() {
        // The lower-case query must match both capitalised titles, in this order.
        val found = repository.searchBooks("adventures", 1, 20).toBlocking().value()
        assertEquals(listOf("Alice's Adventures in Wonderland", "The Adventures of Sherlock Holmes"), found.map { it.title })
    }
}
