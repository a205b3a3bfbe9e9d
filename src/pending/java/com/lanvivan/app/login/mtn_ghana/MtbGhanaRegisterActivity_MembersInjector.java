/*
 * Sets the activity's viewModel field from a provider of the view model. injectMembers asks the
 * provider for an instance on each call, while the static injectViewModel assigns a given instance
 * directly, so a caller already holding a view model can skip the provider.
 */
package com.lanvivan.app.login.mtn_ghana;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MtbGhanaRegisterActivity_MembersInjector implements MembersInjector<MtbGhanaRegisterActivity> {
  private final Provider<MtnGhanaViewModel> viewModelProvider;

  public MtbGhanaRegisterActivity_MembersInjector(Provider<MtnGhanaViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MtbGhanaRegisterActivity> create(
      Provider<MtnGhanaViewModel> viewModelProvider) {
    return new MtbGhanaRegisterActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MtbGhanaRegisterActivity instance) {
    // No lazy wrapper is used: the view model is obtained at injection time, so any failure while
    // building it surfaces here.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtbGhanaRegisterActivity.viewModel")
  public static void injectViewModel(MtbGhanaRegisterActivity instance, MtnGhanaViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
