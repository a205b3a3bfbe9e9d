/*
 * Supplies MarkAsReadUsecase instances: get() fetches a BmjStoriesRepository from its provider and
 * passes it to newInstance, which calls the constructor.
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
public final class MarkAsReadUsecase_Factory implements Factory<MarkAsReadUsecase> {
  private Provider<BmjStoriesRepository> bmjStoriesRepositoryProvider;

  public MarkAsReadUsecase_Factory(Provider<BmjStoriesRepository> bmjStoriesRepositoryProvider) {
    this.bmjStoriesRepositoryProvider = bmjStoriesRepositoryProvider;
  }

  @Override
  public MarkAsReadUsecase get() {
    // Each call builds a separate MarkAsReadUsecase; whether the repository is shared depends only
    // on the provider.
    return newInstance(bmjStoriesRepositoryProvider.get());
  }

  /**
   * The repository is forwarded unchanged, null included.
   */
  public static MarkAsReadUsecase newInstance(BmjStoriesRepository bmjStoriesRepository) {
    return new MarkAsReadUsecase(bmjStoriesRepository);
  }
}
