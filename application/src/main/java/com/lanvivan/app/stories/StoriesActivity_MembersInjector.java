/*
 * Hands StoriesActivity the held view-model Provider unchanged, through
 * injectStoryViewModelProvider, so the activity itself decides when and how often to call get on
 * it. The Provider is a raw type, so its element type is not checked here.
 */
package com.lanvivan.app.stories;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class StoriesActivity_MembersInjector implements MembersInjector<StoriesActivity> {
  private final Provider viewModelProvider;

  public StoriesActivity_MembersInjector(Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(StoriesActivity instance) {
    // The provider itself is injected, not its value
    injectStoryViewModelProvider(instance, viewModelProvider);
  }

  public static void injectStoryViewModelProvider(StoriesActivity instance,
      Provider viewModelProvider) {
    instance.storyViewModelProvider = viewModelProvider;
  }
}
