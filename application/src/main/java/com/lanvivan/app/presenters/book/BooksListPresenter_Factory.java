/*
 * Creates BooksListPresenter instances from a params object and five use cases. The presenter
 * receives its BookRepository.Params through a provider just as it receives its use cases. get()
 * resolves all six values and newInstance passes them to the presenter constructor; no presenter
 * is reused.
 */
package com.lanvivan.app.presenters.book;

import com.lanvivan.domain.repository.BookRepository;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BooksListPresenter_Factory implements Factory<BooksListPresenter> {
    /**
     * Raw providers; each value is cast on get(), so a misbound provider fails at presenter
     * creation with ClassCastException.
     */
    private Provider paramsProvider;
    private Provider getBooksUsecaseProvider;
    private Provider addToLibraryUseCaseProvider;
    private Provider downloadUsecaseProvider;
    private Provider serialEpisodesUsecaseProvider;
    private Provider privacySettingsUsecaseProvider;

    public BooksListPresenter_Factory(Provider paramsProvider, Provider getBooksUsecaseProvider,
        Provider addToLibraryUseCaseProvider, Provider downloadUsecaseProvider,
        Provider serialEpisodesUsecaseProvider, Provider privacySettingsUsecaseProvider) {
        this.paramsProvider = paramsProvider;
        this.getBooksUsecaseProvider = getBooksUsecaseProvider;
        this.addToLibraryUseCaseProvider = addToLibraryUseCaseProvider;
        this.downloadUsecaseProvider = downloadUsecaseProvider;
        this.serialEpisodesUsecaseProvider = serialEpisodesUsecaseProvider;
        this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    }

    /**
     * The params object comes first, then the book-list use case, then the library, download,
     * serial-episode and privacy use cases, matching the constructor order.
     */
    public static BooksListPresenter newInstance(BookRepository.Params params, GetBooksUsecase getBooksUsecase,
            AddToLibraryUsecase addToLibraryUseCase, DownloadUsecase downloadUsecase,
            GetSerialEpisodesUsecase serialEpisodesUsecase, PrivacySettingsUsecase privacySettingsUsecase) {
        return new BooksListPresenter(params, getBooksUsecase, addToLibraryUseCase, downloadUsecase,
                serialEpisodesUsecase, privacySettingsUsecase);
    }

    @Override
    public BooksListPresenter get() {
        // Params are fetched before the use cases; every get() asks each provider again, so if the
        // params provider is unscoped, each presenter gets its own params value.
        return newInstance((BookRepository.Params) paramsProvider.get(),
                (GetBooksUsecase) getBooksUsecaseProvider.get(),
                (AddToLibraryUsecase) addToLibraryUseCaseProvider.get(),
                (DownloadUsecase) downloadUsecaseProvider.get(),
                (GetSerialEpisodesUsecase) serialEpisodesUsecaseProvider.get(),
                (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
    }
}
