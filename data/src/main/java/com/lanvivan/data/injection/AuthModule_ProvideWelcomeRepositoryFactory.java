/*
 * Supplies WelcomeRepository by fetching a WelcomeRestApi from its provider and passing it to
 * AuthModule.provideWelcomeRepository. The REST client comes from its own binding, so this factory
 * only forwards it. The static helper does the null check, which keeps the constructor, create()
 * and get() free of logic.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.WelcomeRestApi;
import com.lanvivan.domain.repository.WelcomeRepository;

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
public final class AuthModule_ProvideWelcomeRepositoryFactory implements Factory<WelcomeRepository> {
  private final AuthModule module;

  // This provider is asked on each get() call rather than at construction, so the REST client is
  // not requested until a repository is.
  private final Provider<WelcomeRestApi> welcomeRestApiProvider;

  public AuthModule_ProvideWelcomeRepositoryFactory(AuthModule module,
      Provider<WelcomeRestApi> welcomeRestApiProvider) {
    this.module = module;
    this.welcomeRestApiProvider = welcomeRestApiProvider;
  }

  @Override
  public WelcomeRepository get() {
    return provideWelcomeRepository(module, welcomeRestApiProvider.get());
  }

  public static AuthModule_ProvideWelcomeRepositoryFactory create(AuthModule module,
      Provider<WelcomeRestApi> welcomeRestApiProvider) {
    return new AuthModule_ProvideWelcomeRepositoryFactory(module, welcomeRestApiProvider);
  }

  public static WelcomeRepository provideWelcomeRepository(AuthModule instance,
      WelcomeRestApi welcomeRestApi) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWelcomeRepository(welcomeRestApi));
  }
}
