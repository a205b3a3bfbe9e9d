/*
 * Builds AuthorsStoryListPresenter objects for Dagger from eight providers. The constructor stores
 * the providers, get() pulls five use cases from them at once and wraps the other three in Lazy
 * handles, and newInstance hands all eight to the presenter constructor in one fixed order. No
 * instance is cached here, so every get() call yields a new presenter.
 */
package com.lanvivan.app.presenters.authors;

import com.lanvivan.domain.usecase.activity.GetFeedUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthorsStoryListPresenter_Factory implements Factory<AuthorsStoryListPresenter> {
    /**
     * Raw providers, so each get() result is cast to its use-case type; a provider that supplies
     * another type fails with ClassCastException when the presenter is built.
     */
    private Provider getFeedUseCaseProvider;
    private Provider addToLibraryUseCaseProvider;
    private Provider downloadUsecaseProvider;
    private Provider changeInWishlistStateUsecaseProvider;
    private Provider createReportUsecaseProvider;
    private Provider hideBannerUsecaseProvider;
    private Provider serialEpisodesUsecaseProvider;
    private Provider privacySettingsUsecaseProvider;

    public AuthorsStoryListPresenter_Factory(Provider getFeedUseCaseProvider,
        Provider addToLibraryUseCaseProvider, Provider downloadUsecaseProvider,
        Provider changeInWishlistStateUsecaseProvider, Provider createReportUsecaseProvider,
        Provider hideBannerUsecaseProvider, Provider serialEpisodesUsecaseProvider,
        Provider privacySettingsUsecaseProvider) {
        this.getFeedUseCaseProvider = getFeedUseCaseProvider;
        this.addToLibraryUseCaseProvider = addToLibraryUseCaseProvider;
        this.downloadUsecaseProvider = downloadUsecaseProvider;
        this.changeInWishlistStateUsecaseProvider = changeInWishlistStateUsecaseProvider;
        this.createReportUsecaseProvider = createReportUsecaseProvider;
        this.hideBannerUsecaseProvider = hideBannerUsecaseProvider;
        this.serialEpisodesUsecaseProvider = serialEpisodesUsecaseProvider;
        this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    }

    /**
     * Argument order must match the presenter constructor; the three Lazy parameters are untyped,
     * so swapping them would still compile but hand the presenter the wrong use case.
     */
    public static AuthorsStoryListPresenter newInstance(GetFeedUsecase getFeedUseCase,
            AddToLibraryUsecase addToLibraryUseCase, DownloadUsecase downloadUsecase, Lazy changeInWishlistStateUsecase,
            Lazy createReportUsecase, Lazy hideBannerUsecase,
            GetSerialEpisodesUsecase serialEpisodesUsecase, PrivacySettingsUsecase privacySettingsUsecase) {
        return new AuthorsStoryListPresenter(getFeedUseCase, addToLibraryUseCase, downloadUsecase,
                changeInWishlistStateUsecase, createReportUsecase, hideBannerUsecase,
                serialEpisodesUsecase, privacySettingsUsecase);
    }

    @Override
    public AuthorsStoryListPresenter get() {
        return newInstance((GetFeedUsecase) getFeedUseCaseProvider.get(),
                (AddToLibraryUsecase) addToLibraryUseCaseProvider.get(),
                (DownloadUsecase) downloadUsecaseProvider.get(),
                DoubleCheck.lazy(changeInWishlistStateUsecaseProvider),
                DoubleCheck.lazy(createReportUsecaseProvider),
                DoubleCheck.lazy(hideBannerUsecaseProvider),
                (GetSerialEpisodesUsecase) serialEpisodesUsecaseProvider.get(),
                (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
    }
}
