/*
 * Dagger wiring that builds the API client once from the shared Retrofit instance and exposes the
 * repository implementation under its domain interface through the included bindings module.
 */
package com.lanvivan.data.temp

import com.lanvivan.domain.temp.RenewSubscriptionRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module(
  includes = [
    RenewSubscriptionModule.Bindings::class
  ]
)
class RenewSubscriptionModule {

  @Singleton
  @Provides
  fun provideRenewSubscriptionApi(retrofit: Retrofit): RenewSubscriptionApi {
    return retrofit.create(RenewSubscriptionApi::class.java)
  }

  @Module
  interface Bindings {
    @Binds
    fun bindRenewSubscriptionRepository(repository: RenewSubscriptionRepositoryImpl): RenewSubscriptionRepository
  }
}
