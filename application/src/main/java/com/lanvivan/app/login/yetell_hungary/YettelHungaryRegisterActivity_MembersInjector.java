/*
 * Sets the viewModel field of a YettelHungaryRegisterActivity from one provider. injectMembers
 * fetches a value with viewModelProvider.get() on each call and passes it to the static
 * injectViewModel, which assigns the field directly. No Lazy wrapper is used, so the provider runs
 * during injection.
 */
package com.lanvivan.app.login.yetell_hungary;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class YettelHungaryRegisterActivity_MembersInjector implements MembersInjector<YettelHungaryRegisterActivity> {
  private final Provider<YettelHungaryViewModel> viewModelProvider;

  public YettelHungaryRegisterActivity_MembersInjector(
      Provider<YettelHungaryViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<YettelHungaryRegisterActivity> create(
      Provider<YettelHungaryViewModel> viewModelProvider) {
    return new YettelHungaryRegisterActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(YettelHungaryRegisterActivity instance) {
    // One provider call per injection, so injecting the same activity twice replaces the field
    // with whatever the second call returns.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryRegisterActivity.viewModel")
  public static void injectViewModel(YettelHungaryRegisterActivity instance,
      YettelHungaryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
