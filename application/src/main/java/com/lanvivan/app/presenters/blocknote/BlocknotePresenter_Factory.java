/*
 * Assembles BlocknotePresenter objects from six use cases covering quotes, bookmarks and books.
 * The constructor keeps one provider per use case, get() resolves all six in the order of the
 * fields, and newInstance forwards them to the presenter constructor. Each call produces a
 * separate presenter with no caching in this class.
 */
package com.lanvivan.app.presenters.blocknote;

import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.bookmark.GetBookmarkUsecase;
import com.lanvivan.domain.usecase.bookmark.RemoveBookmarkUsecase;
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase;
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BlocknotePresenter_Factory implements Factory<BlocknotePresenter> {
    /**
     * Three quote providers come first, then two bookmark providers, then the book provider; both
     * the constructor and get() rely on this order.
     */
    private Provider getQuotesUsecaseProvider;
    private Provider saveQuoteUsecaseProvider;
    private Provider removeQuoteUsecaseProvider;
    private Provider getBookmarkUsecaseProvider;
    private Provider removeBookmarkUsecaseProvider;
    private Provider getBooksUsecaseProvider;

    public BlocknotePresenter_Factory(Provider getQuotesUsecaseProvider,
        Provider saveQuoteUsecaseProvider, Provider removeQuoteUsecaseProvider,
        Provider getBookmarkUsecaseProvider, Provider removeBookmarkUsecaseProvider,
        Provider getBooksUsecaseProvider) {
        this.getQuotesUsecaseProvider = getQuotesUsecaseProvider;
        this.saveQuoteUsecaseProvider = saveQuoteUsecaseProvider;
        this.removeQuoteUsecaseProvider = removeQuoteUsecaseProvider;
        this.getBookmarkUsecaseProvider = getBookmarkUsecaseProvider;
        this.removeBookmarkUsecaseProvider = removeBookmarkUsecaseProvider;
        this.getBooksUsecaseProvider = getBooksUsecaseProvider;
    }

    /**
     * The parameters have distinct types, so a wrong order here fails to compile rather than
     * mixing up quote and bookmark actions.
     */
    public static BlocknotePresenter newInstance(GetQuotesUsecase getQuotesUsecase,
            SaveQuoteUsecase saveQuoteUsecase, RemoveQuoteUsecase removeQuoteUsecase,
            GetBookmarkUsecase getBookmarkUsecase, RemoveBookmarkUsecase removeBookmarkUsecase,
            GetBooksUsecase getBooksUsecase) {
        return new BlocknotePresenter(getQuotesUsecase, saveQuoteUsecase, removeQuoteUsecase, getBookmarkUsecase,
                removeBookmarkUsecase, getBooksUsecase);
    }

    @Override
    public BlocknotePresenter get() {
        // All six providers are called eagerly, even for actions the presenter may never use, such
        // as removing a quote; a provider that throws stops construction entirely.
        return newInstance((GetQuotesUsecase) getQuotesUsecaseProvider.get(),
                (SaveQuoteUsecase) saveQuoteUsecaseProvider.get(),
                (RemoveQuoteUsecase) removeQuoteUsecaseProvider.get(),
                (GetBookmarkUsecase) getBookmarkUsecaseProvider.get(),
                (RemoveBookmarkUsecase) removeBookmarkUsecaseProvider.get(),
                (GetBooksUsecase) getBooksUsecaseProvider.get());
    }
}
