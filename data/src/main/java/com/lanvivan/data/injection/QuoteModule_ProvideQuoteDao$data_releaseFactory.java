/*
 * Supplies a QuoteDao to Dagger by handing the LanvivanRoomDatabase from its provider to the
 * QuoteModule's provideQuoteDao. The constructor and create only store the module and provider.
 * Each get() goes through the static proxy, so the non-null check sits in one place.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.LanvivanRoomDatabase;
import com.lanvivan.data.local.dao.QuoteDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata here: get() keeps no cache and asks the module
 * again on every call.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class QuoteModule_ProvideQuoteDao$data_releaseFactory implements Factory<QuoteDao> {
  private final QuoteModule module;

  private final Provider<LanvivanRoomDatabase> databaseProvider;

  public QuoteModule_ProvideQuoteDao$data_releaseFactory(QuoteModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public QuoteDao get() {
    // The database is pulled from its provider at call time, not when the factory is built.
    return proxyProvideQuoteDao(module, databaseProvider.get());
  }

  public static QuoteModule_ProvideQuoteDao$data_releaseFactory create(QuoteModule module,
      Provider<LanvivanRoomDatabase> databaseProvider) {
    return new QuoteModule_ProvideQuoteDao$data_releaseFactory(module, databaseProvider);
  }

  public static QuoteDao proxyProvideQuoteDao(QuoteModule instance,
      LanvivanRoomDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if provideQuoteDao returns null, so a
    // null DAO never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideQuoteDao(database));
  }
}
