/*
 * Supplies the domain AuthorRepository by taking the Room-package AuthorRepository from its
 * provider and passing it to AuthorModule.provideAuthorRepository. The two repository types share
 * a simple name, so the Room one is written fully qualified throughout. The static helper performs
 * the null check.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.AuthorRepository;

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
public final class AuthorModule_ProvideAuthorRepository$data_releaseFactory implements Factory<AuthorRepository> {
  private final AuthorModule module;

  // Fully qualified because the import already claims the simple name AuthorRepository for the
  // domain type that get() returns; the two types cannot both be imported.
  private final Provider<com.lanvivan.domain.room.repository.AuthorRepository> repositoryProvider;

  public AuthorModule_ProvideAuthorRepository$data_releaseFactory(AuthorModule module,
      Provider<com.lanvivan.domain.room.repository.AuthorRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthorRepository get() {
    return provideAuthorRepository(module, repositoryProvider.get());
  }

  public static AuthorModule_ProvideAuthorRepository$data_releaseFactory create(
      AuthorModule module,
      Provider<com.lanvivan.domain.room.repository.AuthorRepository> repositoryProvider) {
    return new AuthorModule_ProvideAuthorRepository$data_releaseFactory(module, repositoryProvider);
  }

  public static AuthorRepository provideAuthorRepository(AuthorModule instance,
      com.lanvivan.domain.room.repository.AuthorRepository repository) {
    // Throws NullPointerException on a null module result, so the domain repository handed out is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorRepository(repository));
  }
}
