/*
 * Produces the TranslationStoreRemote binding by passing a TranslationRestApi, taken from its
 * provider on each get(), to TranslationModule.provideTranslationStoreRemote through the static
 * method, which throws NullPointerException on a null result. The constructor and create() only
 * keep references, so the REST API is first resolved when get() runs.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.TranslationRestApi;
import com.lanvivan.data.remote.store.TranslationStoreRemote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This factory holds no instance; any single-instance behavior for the Singleton scope must come
 * from a wrapper around it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TranslationModule_ProvideTranslationStoreRemoteFactory implements Factory<TranslationStoreRemote> {
  private final TranslationModule module;

  private final Provider<TranslationRestApi> translationRestApiProvider;

  public TranslationModule_ProvideTranslationStoreRemoteFactory(TranslationModule module,
      Provider<TranslationRestApi> translationRestApiProvider) {
    this.module = module;
    this.translationRestApiProvider = translationRestApiProvider;
  }

  @Override
  public TranslationStoreRemote get() {
    return provideTranslationStoreRemote(module, translationRestApiProvider.get());
  }

  public static TranslationModule_ProvideTranslationStoreRemoteFactory create(
      TranslationModule module, Provider<TranslationRestApi> translationRestApiProvider) {
    return new TranslationModule_ProvideTranslationStoreRemoteFactory(module, translationRestApiProvider);
  }

  /**
   * Usable when a TranslationRestApi is already at hand, bypassing the provider while keeping the
   * null check.
   */
  public static TranslationStoreRemote provideTranslationStoreRemote(TranslationModule instance,
      TranslationRestApi translationRestApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationStoreRemote(translationRestApi));
  }
}
