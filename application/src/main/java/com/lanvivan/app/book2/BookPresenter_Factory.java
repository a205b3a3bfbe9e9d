/*
 * Assembles BookPresenter from eighteen dependencies. Thirteen are resolved eagerly, and five
 * reach the presenter as dagger.Lazy: rating changes, adding to quotes, following, unfollowing and
 * observing whether an author is followed. The constructor stores providers only. get() resolves
 * or wraps them in constructor order and calls the static newInstance, which alone invokes the
 * presenter constructor. Quote fetching is eager, while adding to quotes is deferred.
 */
package com.lanvivan.app.book2;

import com.lanvivan.domain.usecase.book.ChangeBookStateUsecase;
import com.lanvivan.domain.usecase.book.GetBooksUsecase;
import com.lanvivan.domain.usecase.book.GetBooksVariantsUsecase;
import com.lanvivan.domain.usecase.book.ObserveBookRemovalInSyncUsecase;
import com.lanvivan.domain.usecase.book.RemoveBookUsecase;
import com.lanvivan.domain.usecase.impression.GetEmotionRatingUsecase;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;
import com.lanvivan.domain.usecase.series.GetSeriesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;
import com.lanvivan.utils.UploadBookHelper;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BookPresenter_Factory implements Factory<BookPresenter> {
  private Provider<GetBooksUsecase> getBooksUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<RemoveBookUsecase> removeBookUsecaseProvider;

  private Provider<ObserveBookRemovalInSyncUsecase> observeBookRemovalInSyncUsecaseProvider;

  private Provider<ChangeBookStateUsecase> changeBookStateUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  // Raw Provider type, like the other four lazy providers below; the class-level unchecked and
  // rawtypes suppressions exist for these, and the compiler does not check their element types.
  private Provider changeRatingUsecaseLazyProvider;

  private Provider<GetQuotesUsecase> getQuotesUsecaseProvider;

  // Sits between two typed providers in the constructor, so the raw lazy parameters are not
  // contiguous. This matters when reading or editing the argument lists.
  private Provider addInQuotesUseCaseLazyProvider;

  private Provider<GetBooksVariantsUsecase> getBooksVariantsUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  private Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider;

  private Provider<GetEmotionRatingUsecase> getEmotionRatingUsecaseProvider;

  private Provider addFollowingAuthorUsecaseLazyProvider;

  private Provider unfollowAuthorUsecaseLazyProvider;

  // Observing whether an author is followed is deferred as well, so that use case is not created
  // until the presenter first reads it.
  private Provider observeIsAuthorFollowingUsecaseLazyProvider;

  private Provider<GetSeriesUsecase> getSeriesUsecaseProvider;

  private Provider<UploadBookHelper> uploadBookHelperProvider;

  // Order is positional. The five raw lazy providers are indistinguishable to the compiler, so a
  // swap among them, such as passing the unfollow provider where the follow one belongs, would
  // compile and wire the wrong behaviour without any error.
  public BookPresenter_Factory(Provider<GetBooksUsecase> getBooksUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<RemoveBookUsecase> removeBookUsecaseProvider,
      Provider<ObserveBookRemovalInSyncUsecase> observeBookRemovalInSyncUsecaseProvider,
      Provider<ChangeBookStateUsecase> changeBookStateUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider, Provider changeRatingUsecaseLazyProvider,
      Provider<GetQuotesUsecase> getQuotesUsecaseProvider, Provider addInQuotesUseCaseLazyProvider,
      Provider<GetBooksVariantsUsecase> getBooksVariantsUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider,
      Provider<GetImpressionsUsecase> getImpressionsUsecaseProvider,
      Provider<GetEmotionRatingUsecase> getEmotionRatingUsecaseProvider,
      Provider addFollowingAuthorUsecaseLazyProvider, Provider unfollowAuthorUsecaseLazyProvider,
      Provider observeIsAuthorFollowingUsecaseLazyProvider,
      Provider<GetSeriesUsecase> getSeriesUsecaseProvider,
      Provider<UploadBookHelper> uploadBookHelperProvider) {
    this.getBooksUsecaseProvider = getBooksUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.removeBookUsecaseProvider = removeBookUsecaseProvider;
    this.observeBookRemovalInSyncUsecaseProvider = observeBookRemovalInSyncUsecaseProvider;
    this.changeBookStateUsecaseProvider = changeBookStateUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.changeRatingUsecaseLazyProvider = changeRatingUsecaseLazyProvider;
    this.getQuotesUsecaseProvider = getQuotesUsecaseProvider;
    this.addInQuotesUseCaseLazyProvider = addInQuotesUseCaseLazyProvider;
    this.getBooksVariantsUsecaseProvider = getBooksVariantsUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.getImpressionsUsecaseProvider = getImpressionsUsecaseProvider;
    this.getEmotionRatingUsecaseProvider = getEmotionRatingUsecaseProvider;
    this.addFollowingAuthorUsecaseLazyProvider = addFollowingAuthorUsecaseLazyProvider;
    this.unfollowAuthorUsecaseLazyProvider = unfollowAuthorUsecaseLazyProvider;
    this.observeIsAuthorFollowingUsecaseLazyProvider = observeIsAuthorFollowingUsecaseLazyProvider;
    this.getSeriesUsecaseProvider = getSeriesUsecaseProvider;
    this.uploadBookHelperProvider = uploadBookHelperProvider;
  }

  @Override
  public BookPresenter get() {
    // Each call resolves the thirteen eager providers immediately and wraps the five lazy ones
    // with DoubleCheck.lazy. A lazy use case is fetched only on the presenter's first get() on it,
    // and that value is reused afterwards. Trace of positions: arguments 7, 9, 14, 15 and 16 are
    // Lazy, and the other thirteen are concrete. So, for example, a presenter that only displays a
    // book, and never adds a quote or follows an author, never resolves those providers.
    return newInstance(getBooksUsecaseProvider.get(), addToLibraryUsecaseProvider.get(), removeBookUsecaseProvider.get(), observeBookRemovalInSyncUsecaseProvider.get(), changeBookStateUsecaseProvider.get(), downloadUsecaseProvider.get(), DoubleCheck.lazy(changeRatingUsecaseLazyProvider), getQuotesUsecaseProvider.get(), DoubleCheck.lazy(addInQuotesUseCaseLazyProvider), getBooksVariantsUsecaseProvider.get(), privacySettingsUsecaseProvider.get(), getImpressionsUsecaseProvider.get(), getEmotionRatingUsecaseProvider.get(), DoubleCheck.lazy(addFollowingAuthorUsecaseLazyProvider), DoubleCheck.lazy(unfollowAuthorUsecaseLazyProvider), DoubleCheck.lazy(observeIsAuthorFollowingUsecaseLazyProvider), getSeriesUsecaseProvider.get(), uploadBookHelperProvider.get());
  }

  // Builds from already-resolved values. Callers must pass Lazy wrappers themselves for the five
  // raw Lazy slots; nothing here checks what those wrappers yield.
  public static BookPresenter newInstance(GetBooksUsecase getBooksUsecase,
      AddToLibraryUsecase addToLibraryUsecase, RemoveBookUsecase removeBookUsecase,
      ObserveBookRemovalInSyncUsecase observeBookRemovalInSyncUsecase,
      ChangeBookStateUsecase changeBookStateUsecase, DownloadUsecase downloadUsecase,
      Lazy changeRatingUsecaseLazy, GetQuotesUsecase getQuotesUsecase,
      Lazy addInQuotesUseCaseLazy,
      GetBooksVariantsUsecase getBooksVariantsUsecase,
      PrivacySettingsUsecase privacySettingsUsecase, GetImpressionsUsecase getImpressionsUsecase,
      GetEmotionRatingUsecase getEmotionRatingUsecase,
      Lazy addFollowingAuthorUsecaseLazy,
      Lazy unfollowAuthorUsecaseLazy,
      Lazy observeIsAuthorFollowingUsecaseLazy,
      GetSeriesUsecase getSeriesUsecase, UploadBookHelper uploadBookHelper) {
    // Must mirror BookPresenter's constructor order. get() and this line change together whenever
    // a dependency is added, removed or reordered.
    return new BookPresenter(getBooksUsecase, addToLibraryUsecase, removeBookUsecase, observeBookRemovalInSyncUsecase, changeBookStateUsecase, downloadUsecase, changeRatingUsecaseLazy, getQuotesUsecase, addInQuotesUseCaseLazy, getBooksVariantsUsecase, privacySettingsUsecase, getImpressionsUsecase, getEmotionRatingUsecase, addFollowingAuthorUsecaseLazy, unfollowAuthorUsecaseLazy, observeIsAuthorFollowingUsecaseLazy, getSeriesUsecase, uploadBookHelper);
  }
}
