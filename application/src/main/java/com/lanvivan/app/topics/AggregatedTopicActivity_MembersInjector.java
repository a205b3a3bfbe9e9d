/*
 * Injects an AggregatedTopicActivityPresenter into an AggregatedTopicActivity: injectMembers
 * resolves one presenter from the provider and delegates to the static injectPresenter, which
 * assigns the activity's presenter field.
 */
package com.lanvivan.app.topics;

import com.lanvivan.app.presenters.topics.AggregatedTopicActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AggregatedTopicActivity_MembersInjector implements MembersInjector<AggregatedTopicActivity> {
  private Provider<AggregatedTopicActivityPresenter> presenterProvider;

  public AggregatedTopicActivity_MembersInjector(
      Provider<AggregatedTopicActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AggregatedTopicActivity instance) {
    // The presenter field is assigned directly rather than through a setter, so the field has to
    // be visible from this package.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AggregatedTopicActivity instance,
      AggregatedTopicActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
