/*
 * Sets BmjStoriesActivity's viewModel field to a BmjStoriesViewModel that injectMembers resolves
 * from the provider, routed through the static injectViewModel.
 */
package com.lanvivan.app.bmjstories;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BmjStoriesActivity_MembersInjector implements MembersInjector<BmjStoriesActivity> {
  private Provider<BmjStoriesViewModel> viewModelProvider;

  public BmjStoriesActivity_MembersInjector(Provider<BmjStoriesViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(BmjStoriesActivity instance) {
    // The view model is resolved at injection time, not lazily, so it exists before the activity
    // uses the field.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BmjStoriesActivity instance, BmjStoriesViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
