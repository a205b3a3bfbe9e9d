package com.lanvivan.data.repository

import android.content.Context
import android.net.ConnectivityManager
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.data.remote.rest.AuthRestApi
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.stubs.backend.BackendStandIn
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Sign-up and sign-in by email and password through AuthRepositoryImpl against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    private val backend = BackendStandIn()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A proxy answers every PrefsRepository method with null, so nothing the repository stores in
     * preferences is kept.
     */
    private val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefsRepository::class.java)) { _, _, _ -> null } as PrefsRepository

    private val repository = run {
        // This interceptor forwards each request unchanged. It fills every interceptor slot of
        // NetworkModule, so no headers are added.
        val pass = Interceptor { it.proceed(it.request()) }
        val network = NetworkModule({ "key" }, pass, pass, pass, pass, null, pass, backend.start())
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val api = network.provideRetrofit(network.provideRetrofitBuilder(network.provideOkHttpClientBuilder(connectivity), network.provideGson()))
            .create(AuthRestApi::class.java)
        // The one Retrofit-made AuthRestApi instance is passed for both api parameters.
        AuthRepositoryImpl(context, "key", api, api, prefs)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aNewAccountSignsUpAndThenSignsInWithItsPassword() {
        // A first sign-up for the address is expected to report isFirstSignUp.
        val signUp = repository.authByPassword(false, "ann@example.org", "secret1", null, "Ann", false).toBlocking().value()
        assertTrue(signUp.isFirstSignUp)

        // Signing in with the same address and password must return the same login and report the
        // EMAIL source.
        val signIn = repository.authByPassword(true, "ann@example.org", "secret1", null, null, false).toBlocking().value()
        assertFalse(signIn.isFirstSignUp)
        assertEquals(signUp.profile.login, signIn.profile.login)
        assertEquals(EntranceResult.Source.EMAIL, signIn.source)
    }

    @Test
    fun aRefusedSignInCarriesTheServersMessage() {
        // Bob's account is registered first, so the later refusal comes from the wrong password
        // and not from an unknown address.
        repository.authByPassword(false, "bob@example.org", "secret1", null, null, false).toBlocking().value()
        // RxJava 1 hands a checked exception on wrapped in a RuntimeException.
        val error = try {
            repository.authByPassword(true, "bob@example.org", "wrong12", null, null, false).toBlocking().value()
            null
        } catch (e: RuntimeException) {
            e.cause
        }
        // If no exception was thrown, error is null and the cast fails, which also fails the test.
        assertEquals("Wrong login or password", (error as AuthRepository.UnsuccessfulAuthException).localizedErrorMessage)
    }
}
