/*
 * Builds the HTTP stack that every feature module's Retrofit APIs are created from. Constructor
 * arguments supply the app key, base URL and interceptors, which the provider methods assemble
 * into OkHttp builders, a Gson instance and Retrofit builders. The unnamed client builder adds the
 * size-aware logging interceptor to a fresh no-logs chain, and the unnamed Retrofit.Builder wraps
 * a client built from it. The refresh-token chain is separate: it replaces the credentials,
 * refresh-token and no-header interceptors with the refresh-token credentials interceptor.
 */
package com.lanvivan.data.injection

import android.net.ConnectivityManager
import com.lanvivan.common.android.NoConnectivityException
import com.lanvivan.common.android.isActiveNetworkConnected
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.remote.adapter.TranslationTypeAdapter
import com.lanvivan.data.remote.model.TranslationModel
import com.lanvivan.data.utils.ApiResultCallAdapterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * lazyApplicationKey is a function, so the key is read when it is injected rather than when the
 * module is built. A null stagingEndpointInterceptor is simply left out of every chain. baseUrl is
 * the app's server setting (ending in "/"), which every Retrofit builder here points at.
 */
@Module
internal class NetworkModule(
    private val lazyApplicationKey: () -> String,
    private val credentialsInterceptor: Interceptor,
    private val refreshTokenCredentialsInterceptor: Interceptor,
    private val refreshTokenInterceptor: Interceptor,
    private val noHeaderInterceptor: Interceptor,
    private val stagingEndpointInterceptor: Interceptor?,
    private val retryInterceptor: Interceptor,
    private val baseUrl: String
) {

    companion object {
        /**
         * Logs headers and full bodies through logRetrofitMessage. It is shared by every client
         * and is reached only through interceptWithLogging, which keeps large or multipart bodies
         * away from it.
         */
        private val loggingInterceptor = HttpLoggingInterceptor {
            logRetrofitMessage(it)
        }.setLevel(HttpLoggingInterceptor.Level.BODY)

        private fun logRetrofitMessage(message: String) {
            // Messages are dropped unless DEBUG is at or above Logger.minPriority, so raising the
            // minimum silences Retrofit logging without removing the interceptor.
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "Retrofit", message, null)
            }
        }

        private fun setTimeouts(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // Only the connect and read timeouts are set to 30 seconds, and the write timeout
            // keeps the OkHttp default.
            return builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
        }

        @Throws(IOException::class)
        private fun checkConnectivity(
            connectivityManager: ConnectivityManager,
            chain: Interceptor.Chain
        ): Response {
            // Throwing here stops the chain before any later interceptor runs or any request is
            // sent.
            if (!connectivityManager.isActiveNetworkConnected()) {
                throw NoConnectivityException()
            }
            return chain.proceed(chain.request())
        }

        @Throws(IOException::class)
        private fun interceptWithLogging(chain: Interceptor.Chain): Response {
            val requestBody = chain.request().body()
            // A missing body counts as 0 bytes, and an unknown length reports -1, so both fall
            // through to full logging. A 2,000,000-byte upload is over the 1,000,000 limit and is
            // logged by URL only.
            val size = requestBody?.contentLength() ?: 0L
            // we have too big body or multipart in request body, just skip logging
            if (size > 1_000_000
                || requestBody?.contentType()?.type() == "multipart"
            ) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        "Retrofit",
                        "Can not log request with url ${chain.request().url()}, its binary or too large.",
                        null
                    )
                }
                return chain.proceed(chain.request())
            }
            // The BODY logger proceeds the chain itself, so the request is sent exactly once on
            // either branch.
            return loggingInterceptor.intercept(chain)
        }

        fun connectivityInterceptor(connectivityManager: ConnectivityManager): Interceptor {
            return Interceptor {
                checkConnectivity(connectivityManager, it)
            }
        }

        fun createLoggingInterceptor(): Interceptor {
            return Interceptor {
                interceptWithLogging(it)
            }
        }
    }

    @Provides
    @Named("application-key")
    fun provideApplicationKey(): String {
        return lazyApplicationKey()
    }

    @Provides
    @Singleton
    fun provideOkHttpClientBuilder(connectivityManager: ConnectivityManager): OkHttpClient.Builder {
        // Calling the no-logs provider as a plain method bypasses Dagger's singleton cache, so
        // this is a new builder and adding logging leaves the "no-logs" builder untouched. Logging
        // is added last, after retry, so it sees each request as every earlier interceptor left
        // it.
        return provideNoLogsOkHttpClientBuilder(connectivityManager)
            .addInterceptor(createLoggingInterceptor())
    }

    @Provides
    @Singleton
    @Named("no-logs")
    fun provideNoLogsOkHttpClientBuilder(connectivityManager: ConnectivityManager): OkHttpClient.Builder {
        return provideNoLogsNewInstanceOkHttpClientBuilder(connectivityManager)
    }

    /**
     * OkHttp builder without a logging interceptor.
     *
     * Every call creates a new builder with its own timeouts.
     *
     * Interceptor order:
     * 1. Check internet connection.
     * 2. Staging endpoint interceptor, if configured.
     * 3. Credentials interceptor.
     * 4. Refresh token interceptor.
     * 5. No-header interceptor.
     * 6. Retry interceptor.
     */
    @Provides
    @Named("no-logs-new-instance")
    fun provideNoLogsNewInstanceOkHttpClientBuilder(
        connectivityManager: ConnectivityManager
    ): OkHttpClient.Builder {

        // Application interceptors run in the order added, so the connectivity check rejects a
        // request before any other interceptor touches it.
        return setTimeouts(OkHttpClient.Builder())
            .addInterceptor(connectivityInterceptor(connectivityManager))
            .apply {
                stagingEndpointInterceptor?.let { addInterceptor(it) }
            }
            .addInterceptor(credentialsInterceptor)
            .addInterceptor(refreshTokenInterceptor)
            .addInterceptor(noHeaderInterceptor)
            .addInterceptor(retryInterceptor)

    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Field names map from camelCase to snake_case, for example bookTitle to book_title.
        // TranslationModel goes through its own adapter, and lenient mode accepts JSON that strict
        // parsing would reject.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(TranslationModel::class.java, TranslationTypeAdapter())
            .setLenient()
            .create()
    }

    /**
     * OkHttp builder for refresh token requests.
     *
     * Interceptor order:
     * 1. Check internet connection.
     * 2. Staging endpoint interceptor, if configured.
     * 3. Refresh token credentials interceptor.
     * 4. Logging interceptor.
     * 5. Retry interceptor.
     */
    @Provides
    @Singleton
    @Named("refresh-token")
    fun provideRefreshTokenOkHttpClientBuilder(connectivityManager: ConnectivityManager): OkHttpClient.Builder {
        // Unlike the main chain, logging here sits before retry, and there is no refresh-token or
        // no-header interceptor.
        return setTimeouts(OkHttpClient.Builder())
            .addInterceptor(connectivityInterceptor(connectivityManager))
            .apply {
                stagingEndpointInterceptor?.let { addInterceptor(it) }
            }
            .addInterceptor(refreshTokenCredentialsInterceptor)
            .addInterceptor(createLoggingInterceptor())
            .addInterceptor(retryInterceptor)
    }

    /**
     * Retrofit builder for refresh token requests.
     */
    @Provides
    @Singleton
    @Named("refresh-token")
    fun provideRefreshTokenRetrofitBuilder(
        @Named("refresh-token") okHttpClientBuilder: OkHttpClient.Builder,
        gson: Gson
    ): Retrofit.Builder {
        // No scalars converter or RxJava adapter is registered, so interfaces built on this
        // builder rely on Gson for bodies and on ApiResultCallAdapterFactory for return types.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ApiResultCallAdapterFactory())
    }

    @Provides
    @Singleton
    fun provideRetrofit(retrofitBuilder: Retrofit.Builder): Retrofit {
        // Feature modules call builder.build() themselves instead of injecting this, so they get
        // separate Retrofit objects that share one OkHttpClient.
        return retrofitBuilder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(
        okHttpClientBuilder: OkHttpClient.Builder,
        gson: Gson
    ): Retrofit.Builder {
        // The client is built once here, so every Retrofit made from this builder shares its
        // connection pool and interceptors. Converters and adapters are tried in the order added:
        // scalars handles String and primitive bodies before Gson would treat them as JSON, and
        // the RxJava adapter is asked before ApiResultCallAdapterFactory.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClientBuilder.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addCallAdapterFactory(ApiResultCallAdapterFactory())
    }
}
