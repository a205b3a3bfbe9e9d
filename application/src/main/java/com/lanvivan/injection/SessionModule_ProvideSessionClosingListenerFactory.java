/*
 * Builds the SessionClosingListener from seven collaborators: a Context, the download and comic
 * book file use cases, the push manager, the preference and feature repositories, and a
 * database-clearing use case. get() resolves every provider eagerly, in the order the arguments
 * are written, and only then calls the module. If any provider throws, the module method is never
 * reached. The singleton scope metadata relies on the component for a single shared listener,
 * since this class keeps no instance.
 */
package com.lanvivan.injection;

import android.content.Context;

import com.lanvivan.account.observer.SessionClosingListener;
import com.lanvivan.domain.repository.FeaturesRepository;
import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.utils.push.PushManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionModule_ProvideSessionClosingListenerFactory implements Factory<SessionClosingListener> {
  private final SessionModule module;

  /**
   * Providers are stored unresolved and nothing is fetched until get() runs, so constructing this
   * factory creates none of the dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  /**
   * Each of the seven providers has a distinct type, so a reordered argument here, in create or in
   * provideSessionClosingListener fails to compile rather than binding the wrong object.
   */
  public SessionModule_ProvideSessionClosingListenerFactory(SessionModule module,
      Provider<Context> contextProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.comicbookFilesUsecaseProvider = comicbookFilesUsecaseProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
  }

  /**
   * Java evaluates the arguments left to right, so contextProvider is resolved first and
   * clearDatabasesUsecaseProvider last. Any creation one provider triggers in another dependency
   * happens in that order.
   */
  @Override
  public SessionClosingListener get() {
    return provideSessionClosingListener(module, contextProvider.get(), downloadUsecaseProvider.get(), comicbookFilesUsecaseProvider.get(), pushManagerProvider.get(), prefsRepositoryProvider.get(), featuresRepositoryProvider.get(), clearDatabasesUsecaseProvider.get());
  }

  /**
   * Static entry for building the factory. It does no checks and keeps the providers as given.
   */
  public static SessionModule_ProvideSessionClosingListenerFactory create(SessionModule module,
      Provider<Context> contextProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<ComicbookFilesUsecase> comicbookFilesUsecaseProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider) {
    return new SessionModule_ProvideSessionClosingListenerFactory(module, contextProvider, downloadUsecaseProvider, comicbookFilesUsecaseProvider, pushManagerProvider, prefsRepositoryProvider, featuresRepositoryProvider, clearDatabasesUsecaseProvider);
  }

  /**
   * Direct path for callers that already hold all seven values. A null listener from the module
   * raises NullPointerException.
   */
  public static SessionClosingListener provideSessionClosingListener(SessionModule instance,
      Context context, DownloadUsecase downloadUsecase,
      ComicbookFilesUsecase comicbookFilesUsecase, PushManager pushManager,
      PrefsRepository prefsRepository, FeaturesRepository featuresRepository,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionClosingListener(context, downloadUsecase, comicbookFilesUsecase, pushManager, prefsRepository, featuresRepository, clearDatabasesUsecase));
  }
}
