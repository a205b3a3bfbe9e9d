/*
 * Builds the room-package QuoteRepository from four dependencies: the local quote store, the
 * remote quote store, the local book store and the activity REST API. The constructor and create
 * keep one provider for each. On get() the providers are drained and their results are passed to
 * QuoteModule's provideRoomQuoteRepository. The non-null check is applied to that result through
 * the static proxy.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.BookStoreLocal;
import com.lanvivan.data.local.store.QuoteStoreLocal;
import com.lanvivan.data.remote.rest.ActivityRestApi;
import com.lanvivan.data.remote.store.QuoteStoreRemote;
import com.lanvivan.domain.room.repository.QuoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope appears only as metadata, and get() itself builds a new result on each call.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class QuoteModule_ProvideQuoteRepositoryRoom$data_releaseFactory implements Factory<QuoteRepository> {
  private final QuoteModule module;

  /**
   * Four providers are held rather than instances, so nothing upstream is created until get()
   * runs.
   */
  private final Provider<QuoteStoreLocal> localStoreProvider;

  private final Provider<QuoteStoreRemote> remoteStoreProvider;

  private final Provider<BookStoreLocal> bookStoreLocalProvider;

  private final Provider<ActivityRestApi> restApiProvider;

  public QuoteModule_ProvideQuoteRepositoryRoom$data_releaseFactory(QuoteModule module,
      Provider<QuoteStoreLocal> localStoreProvider,
      Provider<QuoteStoreRemote> remoteStoreProvider,
      Provider<BookStoreLocal> bookStoreLocalProvider,
      Provider<ActivityRestApi> restApiProvider) {
    this.module = module;
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.bookStoreLocalProvider = bookStoreLocalProvider;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public QuoteRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in the order local store,
    // remote store, book store, then REST API. If one of them throws, the later ones are never
    // called.
    return proxyProvideQuoteRepositoryRoom(module, localStoreProvider.get(), remoteStoreProvider.get(), bookStoreLocalProvider.get(), restApiProvider.get());
  }

  public static QuoteModule_ProvideQuoteRepositoryRoom$data_releaseFactory create(
      QuoteModule module, Provider<QuoteStoreLocal> localStoreProvider,
      Provider<QuoteStoreRemote> remoteStoreProvider,
      Provider<BookStoreLocal> bookStoreLocalProvider,
      Provider<ActivityRestApi> restApiProvider) {
    // create and the constructor take the providers in the same order that get() later passes
    // their values to the module.
    return new QuoteModule_ProvideQuoteRepositoryRoom$data_releaseFactory(module, localStoreProvider, remoteStoreProvider, bookStoreLocalProvider, restApiProvider);
  }

  public static QuoteRepository proxyProvideQuoteRepositoryRoom(QuoteModule instance,
      QuoteStoreLocal localStore, QuoteStoreRemote remoteStore, BookStoreLocal bookStoreLocal,
      ActivityRestApi restApi) {
    // A null from provideRoomQuoteRepository is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomQuoteRepository(localStore, remoteStore, bookStoreLocal, restApi));
  }
}
