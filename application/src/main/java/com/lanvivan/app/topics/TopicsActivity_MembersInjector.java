/*
 * Gives a TopicsActivity its TopicsActivityPresenter: injectMembers resolves a presenter from the
 * held provider and passes it to the static injectPresenter, which writes the activity's presenter
 * field directly.
 */
package com.lanvivan.app.topics;

import com.lanvivan.app.presenters.topics.TopicsActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TopicsActivity_MembersInjector implements MembersInjector<TopicsActivity> {
  private Provider<TopicsActivityPresenter> presenterProvider;

  public TopicsActivity_MembersInjector(Provider<TopicsActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TopicsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Being static, this can set a presenter that is already in hand, without using the provider.
   */
  public static void injectPresenter(TopicsActivity instance, TopicsActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
