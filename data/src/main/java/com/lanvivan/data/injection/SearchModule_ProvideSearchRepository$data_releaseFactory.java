/*
 * Presents the room-package SearchRepository as the domain.repository SearchRepository by passing
 * it to SearchModule's provideSearchRepositoryProxy. The inner repository is resolved from its
 * provider inside each get(), and the module's result is checked for null in the static proxy.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.SearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SearchModule_ProvideSearchRepository$data_releaseFactory implements Factory<SearchRepository> {
  private final SearchModule module;

  /**
   * The inner type is fully qualified because the imported simple name SearchRepository already
   * denotes the domain.repository type this factory returns.
   */
  private final Provider<com.lanvivan.domain.room.repository.SearchRepository> repositoryProvider;

  public SearchModule_ProvideSearchRepository$data_releaseFactory(SearchModule module,
      Provider<com.lanvivan.domain.room.repository.SearchRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchRepository get() {
    // Resolving the inner repository here triggers building its remote store chain before the
    // module wraps it.
    return proxyProvideSearchRepository(module, repositoryProvider.get());
  }

  public static SearchModule_ProvideSearchRepository$data_releaseFactory create(
      SearchModule module,
      Provider<com.lanvivan.domain.room.repository.SearchRepository> repositoryProvider) {
    return new SearchModule_ProvideSearchRepository$data_releaseFactory(module, repositoryProvider);
  }

  public static SearchRepository proxyProvideSearchRepository(SearchModule instance,
      com.lanvivan.domain.room.repository.SearchRepository repository) {
    // A null returned by provideSearchRepositoryProxy becomes a NullPointerException rather than
    // an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRepositoryProxy(repository));
  }
}
