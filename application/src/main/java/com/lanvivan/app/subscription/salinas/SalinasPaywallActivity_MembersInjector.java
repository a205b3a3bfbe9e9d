/*
 * Supplies a SalinasPaywallActivity with its view model: injectMembers takes one
 * SalinasPaywallViewModel from the held provider and hands it to the static injectViewModel, which
 * writes it into the activity's viewModel field.
 */
package com.lanvivan.app.subscription.salinas;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SalinasPaywallActivity_MembersInjector implements MembersInjector<SalinasPaywallActivity> {
  private Provider<SalinasPaywallViewModel> viewModelProvider;

  public SalinasPaywallActivity_MembersInjector(
      Provider<SalinasPaywallViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(SalinasPaywallActivity instance) {
    // get() is called once per injection, so whether two activities share a view model depends on
    // how the provider is scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SalinasPaywallActivity instance,
      SalinasPaywallViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
