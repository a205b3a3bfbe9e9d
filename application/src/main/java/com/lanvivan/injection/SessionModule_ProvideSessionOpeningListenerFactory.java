/*
 * Supplies SessionOpeningListener, which the module builds from a GetUserContextUsecase that get()
 * resolves from its provider just before the call. The singleton scope metadata asks the component
 * to hold one listener. This class holds none, so each get() on the bare factory resolves the use
 * case and calls the module again.
 */
package com.lanvivan.injection;

import com.lanvivan.account.observer.SessionOpeningListener;
import com.lanvivan.domain.usecase.common.GetUserContextUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionModule_ProvideSessionOpeningListenerFactory implements Factory<SessionOpeningListener> {
  private final SessionModule module;

  private final Provider<GetUserContextUsecase> getUserContextUsecaseProvider;

  public SessionModule_ProvideSessionOpeningListenerFactory(SessionModule module,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider) {
    this.module = module;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
  }

  @Override
  public SessionOpeningListener get() {
    return provideSessionOpeningListener(module, getUserContextUsecaseProvider.get());
  }

  public static SessionModule_ProvideSessionOpeningListenerFactory create(SessionModule module,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider) {
    return new SessionModule_ProvideSessionOpeningListenerFactory(module, getUserContextUsecaseProvider);
  }

  /**
   * Static path that skips the provider when the caller already has the use case built. A null
   * listener from the module raises NullPointerException.
   */
  public static SessionOpeningListener provideSessionOpeningListener(SessionModule instance,
      GetUserContextUsecase getUserContextUsecase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionOpeningListener(getUserContextUsecase));
  }
}
