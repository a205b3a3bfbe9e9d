/*
 * Sets the presenter field of a TopicsChooserDialog to a TopicsChooserPresenter taken from a
 * provider that the constructor stores. injectMembers does the lookup, and the static
 * injectPresenter does the write.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.topicschooser.TopicsChooserPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TopicsChooserDialog_MembersInjector implements MembersInjector<TopicsChooserDialog> {
  private Provider topicsChooserPresenterProvider;

  public TopicsChooserDialog_MembersInjector(Provider topicsChooserPresenterProvider) {
    this.topicsChooserPresenterProvider = topicsChooserPresenterProvider;
  }

  public static void injectPresenter(TopicsChooserDialog instance,
      TopicsChooserPresenter topicsChooserPresenter) {
    instance.presenter = topicsChooserPresenter;
  }

  @Override
  public void injectMembers(TopicsChooserDialog instance) {
    // The provider decides whether each call yields a new presenter or a shared one.
    injectPresenter(instance, (TopicsChooserPresenter) topicsChooserPresenterProvider.get());
  }
}
