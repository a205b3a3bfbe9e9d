/*
 * Turns a QuoteDao into the QuoteStoreLocal through QuoteModule's provideQuoteStoreLocal. The DAO
 * comes from its provider at get() time, so this sits downstream of the database-to-DAO binding.
 * The static proxy enforces a non-null store.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.QuoteDao;
import com.lanvivan.data.local.store.QuoteStoreLocal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class QuoteModule_ProvideQuoteStoreLocalRoom$data_releaseFactory implements Factory<QuoteStoreLocal> {
  private final QuoteModule module;

  /**
   * A null module stored here would only fail later, when the proxy calls provideQuoteStoreLocal
   * on it.
   */
  private final Provider<QuoteDao> daoProvider;

  public QuoteModule_ProvideQuoteStoreLocalRoom$data_releaseFactory(QuoteModule module,
      Provider<QuoteDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public QuoteStoreLocal get() {
    // The DAO is fetched first and then passed to the module. Nothing is cached between calls.
    return proxyProvideQuoteStoreLocal(module, daoProvider.get());
  }

  public static QuoteModule_ProvideQuoteStoreLocalRoom$data_releaseFactory create(
      QuoteModule module, Provider<QuoteDao> daoProvider) {
    return new QuoteModule_ProvideQuoteStoreLocalRoom$data_releaseFactory(module, daoProvider);
  }

  public static QuoteStoreLocal proxyProvideQuoteStoreLocal(QuoteModule instance, QuoteDao dao) {
    // checkNotNullFromProvides throws a NullPointerException when provideQuoteStoreLocal returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideQuoteStoreLocal(dao));
  }
}
