/*
 * Supplies GetStoriesUsecase objects from a single UserRepository provider: get() reads the
 * provider and passes the repository to newInstance, which runs the constructor.
 */
package com.lanvivan.domain.usecase.stories;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty QualifierMetadata records no qualifier for the sole dependency.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GetStoriesUsecase_Factory implements Factory<GetStoriesUsecase> {
  private final Provider<UserRepository> repositoryProvider;

  public GetStoriesUsecase_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetStoriesUsecase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory; it adds no caching.
   */
  public static GetStoriesUsecase_Factory create(Provider<UserRepository> repositoryProvider) {
    return new GetStoriesUsecase_Factory(repositoryProvider);
  }

  public static GetStoriesUsecase newInstance(UserRepository repository) {
    return new GetStoriesUsecase(repository);
  }
}
