/*
 * Produces the TranslationStoreLocal binding from a PrefsRepository. get() fetches the repository
 * from its provider and hands it to TranslationModule.provideTranslationStoreLocal through the
 * static method. That method throws NullPointerException if the module returns null.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.TranslationStoreLocal;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded as metadata only; no store instance is held here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TranslationModule_ProvideTranslationStoreLocalFactory implements Factory<TranslationStoreLocal> {
  private final TranslationModule module;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  public TranslationModule_ProvideTranslationStoreLocalFactory(TranslationModule module,
      Provider<PrefsRepository> prefsRepositoryProvider) {
    this.module = module;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
  }

  @Override
  public TranslationStoreLocal get() {
    // The PrefsRepository is resolved on each call, so constructing this factory does not resolve
    // it.
    return provideTranslationStoreLocal(module, prefsRepositoryProvider.get());
  }

  public static TranslationModule_ProvideTranslationStoreLocalFactory create(
      TranslationModule module, Provider<PrefsRepository> prefsRepositoryProvider) {
    return new TranslationModule_ProvideTranslationStoreLocalFactory(module, prefsRepositoryProvider);
  }

  /**
   * Callable with a PrefsRepository already in hand, keeping the same null check.
   */
  public static TranslationStoreLocal provideTranslationStoreLocal(TranslationModule instance,
      PrefsRepository prefsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationStoreLocal(prefsRepository));
  }
}
