/*
 * Supplies a BookStoreRemote. It takes a BookRestApi from its Provider and passes it to
 * BookModule.provideBookStoreRemote.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.BookRestApi;
import com.lanvivan.data.remote.store.BookStoreRemote;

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
public final class BookModule_ProvideBookStoreRemote$data_releaseFactory implements Factory<BookStoreRemote> {
  private final BookModule module;

  // Asked once per get(); the API it returns goes straight to the module and is not kept.
  private final Provider<BookRestApi> restApiProvider;

  public BookModule_ProvideBookStoreRemote$data_releaseFactory(BookModule module,
      Provider<BookRestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public BookStoreRemote get() {
    // Singleton scope is recorded, yet nothing is cached here. Every call runs
    // provideBookStoreRemote again unless the caller keeps the result.
    return provideBookStoreRemote(module, restApiProvider.get());
  }

  public static BookModule_ProvideBookStoreRemote$data_releaseFactory create(BookModule module,
      Provider<BookRestApi> restApiProvider) {
    return new BookModule_ProvideBookStoreRemote$data_releaseFactory(module, restApiProvider);
  }

  public static BookStoreRemote provideBookStoreRemote(BookModule instance, BookRestApi restApi) {
    // A null from the module is reported as a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideBookStoreRemote(restApi));
  }
}
