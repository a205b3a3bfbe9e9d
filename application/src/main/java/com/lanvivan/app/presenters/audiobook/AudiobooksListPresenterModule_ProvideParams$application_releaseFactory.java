/*
 * Supplies AudiobookRepository.Params by calling provideParams on the stored
 * AudiobooksListPresenterModule through a static proxy.
 */
package com.lanvivan.app.presenters.audiobook;

import com.lanvivan.domain.repository.AudiobookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudiobooksListPresenterModule_ProvideParams$application_releaseFactory implements Factory<AudiobookRepository.Params> {
  private AudiobooksListPresenterModule module;

  @Override
  public AudiobookRepository.Params get() {
    // The module is called on every get, so each request receives whatever provideParams returns
    // at that time.
    return proxyProvideParams(module);
  }

  /** Proxies {@link AudiobooksListPresenterModule#provideParams()}. */
  public static AudiobookRepository.Params proxyProvideParams(AudiobooksListPresenterModule instance) {
    // A null from provideParams becomes a NullPointerException here instead of being handed to
    // injected code.
    return Preconditions.checkNotNullFromProvides(instance.provideParams());
  }
}
