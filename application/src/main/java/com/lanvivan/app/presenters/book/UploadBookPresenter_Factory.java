/*
 * Builds UploadBookPresenter around a single UploadBookUsecase taken from a provider, one new
 * presenter per get().
 */
package com.lanvivan.app.presenters.book;

import com.lanvivan.domain.usecase.book.UploadBookUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UploadBookPresenter_Factory implements Factory<UploadBookPresenter> {
    private Provider uploadBookUsecaseProvider;

    public UploadBookPresenter_Factory(Provider uploadBookUsecaseProvider) {
        this.uploadBookUsecaseProvider = uploadBookUsecaseProvider;
    }

    /**
     * Lets callers that already hold the use case build the presenter without a provider.
     */
    public static UploadBookPresenter newInstance(UploadBookUsecase uploadBookUsecase) {
        return new UploadBookPresenter(uploadBookUsecase);
    }

    @Override
    public UploadBookPresenter get() {
        // The provider result is cast to UploadBookUsecase; any other type causes
        // ClassCastException here.
        return newInstance((UploadBookUsecase) uploadBookUsecaseProvider.get());
    }
}
