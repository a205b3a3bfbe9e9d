/*
 * Fills in the viewModel field of a SpecialOfferPromoCodeActivity: injectMembers takes one
 * SpecialOfferPromoCodeViewModel from the held provider and passes it to the static
 * injectViewModel, which does the actual field write.
 */
package com.lanvivan.app.subscription.specialoffer;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SpecialOfferPromoCodeActivity_MembersInjector implements MembersInjector<SpecialOfferPromoCodeActivity> {
  private Provider<SpecialOfferPromoCodeViewModel> viewModelProvider;

  public SpecialOfferPromoCodeActivity_MembersInjector(
      Provider<SpecialOfferPromoCodeViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(SpecialOfferPromoCodeActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Being static, this can set the field with a view model the caller already holds, without going
   * through a provider.
   */
  public static void injectViewModel(SpecialOfferPromoCodeActivity instance,
      SpecialOfferPromoCodeViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
