/*
 * Creates SubscribeStoriesUsecase objects from one BmjStoriesRepository provider, resolving it in
 * get() and constructing through newInstance.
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
public final class SubscribeStoriesUsecase_Factory implements Factory<SubscribeStoriesUsecase> {
  private Provider<BmjStoriesRepository> bmjStoriesRepositoryProvider;

  /**
   * Storing the provider defers the repository lookup until the first get() call.
   */
  public SubscribeStoriesUsecase_Factory(
      Provider<BmjStoriesRepository> bmjStoriesRepositoryProvider) {
    this.bmjStoriesRepositoryProvider = bmjStoriesRepositoryProvider;
  }

  @Override
  public SubscribeStoriesUsecase get() {
    // A new usecase is returned every time; exceptions from the provider propagate unchanged.
    return newInstance(bmjStoriesRepositoryProvider.get());
  }

  public static SubscribeStoriesUsecase newInstance(BmjStoriesRepository bmjStoriesRepository) {
    return new SubscribeStoriesUsecase(bmjStoriesRepository);
  }
}
