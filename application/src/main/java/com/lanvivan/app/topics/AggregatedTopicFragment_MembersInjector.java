/*
 * Injects an AggregatedTopicFragmentPresenter into an AggregatedTopicFragment: injectMembers
 * resolves one presenter from the provider and delegates to the static injectPresenter, which
 * assigns the fragment's presenter field.
 */
package com.lanvivan.app.topics;

import com.lanvivan.app.presenters.topics.AggregatedTopicFragmentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AggregatedTopicFragment_MembersInjector implements MembersInjector<AggregatedTopicFragment> {
  private Provider<AggregatedTopicFragmentPresenter> presenterProvider;

  public AggregatedTopicFragment_MembersInjector(
      Provider<AggregatedTopicFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AggregatedTopicFragment instance) {
    // One get() per injection, so injecting the same fragment twice replaces its presenter with
    // whatever the provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AggregatedTopicFragment instance,
      AggregatedTopicFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
