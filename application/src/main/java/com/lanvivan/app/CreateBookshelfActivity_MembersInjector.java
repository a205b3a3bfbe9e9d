/*
 * Provides a CreateBookshelfActivity with its CreateBookshelfPresenter after construction:
 * injectMembers fetches one from the stored provider, and the static injectPresenter writes it
 * into the activity's field.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.bookshelf.CreateBookshelfPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CreateBookshelfActivity_MembersInjector implements MembersInjector<CreateBookshelfActivity> {
  private Provider<CreateBookshelfPresenter> presenterProvider;

  public CreateBookshelfActivity_MembersInjector(
      Provider<CreateBookshelfPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateBookshelfActivity instance) {
    // One get() per call, so injecting again replaces the previous presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateBookshelfActivity instance,
      CreateBookshelfPresenter presenter) {
    // The field must be non-private; null is accepted without a check.
    instance.presenter = presenter;
  }
}
