/*
 * Exposes the UserRepository.Params produced by UsersListPresenterModule.provideParams as a
 * Factory; get() passes the module field to proxyProvideParams, which calls that method.
 */
package com.lanvivan.app.presenters.user;

import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UsersListPresenterModule_ProvideParams$application_releaseFactory
    implements Factory<UserRepository.Params> {
  private UsersListPresenterModule module;

  @Override
  public UserRepository.Params get() {
    return proxyProvideParams(module);
  }

  public static UserRepository.Params proxyProvideParams(UsersListPresenterModule instance) {
    // A null from provideParams becomes a NullPointerException here instead of being injected into
    // a presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideParams());
  }
}
