package com.lanvivan.app.presenters.payment;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentActionPresenter_Factory implements Factory<PaymentActionPresenter> {
  private final Provider firstLazyProvider;

  private final Provider secondLazyProvider;

  private final Provider thirdLazyProvider;

  public PaymentActionPresenter_Factory(Provider firstLazyProvider,
      Provider secondLazyProvider,
      Provider thirdLazyProvider) {
    this.firstLazyProvider = firstLazyProvider;
    this.secondLazyProvider = secondLazyProvider;
    this.thirdLazyProvider = thirdLazyProvider;
  }

  @Override
  public PaymentActionPresenter get() {
    // None of the three dependencies is resolved here. Each provider goes into its own
    // DoubleCheck.lazy, so the presenter resolves it on first use and then keeps that value.
    return newInstance(DoubleCheck.lazy(firstLazyProvider), DoubleCheck.lazy(secondLazyProvider), DoubleCheck.lazy(thirdLazyProvider));
  }

  /**
   * Positional order must match the constructor's.
   */
  public static PaymentActionPresenter newInstance(Lazy lazy,
      Lazy secondLazy, Lazy thirdLazy) {
    return new PaymentActionPresenter(lazy, secondLazy, thirdLazy);
  }
}
