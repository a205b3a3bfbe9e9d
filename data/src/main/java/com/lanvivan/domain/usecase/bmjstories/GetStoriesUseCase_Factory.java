/*
 * Builds GetStoriesUseCase from a BmjStoriesRepository provider. Unlike the factories that take
 * schedulers, it needs a single dependency and records no qualifier.
 */
package com.lanvivan.domain.usecase.bmjstories;

import com.lanvivan.domain.repository.BmjStoriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetStoriesUseCase_Factory implements Factory<GetStoriesUseCase> {
  private Provider<BmjStoriesRepository> bmjStoriesRepositoryProvider;

  public GetStoriesUseCase_Factory(Provider<BmjStoriesRepository> bmjStoriesRepositoryProvider) {
    this.bmjStoriesRepositoryProvider = bmjStoriesRepositoryProvider;
  }

  @Override
  public GetStoriesUseCase get() {
    // Resolves the repository anew on each call and returns a new usecase; nothing is cached here.
    return newInstance(bmjStoriesRepositoryProvider.get());
  }

  /**
   * Direct construction path for callers that already hold a repository.
   */
  public static GetStoriesUseCase newInstance(BmjStoriesRepository bmjStoriesRepository) {
    return new GetStoriesUseCase(bmjStoriesRepository);
  }
}
