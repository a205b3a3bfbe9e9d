/*
 * Assembles a UserAuthorRepository by passing a MyAuthorRestApi and an AuthorStoreLocal to
 * MyAuthorModule.provideUserAuthorRepository. get() resolves the two providers and delegates to
 * the static provideMyAuthorRepository$data_release, which turns a null result into a
 * NullPointerException. The Singleton scope appears only as metadata, and this class holds no
 * built repository.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.AuthorStoreLocal;
import com.lanvivan.data.remote.rest.MyAuthorRestApi;
import com.lanvivan.domain.repository.UserAuthorRepository;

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
public final class MyAuthorModule_ProvideMyAuthorRepository$data_releaseFactory implements Factory<UserAuthorRepository> {
  private final MyAuthorModule module;

  private final Provider<MyAuthorRestApi> restApiProvider;

  private final Provider<AuthorStoreLocal> localStoreProvider;

  // All three arguments are kept as given, and no provider is called here.
  public MyAuthorModule_ProvideMyAuthorRepository$data_releaseFactory(MyAuthorModule module,
      Provider<MyAuthorRestApi> restApiProvider,
      Provider<AuthorStoreLocal> localStoreProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
    this.localStoreProvider = localStoreProvider;
  }

  @Override
  public UserAuthorRepository get() {
    // Java evaluates arguments left to right, so restApiProvider is asked before
    // localStoreProvider. If the first throws, the second is never asked and the module is never
    // reached.
    return provideMyAuthorRepository$data_release(module, restApiProvider.get(), localStoreProvider.get());
  }

  public static MyAuthorModule_ProvideMyAuthorRepository$data_releaseFactory create(
      MyAuthorModule module, Provider<MyAuthorRestApi> restApiProvider,
      Provider<AuthorStoreLocal> localStoreProvider) {
    return new MyAuthorModule_ProvideMyAuthorRepository$data_releaseFactory(module, restApiProvider, localStoreProvider);
  }

  public static UserAuthorRepository provideMyAuthorRepository$data_release(MyAuthorModule instance,
      MyAuthorRestApi restApi, AuthorStoreLocal localStore) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAuthorRepository(restApi, localStore));
  }
}
