/*
 * Supplies AuthorStoreLocal by taking an AuthorDao from its provider and passing it to
 * AuthorModule.provideAuthorStoreLocal. The DAO type is the one the AuthorDao factory produces,
 * and that binding declares no scope. The store binding, by contrast, carries Singleton metadata.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.AuthorDao;
import com.lanvivan.data.local.store.AuthorStoreLocal;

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
public final class AuthorModule_ProvideAuthorStoreLocalRoom$data_releaseFactory implements Factory<AuthorStoreLocal> {
  private final AuthorModule module;

  private final Provider<AuthorDao> daoProvider;

  public AuthorModule_ProvideAuthorStoreLocalRoom$data_releaseFactory(AuthorModule module,
      Provider<AuthorDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public AuthorStoreLocal get() {
    // The helper is named provideAuthorStoreLocal, without the Room suffix that the class name
    // has.
    return provideAuthorStoreLocal(module, daoProvider.get());
  }

  public static AuthorModule_ProvideAuthorStoreLocalRoom$data_releaseFactory create(
      AuthorModule module, Provider<AuthorDao> daoProvider) {
    return new AuthorModule_ProvideAuthorStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  public static AuthorStoreLocal provideAuthorStoreLocal(AuthorModule instance, AuthorDao dao) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorStoreLocal(dao));
  }
}
