/*
 * Creates GetCompanyUserSubscribtionUseCase for Dagger from a single PaymentRepository provider,
 * with no scheduler dependencies. get() resolves the provider and constructs a new use case
 * through the static proxy.
 */
package com.lanvivan.domain.usecase.payment;

import com.lanvivan.domain.repository.PaymentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata lists no qualifier, which fits the only constructor parameter being
 * matched by its type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCompanyUserSubscribtionUseCase_Factory implements Factory<GetCompanyUserSubscribtionUseCase> {
  private Provider<PaymentRepository> paymentRepositoryProvider;

  public GetCompanyUserSubscribtionUseCase_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public GetCompanyUserSubscribtionUseCase get() {
    // A repository is requested anew on every call, and a null from the provider reaches the
    // constructor unchecked.
    return newGetCompanyUserSubscribtionUseCase(paymentRepositoryProvider.get());
  }

  /** Proxies {@link GetCompanyUserSubscribtionUseCase#GetCompanyUserSubscribtionUseCase(PaymentRepository)}. */
  public static GetCompanyUserSubscribtionUseCase newGetCompanyUserSubscribtionUseCase(
      PaymentRepository paymentRepository) {
    return new GetCompanyUserSubscribtionUseCase(paymentRepository);
  }
}
