/*
 * Supplies a CreatePostActivity with a CreatePostPresenter once the activity exists; the stored
 * provider is asked on each injectMembers call, and the result goes through the static
 * injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.bookshelf.CreatePostPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CreatePostActivity_MembersInjector implements MembersInjector<CreatePostActivity> {
  /**
   * Asked lazily, only inside injectMembers.
   */
  private Provider<CreatePostPresenter> presenterProvider;

  public CreatePostActivity_MembersInjector(Provider<CreatePostPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreatePostActivity instance) {
    // Calling this again overwrites the first presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field must stay visible within com.lanvivan.app for this assignment.
   */
  public static void injectPresenter(CreatePostActivity instance, CreatePostPresenter presenter) {
    // No null check; null is stored as given.
    instance.presenter = presenter;
  }
}
