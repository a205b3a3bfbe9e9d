package com.lanvivan.app.book2;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AudiobookActivity_MembersInjector implements MembersInjector<AudiobookActivity> {
  private Provider<AudiobookPresenter> presenterProvider;

  public AudiobookActivity_MembersInjector(Provider<AudiobookPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AudiobookActivity instance) {
    // The presenter is resolved once per injection and stored on the activity before it is used.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AudiobookActivity instance, AudiobookPresenter presenter) {
    instance.presenter = presenter;
  }
}
