/*
 * Builds a GetLocalComicbookImageUseCase from a single comicbook repository provider. get resolves
 * the provider and passes the repository to provideInstance, which calls the usecase constructor,
 * producing a new usecase on each call.
 */
package com.lanvivan.domain.usecase.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier list records that the single parameter is unqualified, so any plain
 * ComicbookRepository binding fills it.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetLocalComicbookImageUseCase_Factory
    implements Factory<GetLocalComicbookImageUseCase> {
  private Provider<ComicbookRepository> comicbookRepositoryProvider;

  public GetLocalComicbookImageUseCase_Factory(
      Provider<ComicbookRepository> comicbookRepositoryProvider) {
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
  }

  @Override
  public GetLocalComicbookImageUseCase get() {
    return provideInstance(comicbookRepositoryProvider.get());
  }

  public static GetLocalComicbookImageUseCase provideInstance(
      ComicbookRepository comicbookRepository) {
    return new GetLocalComicbookImageUseCase(comicbookRepository);
  }
}
