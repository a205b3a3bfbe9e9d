/*
 * Exposes the room-package QuoteRepository as the domain.repository QuoteRepository by passing it
 * through QuoteModule's provideQuoteRepositoryProxy. The inner repository comes from its own
 * provider, so whatever builds that binding runs first, inside each get(). The static proxy
 * applies the non-null check to the module's result.
 */
package com.lanvivan.data.injection;

import com.lanvivan.domain.repository.QuoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class QuoteModule_ProvideQuoteRepository$data_releaseFactory implements Factory<QuoteRepository> {
  private final QuoteModule module;

  /**
   * The inner type is written fully qualified because the imported simple name QuoteRepository
   * already means the domain.repository type this factory returns.
   */
  private final Provider<com.lanvivan.domain.room.repository.QuoteRepository> repositoryProvider;

  public QuoteModule_ProvideQuoteRepository$data_releaseFactory(QuoteModule module,
      Provider<com.lanvivan.domain.room.repository.QuoteRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuoteRepository get() {
    // The provider is asked for the inner repository on every call, and then the module wraps it.
    return proxyProvideQuoteRepository(module, repositoryProvider.get());
  }

  public static QuoteModule_ProvideQuoteRepository$data_releaseFactory create(QuoteModule module,
      Provider<com.lanvivan.domain.room.repository.QuoteRepository> repositoryProvider) {
    return new QuoteModule_ProvideQuoteRepository$data_releaseFactory(module, repositoryProvider);
  }

  public static QuoteRepository proxyProvideQuoteRepository(QuoteModule instance,
      com.lanvivan.domain.room.repository.QuoteRepository repository) {
    // If provideQuoteRepositoryProxy returns null, checkNotNullFromProvides throws a
    // NullPointerException instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideQuoteRepositoryProxy(repository));
  }
}
