/*
 * Builds SalinasPaywallViewModel instances: get() asks the use case provider and then the
 * subscription manager provider for their current objects and passes both to newInstance, which
 * calls the view model's two-argument constructor in that same order.
 */
package com.lanvivan.app.subscription.salinas;

import com.lanvivan.domain.usecase.payment.GetCompanyUserSubscribtionUseCase;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SalinasPaywallViewModel_Factory implements Factory<SalinasPaywallViewModel> {
  private Provider<GetCompanyUserSubscribtionUseCase> useCaseProvider;

  private Provider<SubscriptionManager> managerProvider;

  public SalinasPaywallViewModel_Factory(
      Provider<GetCompanyUserSubscribtionUseCase> useCaseProvider,
      Provider<SubscriptionManager> managerProvider) {
    this.useCaseProvider = useCaseProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public SalinasPaywallViewModel get() {
    // Both dependencies are resolved when get() runs, not when the factory is built, so each new
    // view model receives whatever the providers return at that moment.
    return newInstance(useCaseProvider.get(), managerProvider.get());
  }

  /**
   * Being static, this can build a view model from dependencies the caller already holds, without
   * any provider.
   */
  public static SalinasPaywallViewModel newInstance(GetCompanyUserSubscribtionUseCase useCase,
      SubscriptionManager manager) {
    return new SalinasPaywallViewModel(useCase, manager);
  }
}
