/*
 * Supplies the application-wide dependency graph from the single Application passed to the
 * constructor: platform services, the analytics stack, RxJava 1 and RxJava 2 schedulers told apart
 * by @Named qualifiers, and reader and storage helpers. Providers marked @Singleton are built once
 * per component and then cached, while unscoped ones such as the Context, the schedulers and the
 * social authenticator run again on every request. Some providers take another's output as a
 * parameter: NightModeManager gets the SunriseSunsetTime built below, and the storage helper gets
 * the Context from provideContext. The class and several providers are open so a subclass can
 * replace them.
 */
package com.lanvivan.injection

import android.app.Application
import android.content.Context
import android.location.Geocoder
import android.net.ConnectivityManager

import com.lanvivan.R
import com.lanvivan.account.SessionManager
import com.lanvivan.analytics.AmazonHelper
import com.lanvivan.analytics.AnalyticsManager
import com.lanvivan.analytics.AppboyHelper
import com.lanvivan.analytics.AppsflyerHelper
import com.lanvivan.analytics.FacebookHelper
import com.lanvivan.analytics.model.GlobalAttributes
import com.lanvivan.analytics.model.LogLevel
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.auth.social.ISocialAuthenticator
import com.lanvivan.auth.social.SocialAuthenticator
import com.lanvivan.common.android.connectivityManager
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.analytics.Analytics
import com.lanvivan.domain.utils.analytics.getSubscriptionLevels
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.base.utils.StorageAvailabilityHelper
import com.lanvivan.feature.FeatureAvailabilityHelper
import com.lanvivan.reader.book.feature.nightmode.NightModeManager
import com.lanvivan.reader.book.feature.nightmode.time.LuckyCatLabsSunriseSunsetTime
import com.lanvivan.reader.book.feature.nightmode.time.SunriseSunsetTime
import com.lanvivan.utils.AppProperties

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import javax.inject.Named
import javax.inject.Singleton

import rx.android.schedulers.AndroidSchedulers

@Module
open class ApplicationModule(private val lanvivan: Application) {

    /**
     * Throws ClassCastException unless the Application handed to the module is a Lanvivan.
     */
    @Provides @Singleton internal fun provideApp(): Lanvivan = lanvivan as Lanvivan

    @Provides @Singleton internal open fun provideAnalyticsManager(
        session: SessionManager,
        context: Context,
        subscriptionManager: SubscriptionManager,
        preferencesRepository: PrefsRepository,
    ): AnalyticsManager {
        val logLevel = LogLevel.DEBUG
        val facebookHelper = FacebookHelper(context, logLevel)
        val amazonHelper = AmazonHelper(
            context,
            logLevel,
            R.string.amazon_app_id,
            context.resources.getBoolean(R.bool.is_china_block_active),
            {
                // Session-dependent attributes are only filled in while the session is open
                GlobalAttributes(
                    if (session.isOpen) {
                        // Each field checks isOpen on its own.
                        ProfileInfoManager.getProfile().id.toString()
                    } else null,
                    if (session.isOpen) {
                        // Subscription levels come from the injected SubscriptionManager, while
                        // the profile id and language code are read from ProfileInfoManager's
                        // static state.
                        getSubscriptionLevels(subscriptionManager)
                    } else null,
                    if (session.isOpen) {
                        ProfileInfoManager.getLanguageCode()
                    } else null,
                    Preferences.subscriptionCountry,
                    Preferences.isFirstAppLaunchAfterInstall.toString(),
                    preferencesRepository.abExperiments?.map { it.groupId.toString() } ?: emptyList()
                )
            },
            false,
            Preferences::ignoreContentListViewAnalyticsEvents
        )
        // Built before AppsflyerHelper because its deviceId is passed into that helper's
        // constructor.
        val appboyHelper = AppboyHelper(context)
        val appsflyerHelper = AppsflyerHelper(
            context,
            AppProperties.get(AppProperties.Key.APPS_FLYER_ID),
            appboyHelper.deviceId,
            logLevel
        )
        // Arguments are positional and follow the AnalyticsManager constructor: Amazon, Facebook,
        // Appsflyer, then Appboy.
        return AnalyticsManager(amazonHelper, facebookHelper, appsflyerHelper, appboyHelper)
    }

    @Provides @Singleton internal fun provideLanvivanSync(): LanvivanSync = LanvivanSync(lanvivan)

    @Provides @Singleton internal fun provideConnectivityManager(): ConnectivityManager = lanvivan.connectivityManager

    /**
     * Unscoped, yet it always returns the same Application instance, so consumers never receive an
     * Activity context.
     */
    @Provides internal fun provideContext(): Context = lanvivan

    /**
     * The domain Analytics type is satisfied by the instance that the analytics package returns
     * from getInstance, not by an object built here.
     */
    @Provides @Singleton internal fun provideDomainAnalytics(): Analytics = com.lanvivan.analytics.Analytics.getInstance()

    /**
     * FeatureAvailabilityHelper is a Kotlin object, so every request gets that one instance even
     * though the provider has no scope.
     */
    @Provides fun provideFeatureAvailabilityHelper(): FeatureAvailabilityHelper = FeatureAvailabilityHelper

    @Provides @Singleton internal fun provideGeocoder(): Geocoder = Geocoder(lanvivan)

    /**
     * The _v2 qualifiers carry RxJava 2 schedulers and the names without the suffix carry RxJava 1
     * schedulers, so a consumer must pair each qualifier with the matching Scheduler type.
     */
    @Provides @Named("computation_v2") internal open fun provideComputationSchedulerV2(): Scheduler = Schedulers.computation()

    @Provides @Named("observe") internal open fun provideMainThreadScheduler(): rx.Scheduler = AndroidSchedulers.mainThread()

    @Provides @Named("observe_v2") internal open fun provideMainThreadSchedulerV2(): Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()

    /**
     * The SunriseSunsetTime parameter is filled by provideSunriseSunsetTime below, so night mode
     * uses LuckyCatLabsSunriseSunsetTime.
     */
    @Provides @Singleton internal fun provideNightModeManager(sunriseSunsetTime: SunriseSunsetTime): NightModeManager = NightModeManager(lanvivan, sunriseSunsetTime)

    @Provides open fun provideSocialAuthenticator(): ISocialAuthenticator = SocialAuthenticator()

    @Provides @Singleton fun provideStorageAvailabilityHelper(context: Context): IStorageAvailabilityHelper {
        return StorageAvailabilityHelper(context)
    }

    /**
     * Both subscription qualifiers map to the io scheduler, one for RxJava 1 and one for RxJava 2.
     */
    @Provides @Named("subscription") open fun provideSubscriptionScheduler(): rx.Scheduler = rx.schedulers.Schedulers.io()

    @Provides @Named("subscription_v2") open fun provideSubscriptionSchedulerV2(): Scheduler = Schedulers.io()

    @Provides @Singleton fun provideSunriseSunsetTime(): SunriseSunsetTime = LuckyCatLabsSunriseSunsetTime()

    companion object
}
