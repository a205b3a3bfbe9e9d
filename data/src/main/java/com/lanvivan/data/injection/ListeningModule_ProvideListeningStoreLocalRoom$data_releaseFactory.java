/*
 * Builds the local listening store by passing the listening DAO, taken from its provider, to the
 * module's provideListeningStoreLocal. The DAO type is the one the listening DAO factory in this
 * package produces, and the store is the local input of the listening repository factory.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.ListeningDao;
import com.lanvivan.data.local.store.ListeningStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ListeningModule_ProvideListeningStoreLocalRoom$data_releaseFactory implements Factory<ListeningStoreLocal> {
  private final ListeningModule module;

  private final Provider<ListeningDao> daoProvider;

  public ListeningModule_ProvideListeningStoreLocalRoom$data_releaseFactory(ListeningModule module,
      Provider<ListeningDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public ListeningStoreLocal get() {
    // The DAO is fetched on each get() call, and no store is kept between calls.
    return provideListeningStoreLocalRoom(module, daoProvider.get());
  }

  public static ListeningModule_ProvideListeningStoreLocalRoom$data_releaseFactory create(
      ListeningModule module, Provider<ListeningDao> daoProvider) {
    return new ListeningModule_ProvideListeningStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  public static ListeningStoreLocal provideListeningStoreLocalRoom(ListeningModule instance,
      ListeningDao dao) {
    // checkNotNullFromProvides turns a null store from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideListeningStoreLocal(dao));
  }
}
