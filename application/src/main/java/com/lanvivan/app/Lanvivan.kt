package com.lanvivan.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.lanvivan.account.observer.PerformSyncManager
import com.lanvivan.account.storage.SessionPreferences
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.tracker.ControlTracker
import com.lanvivan.analytics.tracker.ScreenTracker
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.preferences.ReaderPreferences
import com.lanvivan.app.subscription.GooglePlayBillingHelper
import com.lanvivan.auth.RefreshTokenInterceptor
import com.lanvivan.auth.RetryInterceptor
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.common.android.connectivityManager
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.data.injection.DatabaseModule
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.datasync.LanvivanSyncService
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import com.lanvivan.domain.utils.AuthInfoManager
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.ab.AbExecutor
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.downloader.base.preferences.IPreferences
import com.lanvivan.downloader.base.preferences.Preferences as DownloaderPreferences
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.ApplicationModule
import com.lanvivan.injection.DaggerApplicationComponent
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.utils.AppProperties
import com.lanvivan.utils.AppProvidersDetector
import com.lanvivan.utils.ImageLoaderHelper
import com.lanvivan.worker.CleanUpWorkManager
import com.google.gson.Gson
import okhttp3.Interceptor
import java.io.File

/**
 * The application named in the manifest. Its start opens the settings stores, builds the
 * application component, whose Retrofit builders point at the server of the base-URL setting,
 * hands the component's analytics manager to Analytics (and the clicks and screens that views
 * report through TrackingAdapter, by way of the control and screen trackers), schedules the
 * downloads' clean-up and lets session events start the sync; it restores the session kept from
 * the last run, connects to Play billing and finds the partner operators of the SIM's country.
 */
class Lanvivan : Application() {

    lateinit var applicationComponent: ApplicationComponent
        private set

    val appComponent: ApplicationComponent
        get() = applicationComponent

    override fun onCreate() {
        super.onCreate()
        AppProperties.init(this)
        SessionPreferences.init(this)
        Preferences.init(this)
        PlayerPreferences.init(this)
        DownloaderPreferences.setPreferences(object : IPreferences {
            override fun setEnabled(enable: Boolean) {
                Preferences.storageUnavailableExceptionOccurred = enable
            }

            override val isEnabled: Boolean
                get() = Preferences.storageUnavailableExceptionOccurred
        })
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        ReaderPreferences.initialize(nightMode).init(this, Gson())
        BookReaderSettings.init(ReaderPreferences.getInstance(), resources.configuration.smallestScreenWidthDp >= 600)
        ImageLoaderHelper.init(this)
        // The disk cache that the showcase, feed and paywall requests fall back on when they fail.
        @Suppress("DEPRECATION")
        CacheManager.initialize(packageManager.getPackageInfo(packageName, 0).versionCode, File(cacheDir, "data_cache"), 10L * 1024 * 1024)
        AppProvidersDetector.init(this)
        applicationComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .databaseModule(DatabaseModule(this))
            .networkModule(networkModule())
            .build()
        Analytics.init(applicationComponent.analyticsManager())
        val sessionManager = applicationComponent.sessionManager()
        ProfileInfoManager.initialize({ if (sessionManager.isOpen) sessionManager.currentSessionInfo.profile else null }, { LibraryLanguageNotifier.currentValue() }) { counters ->
            sessionManager.updateSession { it.copy(profile = it.profile.copy(counters = it.profile.counters.copy(followingCount = counters.getCount(ProfileInfoManager.Counters.Kind.FOLLOWING_USERS),
                followingBookshelvesCount = counters.getCount(ProfileInfoManager.Counters.Kind.FOLLOWING_BOOKSHELVES), followingSeriesCount = counters.getCount(ProfileInfoManager.Counters.Kind.FOLLOWING_SERIES)))) }
        }
        AuthInfoManager.openSession({ sessionManager.takeIf { it.isOpen }?.currentSessionInfo?.token?.value }, { sessionManager.takeIf { it.isOpen }?.currentSessionInfo?.token?.secret })
        AbExecutor.getAbExperimentsUsecase = applicationComponent.getAbExperiments()
        DownloadStatusNotifier.isFullyDownloadedUsecase = applicationComponent.isFullyDownloaded()
        DownloadStatusNotifier.audio2DownloadTracker = applicationComponent.audio2DownloadTracker()
        TrackingAdapter.setTrackers(
            { control, objectType, objectId, screen -> ControlTracker.trackControl(control.orEmpty(), objectType, objectId, screen) },
            { screen, id -> ScreenTracker.trackScreen(screen.orEmpty(), id) }
        )
        CleanUpWorkManager.scheduleCleanUp()
        // The connectivity that the screens and the sync read follows the system's default network.
        updateConnectivity()
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = updateConnectivity()
            override fun onLost(network: Network) = updateConnectivity()
        })
        PerformSyncManager.init(applicationComponent.sessionManager()) { LanvivanSyncService.start(this, it) }
        applicationComponent.sessionManager().restoreSession().subscribe({ }, { })
        GooglePlayBillingHelper.startConnections(this)
        GooglePlayBillingHelper.resetRetryAndConnect()
        applicationComponent.countryDetector().detectCountry().subscribe({ PartnersDetector.detectPartners(this) }, { })
    }

    private fun updateConnectivity() = connectivityManager.activeNetworkInfo.let {
        ConnectivityNotifier.updateState(it?.isConnected == true, it?.type == ConnectivityManager.TYPE_WIFI)
    }

    /**
     * Ordinary requests name the app in their User-Agent and carry the session's temporary token
     * (RefreshTokenInterceptor); the temporary-token request itself carries the session's token
     * and secret.
     */
    private fun networkModule(): NetworkModule {
        val userAgentInterceptor = Interceptor { it.proceed(it.request().newBuilder().header("User-Agent", userAgent).build()) }
        val sessionCredentialsInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder().header("User-Agent", userAgent)
            val sessionManager = applicationComponent.sessionManager()
            if (sessionManager.isOpen) {
                val token = sessionManager.currentSessionInfo.token
                request.header(SESSION_TOKEN_HEADER, token.value).header(SESSION_SECRET_HEADER, token.secret)
            }
            chain.proceed(request.build())
        }
        // No request of the REST interfaces asks to go out without a header.
        val noHeaderInterceptor = Interceptor { it.proceed(it.request()) }
        return NetworkModule(
            { packageName }, userAgentInterceptor, sessionCredentialsInterceptor, RefreshTokenInterceptor(this),
            noHeaderInterceptor, null, RetryInterceptor(), getBaseUrl()
        )
    }

    /** The app's settings: the server's base URL (ending in "/"). */
    class AppConfig(val baseUrl: String)

    companion object {
        /** The system property that the base-URL setting is read from. */
        const val BASE_URL_PROPERTY = "lanvivan.baseUrl"
        private const val SESSION_TOKEN_HEADER = "X-Lanvivan-Token"
        private const val SESSION_SECRET_HEADER = "X-Lanvivan-Secret"

        /** Read at each use, so a new server setting reaches the next start in the same process. */
        @JvmStatic
        val appConfig: AppConfig get() = run {
            val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: error("No server: set the $BASE_URL_PROPERTY property")
            AppConfig(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        }

        @JvmStatic
        fun getBaseUrl(): String = appConfig.baseUrl

        @JvmStatic
        val userAgent: String
            get() = "Lanvivan (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

        /** Sign in with Apple goes through the server's web page and back to its redirect URL. */
        @JvmStatic
        fun getAppleClientId(): String = "com.lanvivan"

        @JvmStatic
        fun getAppleRedirectUrl(): String = getBaseUrl() + "api/v5/auth/social/apple/redirect"

        @JvmStatic
        fun from(context: Context): Lanvivan = context.applicationContext as Lanvivan

        @JvmStatic
        fun get(context: Context): Lanvivan = from(context)

        @JvmStatic
        fun getAppComponent(context: Context): ApplicationComponent = from(context).applicationComponent

        @JvmStatic
        fun getApplicationInjector(context: Context): Lanvivan = from(context)
    }
}
