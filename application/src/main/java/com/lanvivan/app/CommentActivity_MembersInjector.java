/*
 * Writes a CommentActivityPresenter into an existing CommentActivity; injectMembers asks the
 * provider once and delegates the write to injectPresenter, which can also take a presenter
 * supplied by hand.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.comments.CommentActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
  private Provider<CommentActivityPresenter> presenterProvider;

  public CommentActivity_MembersInjector(Provider<CommentActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CommentActivity instance) {
    // Injecting again replaces the previous presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CommentActivity instance,
      CommentActivityPresenter presenter) {
    // Needs a non-private presenter field; null is stored unchecked.
    instance.presenter = presenter;
  }
}
