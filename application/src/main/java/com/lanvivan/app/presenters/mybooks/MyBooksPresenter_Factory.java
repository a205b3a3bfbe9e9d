/*
 * Assembles MyBooksPresenter from fifteen dependencies, plus a SessionManager and an
 * UploadBookHelper. The use cases cover mixed books, bookshelves, authors, quotes, impressions,
 * serial episodes, watch statuses, privacy, user context, feature toggles and the edit-profile
 * link. The factory keeps one provider per dependency and resolves them only in get(), which
 * passes the values to the static newInstance. newInstance is the single place the presenter
 * constructor is called, so injection and direct construction share the same argument order. Every
 * get() builds a new presenter, while reuse of the dependencies themselves is decided by each
 * provider.
 */
package com.lanvivan.app.presenters.mybooks;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.authors.GetUsersAuthorsUseCase;
import com.lanvivan.domain.usecase.book.HideNewEpisodesIndicatorUsecase;
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase;
import com.lanvivan.domain.usecase.book.SyncWatchStatusesUsecase;
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase;
import com.lanvivan.domain.usecase.common.GetUserContextUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase;
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase;
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.GetEditProfileLinkUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;
import com.lanvivan.utils.UploadBookHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implementing Factory lets the graph hand this class out wherever a Provider of MyBooksPresenter
 * is needed.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyBooksPresenter_Factory implements Factory<MyBooksPresenter> {
  private final Provider<GetMixedBooksUsecase> mixedBooksUsecaseProvider;

  private final Provider<GetBookshelvesUsecase> bookshelvesUsecaseProvider;

  private final Provider<GetUsersAuthorsUseCase> usersAuthorsUsecaseProvider;

  private final Provider<GetQuotesUsecase> quotesUsecaseProvider;

  private final Provider<GetImpressionsUsecase> impressionsUsecaseProvider;

  /**
   * This provider supplies the session object itself rather than a use case. The presenter
   * receives it through the constructor, so it is available from construction on.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider;

  private final Provider<SaveWatchStatusForBookUsecase> saveWatchStatusUsecaseProvider;

  private final Provider<SyncWatchStatusesUsecase> syncWatchStatusesUsecaseProvider;

  private final Provider<HideNewEpisodesIndicatorUsecase> hideNewEpisodesIndicatorUsecaseProvider;

  private final Provider<UploadBookHelper> uploadBookHelperProvider;

  private final Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;

  private final Provider<GetUserContextUsecase> userContextUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> featureToggleUsecaseProvider;

  private final Provider<GetEditProfileLinkUsecase> editProfileLinkUsecaseProvider;

  /**
   * Each parameter has a distinct type, so passing providers in the wrong order would be a compile
   * error rather than a silent swap.
   */
  public MyBooksPresenter_Factory(Provider<GetMixedBooksUsecase> mixedBooksUsecaseProvider,
      Provider<GetBookshelvesUsecase> bookshelvesUsecaseProvider,
      Provider<GetUsersAuthorsUseCase> usersAuthorsUsecaseProvider,
      Provider<GetQuotesUsecase> quotesUsecaseProvider,
      Provider<GetImpressionsUsecase> impressionsUsecaseProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<GetSerialEpisodesUsecase> serialEpisodesUsecaseProvider,
      Provider<SaveWatchStatusForBookUsecase> saveWatchStatusUsecaseProvider,
      Provider<SyncWatchStatusesUsecase> syncWatchStatusesUsecaseProvider,
      Provider<HideNewEpisodesIndicatorUsecase> hideNewEpisodesIndicatorUsecaseProvider,
      Provider<UploadBookHelper> uploadBookHelperProvider,
      Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider,
      Provider<GetUserContextUsecase> userContextUsecaseProvider,
      Provider<GetFeatureToggleUsecase> featureToggleUsecaseProvider,
      Provider<GetEditProfileLinkUsecase> editProfileLinkUsecaseProvider) {
    // Only stores references. No dependency is created while the factory is built, so factory
    // creation stays cheap even with fifteen dependencies.
    this.mixedBooksUsecaseProvider = mixedBooksUsecaseProvider;
    this.bookshelvesUsecaseProvider = bookshelvesUsecaseProvider;
    this.usersAuthorsUsecaseProvider = usersAuthorsUsecaseProvider;
    this.quotesUsecaseProvider = quotesUsecaseProvider;
    this.impressionsUsecaseProvider = impressionsUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.serialEpisodesUsecaseProvider = serialEpisodesUsecaseProvider;
    this.saveWatchStatusUsecaseProvider = saveWatchStatusUsecaseProvider;
    this.syncWatchStatusesUsecaseProvider = syncWatchStatusesUsecaseProvider;
    this.hideNewEpisodesIndicatorUsecaseProvider = hideNewEpisodesIndicatorUsecaseProvider;
    this.uploadBookHelperProvider = uploadBookHelperProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.userContextUsecaseProvider = userContextUsecaseProvider;
    this.featureToggleUsecaseProvider = featureToggleUsecaseProvider;
    this.editProfileLinkUsecaseProvider = editProfileLinkUsecaseProvider;
  }

  /**
   * Calls all fifteen providers on every request, in constructor order from mixed books to the
   * edit-profile link. An exception from any provider aborts the rest, and no presenter is
   * returned.
   */
  @Override
  public MyBooksPresenter get() {
    return newInstance(mixedBooksUsecaseProvider.get(), bookshelvesUsecaseProvider.get(), usersAuthorsUsecaseProvider.get(), quotesUsecaseProvider.get(), impressionsUsecaseProvider.get(), sessionManagerProvider.get(), serialEpisodesUsecaseProvider.get(), saveWatchStatusUsecaseProvider.get(), syncWatchStatusesUsecaseProvider.get(), hideNewEpisodesIndicatorUsecaseProvider.get(), uploadBookHelperProvider.get(), privacySettingsUsecaseProvider.get(), userContextUsecaseProvider.get(), featureToggleUsecaseProvider.get(), editProfileLinkUsecaseProvider.get());
  }

  /**
   * Static, so a caller holding ready-made dependencies can build a presenter without any
   * providers. It adds no checks, so null arguments go straight to the constructor.
   */
  public static MyBooksPresenter newInstance(GetMixedBooksUsecase mixedBooksUsecase,
      GetBookshelvesUsecase bookshelvesUsecase, GetUsersAuthorsUseCase usersAuthorsUsecase,
      GetQuotesUsecase quotesUsecase, GetImpressionsUsecase impressionsUsecase,
      SessionManager sessionManager, GetSerialEpisodesUsecase serialEpisodesUsecase,
      SaveWatchStatusForBookUsecase saveWatchStatusUsecase,
      SyncWatchStatusesUsecase syncWatchStatusesUsecase,
      HideNewEpisodesIndicatorUsecase hideNewEpisodesIndicatorUsecase,
      UploadBookHelper uploadBookHelper, PrivacySettingsUsecase privacySettingsUsecase,
      GetUserContextUsecase userContextUsecase, GetFeatureToggleUsecase featureToggleUsecase,
      GetEditProfileLinkUsecase editProfileLinkUsecase) {
    // These fifteen arguments follow the presenter constructor's order. Changing the constructor
    // means updating this call and get() together, since get() feeds newInstance in the same
    // sequence.
    return new MyBooksPresenter(mixedBooksUsecase, bookshelvesUsecase, usersAuthorsUsecase, quotesUsecase, impressionsUsecase, sessionManager, serialEpisodesUsecase, saveWatchStatusUsecase, syncWatchStatusesUsecase, hideNewEpisodesIndicatorUsecase, uploadBookHelper, privacySettingsUsecase, userContextUsecase, featureToggleUsecase, editProfileLinkUsecase);
  }
}
