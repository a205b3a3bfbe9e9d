/*
 * Specializes the downloader service for the app by setting its notification channel and icon and
 * adding a proxy logger to the inherited extras. Subclasses receive dependencies from the
 * application component before the base service is created. Foreground mode is allowed only while
 * the session manager reports an open session.
 */
package com.lanvivan.downloader.base

import com.lanvivan.app.Lanvivan
import com.lanvivan.downloader.base.core.DownloaderService
import com.lanvivan.downloader.base.notification.NotificationParams
import com.lanvivan.downloader.common.DownloaderProxyLogger
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.sessionManager

abstract class BaseDownloaderService<T>(baseName: String) : DownloaderService<T>(baseName) {

    override val notificationParams = NotificationParams(
        channelId = "com_lanvivan_notification_channels_other_low_importance",
        smallIconResId = R.drawable.notification_book
    )

    override val extraList = super.extraList + DownloaderProxyLogger()

    override fun onCreate() {
        val component = Lanvivan.get(this).applicationComponent
        // Injection runs before super.onCreate() so that injected members are already set when
        // base creation runs.
        inject(component)
        super.onCreate()
    }

    override fun isForegroundAllowed(): Boolean {
        val sessionManager = sessionManager(context = this)
        return sessionManager.isOpen
    }

    abstract fun inject(applicationComponent: ApplicationComponent)
}
