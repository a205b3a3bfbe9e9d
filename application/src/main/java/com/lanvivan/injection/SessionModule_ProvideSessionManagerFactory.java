/*
 * Binds the SessionManager type to a SessionManagerImpl. get() obtains an implementation from
 * sessionManagerImplProvider and passes it to the module's provideSessionManager, which produces
 * the SessionManager. The singleton scope metadata asks the component to keep one SessionManager,
 * while this factory itself calls the module on every get().
 */
package com.lanvivan.injection;

import com.lanvivan.account.SessionManager;
import com.lanvivan.account.SessionManagerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final SessionModule module;

  private final Provider<SessionManagerImpl> sessionManagerImplProvider;

  public SessionModule_ProvideSessionManagerFactory(SessionModule module,
      Provider<SessionManagerImpl> sessionManagerImplProvider) {
    this.module = module;
    this.sessionManagerImplProvider = sessionManagerImplProvider;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module, sessionManagerImplProvider.get());
  }

  public static SessionModule_ProvideSessionManagerFactory create(SessionModule module,
      Provider<SessionManagerImpl> sessionManagerImplProvider) {
    return new SessionModule_ProvideSessionManagerFactory(module, sessionManagerImplProvider);
  }

  /**
   * Whether the SessionManagerImpl itself is shared depends on how sessionManagerImplProvider is
   * scoped, not on this factory. A null from the module raises NullPointerException.
   */
  public static SessionManager provideSessionManager(SessionModule instance,
      SessionManagerImpl sessionManagerImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(sessionManagerImpl));
  }
}
