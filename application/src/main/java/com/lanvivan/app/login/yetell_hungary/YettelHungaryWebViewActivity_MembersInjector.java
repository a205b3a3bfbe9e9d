/*
 * Sets the viewModel field of a YettelHungaryWebViewActivity from one provider. injectMembers
 * calls viewModelProvider.get() once and passes the result to the static injectViewModel, which
 * assigns the field directly. Nothing is wrapped in a Lazy, so the provider runs during injection.
 */
package com.lanvivan.app.login.yetell_hungary;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class YettelHungaryWebViewActivity_MembersInjector implements MembersInjector<YettelHungaryWebViewActivity> {
  private final Provider<YettelHungaryWebViewViewModel> viewModelProvider;

  public YettelHungaryWebViewActivity_MembersInjector(
      Provider<YettelHungaryWebViewViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<YettelHungaryWebViewActivity> create(
      Provider<YettelHungaryWebViewViewModel> viewModelProvider) {
    return new YettelHungaryWebViewActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(YettelHungaryWebViewActivity instance) {
    // Each injection asks the provider again, so repeated injection of one activity replaces the
    // field with the latest returned value.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.lanvivan.app.login.yetell_hungary.YettelHungaryWebViewActivity.viewModel")
  public static void injectViewModel(YettelHungaryWebViewActivity instance,
      YettelHungaryWebViewViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
