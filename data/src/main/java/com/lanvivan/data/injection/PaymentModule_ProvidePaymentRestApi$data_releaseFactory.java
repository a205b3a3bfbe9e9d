/*
 * Produces a PaymentRestApi by passing a Retrofit.Builder to PaymentModule.providePaymentRestApi.
 * get() pulls the builder from its provider on each call and delegates to the static
 * providePaymentRestApi$data_release. Its output type is the input of the payment repository
 * factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.PaymentRestApi;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentModule_ProvidePaymentRestApi$data_releaseFactory implements Factory<PaymentRestApi> {
  private final PaymentModule module;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public PaymentModule_ProvidePaymentRestApi$data_releaseFactory(PaymentModule module,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public PaymentRestApi get() {
    return providePaymentRestApi$data_release(module, retrofitBuilderProvider.get());
  }

  // Wraps the constructor only; the provider is stored, not called.
  public static PaymentModule_ProvidePaymentRestApi$data_releaseFactory create(
      PaymentModule module, Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new PaymentModule_ProvidePaymentRestApi$data_releaseFactory(module, retrofitBuilderProvider);
  }

  // A null returned by the module is not passed on; checkNotNullFromProvides throws a
  // NullPointerException instead.
  public static PaymentRestApi providePaymentRestApi$data_release(PaymentModule instance,
      Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentRestApi(retrofitBuilder));
  }
}
