/*
 * Gives a LanguageChooserDialog its LanguageChooserPresenter after construction. The static create
 * builds an injector around a provider, and its injectMembers then pulls one presenter per call
 * and writes it with the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.common.LanguageChooserPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LanguageChooserDialog_MembersInjector implements MembersInjector<LanguageChooserDialog> {
  private Provider<LanguageChooserPresenter> presenterProvider;

  public LanguageChooserDialog_MembersInjector(
      Provider<LanguageChooserPresenter> presenterProvider) {
    // No presenter is requested at construction.
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LanguageChooserDialog> create(
      Provider<LanguageChooserPresenter> presenterProvider) {
    // Same as calling the constructor, but typed as the MembersInjector interface.
    return new LanguageChooserDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LanguageChooserDialog instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LanguageChooserDialog instance,
      LanguageChooserPresenter presenter) {
    // Direct write with no null check.
    instance.presenter = presenter;
  }
}
