/*
 * Supplies RenewSubscriptionApi by calling provideRenewSubscriptionApi on a held
 * RenewSubscriptionModule with a Retrofit instance taken from its provider. The module object is
 * stored as is, not through a Provider, so it must already exist when the factory is created.
 * Every get call makes one module call.
 */
package com.lanvivan.data.temp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RenewSubscriptionModule_BindRenewSubscriptionApiFactory implements Factory<RenewSubscriptionApi> {
  private final RenewSubscriptionModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RenewSubscriptionModule_BindRenewSubscriptionApiFactory(RenewSubscriptionModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RenewSubscriptionApi get() {
    return proxyBindRenewSubscriptionApi(module, retrofitProvider.get());
  }

  public static RenewSubscriptionModule_BindRenewSubscriptionApiFactory create(
      RenewSubscriptionModule module, Provider<Retrofit> retrofitProvider) {
    return new RenewSubscriptionModule_BindRenewSubscriptionApiFactory(module, retrofitProvider);
  }

  public static RenewSubscriptionApi proxyBindRenewSubscriptionApi(RenewSubscriptionModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so a missing API fails here
    // rather than later at a call site.
    return Preconditions.checkNotNullFromProvides(instance.provideRenewSubscriptionApi(retrofit));
  }
}
