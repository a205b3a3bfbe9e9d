/*
 * Builds BookshelfPresenter instances from thirteen injected dependencies covering bookshelves,
 * posts, pushes, library and download actions, likes, reports, serial episodes and privacy
 * settings. The constructor only stores the providers. get() resolves eleven of them immediately,
 * wraps the like and report providers in Lazy handles, and passes everything to newInstance, which
 * calls the presenter's constructor. Those two Lazy dependencies are built only when the presenter
 * first asks for them, so their construction cost and any failure move from presenter creation to
 * first use.
 */
package com.lanvivan.app.presenters.bookshelf;

import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase;
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;
import com.lanvivan.domain.usecase.bookshelf.RemoveBookshelfUsecase;
import com.lanvivan.domain.usecase.common.ReceivePushesUsecase;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.post.GetPostsUsecase;
import com.lanvivan.domain.usecase.post.RemovePostUsecase;
import com.lanvivan.domain.usecase.post.SavePostUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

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
public final class BookshelfPresenter_Factory implements Factory<BookshelfPresenter> {
  private Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider;

  private Provider<GetPostsUsecase> getPostsUsecaseProvider;

  private Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider;

  private Provider<RemoveBookshelfUsecase> removeBookshelfUsecaseProvider;

  private Provider<SavePostUsecase> savePostUsecaseProvider;

  private Provider<RemovePostUsecase> removePostUsecaseProvider;

  private Provider<ReceivePushesUsecase> receivePushesUsecaseProvider;

  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;

  private Provider<DownloadUsecase> downloadUsecaseProvider;

  /**
   * Not resolved in get(); it is wrapped in a Lazy there, as is createReportUsecaseProvider.
   */
  private Provider likeUsecaseProvider;

  private Provider createReportUsecaseProvider;

  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;

  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  /**
   * The parameter order fixes which provider fills which field. The two untyped Provider
   * parameters accept any provider, so exchanging those two arguments is not caught at compile
   * time.
   */
  public BookshelfPresenter_Factory(Provider<GetBookshelvesUsecase> getBookshelvesUsecaseProvider,
      Provider<GetPostsUsecase> getPostsUsecaseProvider,
      Provider<FollowBookshelfUsecase> followBookshelfUsecaseProvider,
      Provider<RemoveBookshelfUsecase> removeBookshelfUsecaseProvider,
      Provider<SavePostUsecase> savePostUsecaseProvider,
      Provider<RemovePostUsecase> removePostUsecaseProvider,
      Provider<ReceivePushesUsecase> receivePushesUsecaseProvider,
      Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider, Provider likeUsecaseProvider,
      Provider createReportUsecaseProvider,
      Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider) {
    this.getBookshelvesUsecaseProvider = getBookshelvesUsecaseProvider;
    this.getPostsUsecaseProvider = getPostsUsecaseProvider;
    this.followBookshelfUsecaseProvider = followBookshelfUsecaseProvider;
    this.removeBookshelfUsecaseProvider = removeBookshelfUsecaseProvider;
    this.savePostUsecaseProvider = savePostUsecaseProvider;
    this.removePostUsecaseProvider = removePostUsecaseProvider;
    this.receivePushesUsecaseProvider = receivePushesUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
  }

  @Override
  public BookshelfPresenter get() {
    // DoubleCheck.lazy returns a Lazy that calls its provider on the first get() and caches the
    // result under a lock, so later get() calls on that Lazy return the same object. Arguments are
    // evaluated left to right. If, say, downloadUsecaseProvider throws, the Lazy wrappers are
    // never made and the serial-episodes and privacy providers are never called.
    return newInstance((GetBookshelvesUsecase) getBookshelvesUsecaseProvider.get(), (GetPostsUsecase) getPostsUsecaseProvider.get(), (FollowBookshelfUsecase) followBookshelfUsecaseProvider.get(), (RemoveBookshelfUsecase) removeBookshelfUsecaseProvider.get(), (SavePostUsecase) savePostUsecaseProvider.get(), (RemovePostUsecase) removePostUsecaseProvider.get(), (ReceivePushesUsecase) receivePushesUsecaseProvider.get(), (AddToLibraryUsecase) addToLibraryUsecaseProvider.get(), (DownloadUsecase) downloadUsecaseProvider.get(), DoubleCheck.lazy(likeUsecaseProvider), DoubleCheck.lazy(createReportUsecaseProvider), (GetSerialEpisodesUsecase) getSerialEpisodesUsecaseProvider.get(), (PrivacySettingsUsecase) privacySettingsUsecaseProvider.get());
  }

  /**
   * likeUsecase and createReportUsecase are untyped Lazy values, so nothing at compile time ties
   * them to a use case type. They must stay tenth and eleventh to line up with the constructor.
   */
  public static BookshelfPresenter newInstance(GetBookshelvesUsecase getBookshelvesUsecase,
      GetPostsUsecase getPostsUsecase, FollowBookshelfUsecase followBookshelfUsecase,
      RemoveBookshelfUsecase removeBookshelfUsecase, SavePostUsecase savePostUsecase,
      RemovePostUsecase removePostUsecase, ReceivePushesUsecase receivePushesUsecase,
      AddToLibraryUsecase addToLibraryUsecase, DownloadUsecase downloadUsecase,
      Lazy likeUsecase, Lazy createReportUsecase,
      GetSerialEpisodesUsecase getSerialEpisodesUsecase,
      PrivacySettingsUsecase privacySettingsUsecase) {
    // Calls the constructor directly, so every call returns a distinct presenter.
    return new BookshelfPresenter(getBookshelvesUsecase, getPostsUsecase, followBookshelfUsecase, removeBookshelfUsecase, savePostUsecase, removePostUsecase, receivePushesUsecase, addToLibraryUsecase, downloadUsecase, likeUsecase, createReportUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }
}
