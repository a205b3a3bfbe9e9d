/*
 * Produces RenewSubscriptionViewModel instances from a RenewSubscriptionUseCase provider. The
 * static create wraps a provider in a new factory, get() resolves the use case, and newInstance
 * passes it to the view model constructor.
 */
package com.lanvivan.app.temp;

import com.lanvivan.domain.temp.RenewSubscriptionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RenewSubscriptionViewModel_Factory implements Factory<RenewSubscriptionViewModel> {
  /**
   * Final, so the provider is fixed once the factory is constructed.
   */
  private final Provider<RenewSubscriptionUseCase> useCaseProvider;

  public RenewSubscriptionViewModel_Factory(Provider<RenewSubscriptionUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RenewSubscriptionViewModel get() {
    return newInstance(useCaseProvider.get());
  }

  /**
   * Same result as calling the constructor directly, offered as a static entry point for code that
   * wires up the factory.
   */
  public static RenewSubscriptionViewModel_Factory create(
      Provider<RenewSubscriptionUseCase> useCaseProvider) {
    return new RenewSubscriptionViewModel_Factory(useCaseProvider);
  }

  public static RenewSubscriptionViewModel newInstance(RenewSubscriptionUseCase useCase) {
    return new RenewSubscriptionViewModel(useCase);
  }
}
