/*
 * Supplies UploadBookHelper instances for Dagger. Each get call pulls a use case from the provider
 * and builds a new helper, with no caching. create wraps a provider in a factory, and newInstance
 * builds a helper from a use case already in hand.
 */
package com.lanvivan.utils;

import com.lanvivan.domain.usecase.book.UploadBookUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadBookHelper_Factory implements Factory<UploadBookHelper> {
  private final Provider<UploadBookUsecase> uploadBookUsecaseProvider;

  public UploadBookHelper_Factory(Provider<UploadBookUsecase> uploadBookUsecaseProvider) {
    this.uploadBookUsecaseProvider = uploadBookUsecaseProvider;
  }

  @Override
  public UploadBookHelper get() {
    return newInstance(uploadBookUsecaseProvider.get());
  }

  public static UploadBookHelper_Factory create(
      Provider<UploadBookUsecase> uploadBookUsecaseProvider) {
    return new UploadBookHelper_Factory(uploadBookUsecaseProvider);
  }

  public static UploadBookHelper newInstance(UploadBookUsecase uploadBookUsecase) {
    return new UploadBookHelper(uploadBookUsecase);
  }
}
