/*
 * Supplies the Android AccountManager through the SessionModule. get() fetches a Context from
 * contextProvider and hands it to the module's provideAccountManager. No scope is recorded, so
 * each get() calls the module again and nothing is cached here.
 */
package com.lanvivan.injection;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  public SessionModule_ProvideAccountManagerFactory(SessionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(module, contextProvider.get());
  }

  public static SessionModule_ProvideAccountManagerFactory create(SessionModule module,
      Provider<Context> contextProvider) {
    return new SessionModule_ProvideAccountManagerFactory(module, contextProvider);
  }

  /**
   * Lets a caller that already has a Context get the same value without a Provider. A null from
   * the module raises NullPointerException.
   */
  public static AccountManager provideAccountManager(SessionModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context));
  }
}
