/*
 * Supplies the Room-package AuthorRepository, the type that the domain AuthorRepository factory
 * takes as input. It takes an AuthorRestApi from its provider and calls
 * AuthorModule.provideRoomAuthorRepository. In this file the import names the Room type, so
 * AuthorRepository here means that type, not the domain one.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.AuthorRestApi;
import com.lanvivan.domain.room.repository.AuthorRepository;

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
public final class AuthorModule_ProvideAuthorRepositoryRoom$data_releaseFactory implements Factory<AuthorRepository> {
  private final AuthorModule module;

  private final Provider<AuthorRestApi> restApiProvider;

  public AuthorModule_ProvideAuthorRepositoryRoom$data_releaseFactory(AuthorModule module,
      Provider<AuthorRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public AuthorRepository get() {
    return provideAuthorRepositoryRoom(module, restApiProvider.get());
  }

  public static AuthorModule_ProvideAuthorRepositoryRoom$data_releaseFactory create(
      AuthorModule module, Provider<AuthorRestApi> restApiProvider) {
    return new AuthorModule_ProvideAuthorRepositoryRoom$data_releaseFactory(module, restApiProvider);
  }

  public static AuthorRepository provideAuthorRepositoryRoom(AuthorModule instance,
      AuthorRestApi restApi) {
    // The helper name ends in Room while the module method name begins with provideRoom; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomAuthorRepository(restApi));
  }
}
