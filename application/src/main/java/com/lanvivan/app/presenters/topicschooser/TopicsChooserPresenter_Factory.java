/*
 * Builds TopicsChooserPresenter, which takes no dependencies, so the factory keeps no providers
 * and get() simply delegates to newInstance, returning a new presenter on every call.
 */
package com.lanvivan.app.presenters.topicschooser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TopicsChooserPresenter_Factory
    implements Factory<TopicsChooserPresenter> {
  @Override
  public TopicsChooserPresenter get() {
    return newInstance();
  }

  public static TopicsChooserPresenter newInstance() {
    return new TopicsChooserPresenter();
  }

  private static final class InstanceHolder {
    private static final TopicsChooserPresenter_Factory INSTANCE = new TopicsChooserPresenter_Factory();
  }
}
