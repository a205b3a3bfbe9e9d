/*
 * Writes an EditNotePresenter into an existing EditNoteActivity: injectMembers asks the provider
 * once and hands the result to the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.quote.EditNotePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class EditNoteActivity_MembersInjector implements MembersInjector<EditNoteActivity> {
  private Provider<EditNotePresenter> presenterProvider;

  public EditNoteActivity_MembersInjector(Provider<EditNotePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditNoteActivity instance) {
    // A second call replaces the presenter from the first.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EditNoteActivity instance, EditNotePresenter presenter) {
    // The field must not be private; there is no null check.
    instance.presenter = presenter;
  }
}
