/*
 * Settles which provider the app runs as and holds it in provider. The first init scans the
 * installed packages and saves the result to Preferences, and later calls reuse the saved name.
 * Every call also tags the logger with the result. init must run before provider or
 * getProviderApplicationKey is read, because provider is lateinit.
 */
package com.lanvivan.utils

import android.content.Context
import android.content.pm.PackageManager
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.logger.Logger

object AppProvidersDetector {

    private const val MEGAFON_SCHOOL_PROVIDER_PACKAGE = "com.lanvivan.providers.megafon"
    private const val DEBUG_ENABLE_MEGAFON_SCHOOL = false

    lateinit var provider: Provider
        private set

    fun init(context: Context) {
        val storedProvider = Preferences.lanvivanProvider
        if (storedProvider.isNullOrEmpty()) {
            provider = getAppProvider(context)
            // Saved as the enum name so that valueOf can read it back on the next init.
            Preferences.lanvivanProvider = provider.name
        } else {
            // Falls back to NONE when the stored value is not a known provider
            var storedValue = Provider.NONE
            try {
                // valueOf throws for a name that matches no constant; the catch logs it and the
                // NONE default stays.
                storedValue = Provider.valueOf(storedProvider!!)
            } catch (e: Throwable) {
                Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
            }
            provider = storedValue
        }

        Logger.setKeys("Apk-provider" to provider.name)
    }

    fun getProviderApplicationKey(): String? {
        return when (provider) {
            Provider.MEGAFON_SCHOOL -> AppProperties.get(AppProperties.Key.APPLICATION_KEY_MEGAFON_SCHOOL)
            Provider.NONE -> null
        }
    }

    private fun getAppProvider(context: Context): Provider {
        val packages = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // The first package whose name matches decides the result; if none matches, NONE is
        // returned.
        packages.orEmpty().forEach {
            if (it.packageName == MEGAFON_SCHOOL_PROVIDER_PACKAGE) {
                return Provider.MEGAFON_SCHOOL
            }
        }

        return Provider.NONE
    }

    enum class Provider {
        NONE, MEGAFON_SCHOOL
    }
}
