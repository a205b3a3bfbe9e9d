/*
 * Converts the com.lanvivan.domain.room.repository.ComicbookRepository produced by the Room
 * factory in this package into the com.lanvivan.domain.repository.ComicbookRepository that get()
 * returns. It does this by calling ComicbookModule.provideComicbookRepository, and the result is
 * null-checked.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.ComicbookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComicbookModule_ProvideComicbookRepository$data_releaseFactory implements Factory<ComicbookRepository> {
  private final ComicbookModule module;

  // Fully qualified because the imported ComicbookRepository names the output type, a different
  // type with the same simple name.
  private final Provider<com.lanvivan.domain.room.repository.ComicbookRepository> repositoryProvider;

  public ComicbookModule_ProvideComicbookRepository$data_releaseFactory(ComicbookModule module,
      Provider<com.lanvivan.domain.room.repository.ComicbookRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ComicbookRepository get() {
    // Each call resolves the inner repository again before passing it on, so how often that
    // repository is built depends on its own provider.
    return provideComicbookRepository(module, repositoryProvider.get());
  }

  public static ComicbookModule_ProvideComicbookRepository$data_releaseFactory create(
      ComicbookModule module,
      Provider<com.lanvivan.domain.room.repository.ComicbookRepository> repositoryProvider) {
    return new ComicbookModule_ProvideComicbookRepository$data_releaseFactory(module, repositoryProvider);
  }

  public static ComicbookRepository provideComicbookRepository(ComicbookModule instance,
      com.lanvivan.domain.room.repository.ComicbookRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookRepository(repository));
  }
}
