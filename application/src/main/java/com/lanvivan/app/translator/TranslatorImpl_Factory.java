/*
 * Builds TranslatorImpl objects: get() resolves a TranslationUsecase through its provider and
 * newInstance passes it to the TranslatorImpl constructor.
 */
package com.lanvivan.app.translator;

import com.lanvivan.domain.usecase.translation.TranslationUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TranslatorImpl_Factory implements Factory<TranslatorImpl> {
  private Provider<TranslationUsecase> usecaseProvider;

  public TranslatorImpl_Factory(Provider<TranslationUsecase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  @Override
  public TranslatorImpl get() {
    // The use case is looked up on each get(), so the factory itself never holds a
    // TranslationUsecase instance.
    return newInstance(usecaseProvider.get());
  }

  public static TranslatorImpl newInstance(TranslationUsecase usecase) {
    return new TranslatorImpl(usecase);
  }
}
