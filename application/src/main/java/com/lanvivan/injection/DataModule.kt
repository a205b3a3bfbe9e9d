/*
 * Gathers the data-layer Dagger modules into one module through includes and adds two pieces of
 * its own: interface bindings in the nested Bindings module, and an AddToLibraryUsecase. That use
 * case checks the runtime type of the given book and forwards the call to the audiobook, book or
 * comicbook use case. Each result comes back as an RxJava 1 Single of the caller's type. Any other
 * book type yields an error Single instead of a thrown exception.
 */
package com.lanvivan.injection

import com.lanvivan.app.translator.TranslatorImpl
import com.lanvivan.common.rx.interop.asV1
import com.lanvivan.data.injection.ActivityModule
import com.lanvivan.data.injection.AudiobookModule
import com.lanvivan.data.injection.AuthModule
import com.lanvivan.data.injection.AuthorModule
import com.lanvivan.data.injection.BmjStoriesModule
import com.lanvivan.data.injection.BookModule
import com.lanvivan.data.injection.BookmarkModule
import com.lanvivan.data.injection.BookshelfModule
import com.lanvivan.data.injection.ComicbookModule
import com.lanvivan.data.injection.CommonModule
import com.lanvivan.data.injection.EncryptionKeyModule
import com.lanvivan.data.injection.FeatureModule
import com.lanvivan.data.injection.ImpressionModule
import com.lanvivan.data.injection.ListeningModule
import com.lanvivan.data.injection.MailingGroupsModule
import com.lanvivan.data.injection.MixedBooksModule
import com.lanvivan.data.injection.MyAuthorModule
import com.lanvivan.data.injection.OnboardingModule
import com.lanvivan.data.injection.PaymentModule
import com.lanvivan.data.injection.QuoteModule
import com.lanvivan.data.injection.ReadingModule
import com.lanvivan.data.injection.SearchModule
import com.lanvivan.data.injection.SerialsModule
import com.lanvivan.data.injection.SeriesModule
import com.lanvivan.data.injection.ShowcaseModule
import com.lanvivan.data.injection.SyncModule
import com.lanvivan.data.injection.TranslationModule
import com.lanvivan.data.injection.UserModule
import com.lanvivan.data.injection.ViewingModule
import com.lanvivan.data.injection.WatchStatusModule
import com.lanvivan.data.temp.RenewSubscriptionModule
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.audiobook.AddAudiobookUsecase
import com.lanvivan.domain.usecase.book.AddBookUsecase
import com.lanvivan.domain.usecase.comicbook.AddComicbookUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.downloader.DownloadUsecaseImpl
import com.lanvivan.downloader.IsFullyDownloadedUsecaseImpl
import com.lanvivan.translator.Translator

import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import rx.Single

@Module(includes = [
    AuthModule::class,
    EncryptionKeyModule::class,
    AudiobookModule::class,
    BookModule::class,
    ComicbookModule::class,
    CommonModule::class,
    BookshelfModule::class,
    ShowcaseModule::class,
    SearchModule::class,
    UserModule::class,
    PaymentModule::class,
    MixedBooksModule::class,
    ListeningModule::class,
    ActivityModule::class,
    ImpressionModule::class,
    QuoteModule::class,
    BookmarkModule::class,
    ReadingModule::class,
    ViewingModule::class,
    MyAuthorModule::class,
    AuthorModule::class,
    SyncModule::class,
    TranslationModule::class,
    FeatureModule::class,
    OnboardingModule::class,
    SeriesModule::class,
    SerialsModule::class,
    WatchStatusModule::class,
    RenewSubscriptionModule::class,
    MailingGroupsModule::class,
    BmjStoriesModule::class,
    DataModule.Bindings::class
])
class DataModule {

    /**
     * The three type-specific use cases arrive as Dagger Lazy, so each is created only when a call
     * first reaches its branch and is reused after that. For example, a caller that adds only
     * books never builds the audiobook or comicbook use case.
     */
    @Provides @Singleton fun provideAddToLibraryUsecase(
        addAudiobookUsecase: Lazy<AddAudiobookUsecase>,
        addBookUsecase: Lazy<AddBookUsecase>,
        addComicbookUsecase: Lazy<AddComicbookUsecase>
    ): AddToLibraryUsecase = object : AddToLibraryUsecase {

        // Each branch yields a Single of its own concrete type. The final map casts the item to T
        // with no runtime check because of type erasure, so a mismatch would only surface where
        // the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        override fun <T : IBook> execute(
            book: T,
            state: ICard.State,
            isHidden: Boolean,
            fromBookshelfUuid: String?,
            isAutoAdded: Boolean,
            episodes: List<T>
        ): Single<T> = when {
            book is Audiobook -> {
                // The audiobook use case returns an RxJava 2 Single, which asV1 converts so that
                // all branches share the RxJava 1 type. It takes state before isHidden, the
                // reverse of the other two branches, and it receives no episodes.
                addAudiobookUsecase.get()
                    .addAudiobookRx(book, state, isHidden, fromBookshelfUuid, isAutoAdded)
                    .asV1()
            }
            book is Book -> {
                // Every episode is cast to Book while the arguments are evaluated, so a non-Book
                // episode throws ClassCastException from execute itself instead of arriving as a
                // Single error. An empty list passes through as empty.
                addBookUsecase.get()
                    .addBook(book, isHidden, state, fromBookshelfUuid, isAutoAdded, episodes.map { it as Book })
            }
            book is Comicbook -> {
                // Episodes are not passed on for comicbooks.
                addComicbookUsecase.get()
                    .add(book, isHidden, state, fromBookshelfUuid, isAutoAdded)
            }
            else -> Single.error(NotImplementedError("AddToLibraryUsecase.execute(): $book"))
        }.map { it as T }
    }

    @Module
    internal interface Bindings {
        @Binds fun bindTranslator(impl: TranslatorImpl): Translator
        @Binds fun bindIsFullyDownloadedUsecase(impl: IsFullyDownloadedUsecaseImpl): IsFullyDownloadedUsecase
        @Binds fun bindDownloadUsecase(impl: DownloadUsecaseImpl): DownloadUsecase
    }
}
