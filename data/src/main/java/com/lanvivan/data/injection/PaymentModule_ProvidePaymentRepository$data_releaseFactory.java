/*
 * Makes a PaymentRepository by handing a PaymentRestApi, fetched from restApiProvider when get()
 * runs, to PaymentModule.providePaymentRepository. The static
 * providePaymentRepository$data_release does the module call and Dagger's null check, so get() and
 * direct static callers behave the same.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.PaymentRestApi;
import com.lanvivan.domain.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded as metadata only; this class runs the module method on each
 * get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentModule_ProvidePaymentRepository$data_releaseFactory implements Factory<PaymentRepository> {
  private final PaymentModule module;

  private final Provider<PaymentRestApi> restApiProvider;

  public PaymentModule_ProvidePaymentRepository$data_releaseFactory(PaymentModule module,
      Provider<PaymentRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public PaymentRepository get() {
    return providePaymentRepository$data_release(module, restApiProvider.get());
  }

  public static PaymentModule_ProvidePaymentRepository$data_releaseFactory create(
      PaymentModule module, Provider<PaymentRestApi> restApiProvider) {
    return new PaymentModule_ProvidePaymentRepository$data_releaseFactory(module, restApiProvider);
  }

  // This static method's name differs from the module method it calls, providePaymentRepository,
  // so search for each separately.
  public static PaymentRepository providePaymentRepository$data_release(PaymentModule instance,
      PaymentRestApi restApi) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentRepository(restApi));
  }
}
