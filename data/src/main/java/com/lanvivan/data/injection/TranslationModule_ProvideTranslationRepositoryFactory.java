/*
 * Produces the TranslationRepository binding from a local and a remote translation store. get()
 * resolves TranslationStoreLocal, then TranslationStoreRemote, from their providers and passes
 * them to the static method. That method calls TranslationModule.provideTranslationRepository and
 * throws NullPointerException if it returns null. The constructor and create() only hold the
 * providers, so neither store is built before get() runs.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.store.TranslationStoreLocal;
import com.lanvivan.data.remote.store.TranslationStoreRemote;
import com.lanvivan.domain.repository.TranslationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is metadata only; get() keeps no instance of its own.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TranslationModule_ProvideTranslationRepositoryFactory implements Factory<TranslationRepository> {
  private final TranslationModule module;

  private final Provider<TranslationStoreLocal> translationStoreLocalProvider;

  private final Provider<TranslationStoreRemote> translationStoreRemoteProvider;

  public TranslationModule_ProvideTranslationRepositoryFactory(TranslationModule module,
      Provider<TranslationStoreLocal> translationStoreLocalProvider,
      Provider<TranslationStoreRemote> translationStoreRemoteProvider) {
    this.module = module;
    this.translationStoreLocalProvider = translationStoreLocalProvider;
    this.translationStoreRemoteProvider = translationStoreRemoteProvider;
  }

  @Override
  public TranslationRepository get() {
    // Local comes before remote here, matching the parameter order of the module method; swapping
    // the two providers would not compile, since their types differ.
    return provideTranslationRepository(
        module, translationStoreLocalProvider.get(), translationStoreRemoteProvider.get());
  }

  public static TranslationModule_ProvideTranslationRepositoryFactory create(
      TranslationModule module,
      Provider<TranslationStoreLocal> translationStoreLocalProvider,
      Provider<TranslationStoreRemote> translationStoreRemoteProvider) {
    return new TranslationModule_ProvideTranslationRepositoryFactory(
        module, translationStoreLocalProvider, translationStoreRemoteProvider);
  }

  /**
   * A null from the module method surfaces as NullPointerException here, not later at the point of
   * use.
   */
  public static TranslationRepository provideTranslationRepository(TranslationModule instance,
      TranslationStoreLocal translationStoreLocal, TranslationStoreRemote translationStoreRemote) {
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationRepository(translationStoreLocal, translationStoreRemote));
  }
}
