/*
 * Dagger module that wires up the session layer: the session manager and storage, the listeners
 * run when a session opens or closes, the platform AccountManager and a SessionMigration. Most
 * collaborators of the closing listener are not injected. Process-wide objects are passed as
 * themselves, platform services are fetched from the injected Context, and two side effects are
 * wrapped as lambdas. Four providers are singleton-scoped, so every consumer shares one instance;
 * the other two build a new value on each request.
 */
package com.lanvivan.injection

import android.accounts.AccountManager
import android.content.Context

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager

import com.lanvivan.account.SessionManager
import com.lanvivan.account.SessionManagerImpl
import com.lanvivan.account.SessionMigration
import com.lanvivan.account.observer.SessionClosingHelper
import com.lanvivan.account.observer.SessionClosingListener
import com.lanvivan.account.observer.SessionOpeningHelper
import com.lanvivan.account.observer.SessionOpeningListener
import com.lanvivan.account.storage.SessionStorage
import com.lanvivan.account.storage.SessionStorageImpl
import com.lanvivan.analytics.Analytics
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.preferences.ReaderPreferences
import com.lanvivan.common.android.notificationManager
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import com.lanvivan.utils.ImageLoaderHelper
import com.lanvivan.utils.push.PushManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SessionModule {

    /**
     * Unscoped, so AccountManager.get runs again for every injection.
     */
    @Provides
    fun provideAccountManager(context: Context): AccountManager = AccountManager.get(context)

    /**
     * Binds the interface to SessionManagerImpl, which the graph must be able to construct on its
     * own; the scope keeps a single shared manager.
     */
    @Singleton
    @Provides
    fun provideSessionManager(
        sessionManagerImpl: SessionManagerImpl
    ): SessionManager = sessionManagerImpl

    /**
     * Unscoped: each injection constructs a fresh SessionMigration from the context.
     */
    @Provides
    fun provideSessionMigration(
        context: Context
    ): SessionMigration = SessionMigration(context)

    /**
     * The two lambdas only capture their actions, and the helper decides when to run them: one
     * clears the analytics user id by passing null, the other cancels every notification posted by
     * this app. WorkManager.getInstance() with no arguments expects WorkManager to be initialised
     * already.
     */
    @Singleton
    @Provides
    fun provideSessionClosingListener(
        context: Context,
        downloadUsecase: DownloadUsecase,
        comicbookFilesUsecase: ComicbookFilesUsecase,
        pushManager: PushManager,
        prefsRepository: PrefsRepository,
        featuresRepository: FeaturesRepository,
        clearDatabasesUsecase: ClearDatabasesUsecase
    ): SessionClosingListener = SessionClosingHelper(
        downloadUsecase = downloadUsecase,
        comicbookFilesUsecase = comicbookFilesUsecase,
        clearDatabasesUsecase = clearDatabasesUsecase,
        pushManager = pushManager,
        localBroadcastManager = LocalBroadcastManager.getInstance(context),
        prefsRepository = prefsRepository,
        featuresRepository = featuresRepository,
        preferences = Preferences,
        cacheManager = CacheManager,
        imageLoaderHelper = ImageLoaderHelper,
        workManager = WorkManager.getInstance(),
        libraryLanguageNotifier = LibraryLanguageNotifier,
        analyticsUpdateMetaAction = { Analytics.setUserId(null) },
        cancelAllNotificationAction = { context.notificationManager.cancelAll() },
        cacheDirectory = context.cacheDir,
        readerPreference = ReaderPreferences.getInstance()
    )

    @Singleton
    @Provides
    fun provideSessionOpeningListener(
        getUserContextUsecase: GetUserContextUsecase
    ): SessionOpeningListener = SessionOpeningHelper(
        libraryLanguageNotifier = LibraryLanguageNotifier,
        getUserContextUsecase = getUserContextUsecase
    )

    /**
     * Storage has no dependencies, so it is created directly; the scope makes all consumers share
     * one instance.
     */
    @Singleton
    @Provides
    fun provideSessionStorage(): SessionStorage = SessionStorageImpl()
}
