/*
 * Builds the UserRepository binding from a UserModule instance plus providers for the REST API,
 * the search repository and the activity repository. create() and the constructor only store these
 * four references. Each get() pulls one value from every provider and hands all three to
 * provideUserRepository through the static proxy, which can also be called directly with
 * already-resolved dependencies.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.UserRestApi;
import com.lanvivan.domain.repository.ActivityRepository;
import com.lanvivan.domain.repository.SearchRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded here as metadata; get() keeps no instance of its own, so every
 * call runs the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserModule_ProvideUserRepository$data_releaseFactory implements Factory<UserRepository> {
  private final UserModule module;

  private final javax.inject.Provider<UserRestApi> restApiProvider;

  private final javax.inject.Provider<SearchRepository> searchRepositoryProvider;

  private final javax.inject.Provider<ActivityRepository> activityRepositoryProvider;

  public UserModule_ProvideUserRepository$data_releaseFactory(UserModule module,
      javax.inject.Provider<UserRestApi> restApiProvider,
      javax.inject.Provider<SearchRepository> searchRepositoryProvider,
      javax.inject.Provider<ActivityRepository> activityRepositoryProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
  }

  @Override
  public UserRepository get() {
    // Java evaluates these arguments left to right, so the REST API is resolved first, then the
    // search repository, then the activity repository. If an earlier provider throws, the later
    // ones are never asked.
    return proxyProvideUserRepository(module, restApiProvider.get(), searchRepositoryProvider.get(), activityRepositoryProvider.get());
  }

  public static UserModule_ProvideUserRepository$data_releaseFactory create(UserModule module,
      javax.inject.Provider<UserRestApi> restApiProvider,
      javax.inject.Provider<SearchRepository> searchRepositoryProvider,
      javax.inject.Provider<ActivityRepository> activityRepositoryProvider) {
    return new UserModule_ProvideUserRepository$data_releaseFactory(module, restApiProvider, searchRepositoryProvider, activityRepositoryProvider);
  }

  public static UserRepository proxyProvideUserRepository(UserModule instance,
      UserRestApi restApi, SearchRepository searchRepository, ActivityRepository activityRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null repository never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(restApi, searchRepository, activityRepository));
  }
}
