/*
 * Sets the presenter on an existing AudiobooksListFragment: injectMembers pulls one from the
 * provider and passes it to the static injectPresenter, which other code can also call with its
 * own presenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.audiobook.AudiobooksListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AudiobooksListFragment_MembersInjector implements MembersInjector<AudiobooksListFragment> {
  /**
   * Asked on each injection; nothing is cached between calls.
   */
  private Provider<AudiobooksListPresenter> presenterProvider;

  public AudiobooksListFragment_MembersInjector(
      Provider<AudiobooksListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AudiobooksListFragment instance) {
    // Each call asks for a presenter, so injecting the same fragment again overwrites the field.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns directly, so presenter must stay visible within com.lanvivan.app.
   */
  public static void injectPresenter(AudiobooksListFragment instance,
      AudiobooksListPresenter presenter) {
    // No null check; null is stored as given.
    instance.presenter = presenter;
  }
}
