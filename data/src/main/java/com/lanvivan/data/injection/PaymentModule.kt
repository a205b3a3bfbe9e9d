/*
 * Creates the payment REST API on the shared Retrofit.Builder and passes it straight to
 * PaymentRepositoryImpl. Both are singletons, so every injection of PaymentRepository gets the
 * same instance.
 */
package com.lanvivan.data.injection

import com.lanvivan.data.remote.rest.PaymentRestApi
import com.lanvivan.data.repository.PaymentRepositoryImpl
import com.lanvivan.domain.repository.PaymentRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
internal class PaymentModule {

    @Provides
    @Singleton
    fun providePaymentRestApi(builder: Retrofit.Builder): PaymentRestApi {
        return builder.build().create(PaymentRestApi::class.java)
    }

    @Provides
    @Singleton
    fun providePaymentRepository(api: PaymentRestApi): PaymentRepository {
        return PaymentRepositoryImpl(api)
    }


}
