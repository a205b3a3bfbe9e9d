/*
 * Dagger factory for AudiobookStoreLocal, built from three DAOs. get() resolves an AudiobookDao,
 * an AuthorDao and an ImageDao from their providers and passes them, in that order, to the
 * module's provideAudiobookStoreLocalRoom$data_release. The static helper rejects a null store
 * with NullPointerException. The store type it yields is what the audiobook DownloaderRepository
 * factory takes alongside the task store.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.AudiobookDao;
import com.lanvivan.data.local.dao.AuthorDao;
import com.lanvivan.data.local.dao.ImageDao;
import com.lanvivan.data.local.store.AudiobookStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class AudiobookModule_ProvideAudiobookStoreLocalRoom$data_releaseFactory implements Factory<AudiobookStoreLocal> {
  private final AudiobookModule module;

  private final Provider<AudiobookDao> audiobookDaoProvider;

  private final Provider<AuthorDao> authorDaoProvider;

  private final Provider<ImageDao> imageDaoProvider;

  public AudiobookModule_ProvideAudiobookStoreLocalRoom$data_releaseFactory(
      AudiobookModule module, Provider<AudiobookDao> audiobookDaoProvider,
      Provider<AuthorDao> authorDaoProvider, Provider<ImageDao> imageDaoProvider) {
    this.module = module;
    this.audiobookDaoProvider = audiobookDaoProvider;
    this.authorDaoProvider = authorDaoProvider;
    this.imageDaoProvider = imageDaoProvider;
  }

  @Override
  public AudiobookStoreLocal get() {
    // Java evaluates arguments left to right, so the providers resolve in the order audiobook,
    // author, image. If one throws, the later ones are not resolved and the module is not called.
    return provideAudiobookStoreLocalRoom$data_release(module, audiobookDaoProvider.get(), authorDaoProvider.get(), imageDaoProvider.get());
  }

  /**
   * The parameter order matches the constructor and the module method. Because the three DAO
   * providers have distinct generic types, swapping two of them fails to compile.
   */
  public static AudiobookModule_ProvideAudiobookStoreLocalRoom$data_releaseFactory create(
      AudiobookModule module, Provider<AudiobookDao> audiobookDaoProvider,
      Provider<AuthorDao> authorDaoProvider, Provider<ImageDao> imageDaoProvider) {
    return new AudiobookModule_ProvideAudiobookStoreLocalRoom$data_releaseFactory(module, audiobookDaoProvider, authorDaoProvider, imageDaoProvider);
  }

  public static AudiobookStoreLocal provideAudiobookStoreLocalRoom$data_release(AudiobookModule instance,
      AudiobookDao audiobookDao, AuthorDao authorDao, ImageDao imageDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudiobookStoreLocalRoom$data_release(audiobookDao, authorDao, imageDao));
  }
}
