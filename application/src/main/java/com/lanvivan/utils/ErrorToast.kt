/*
 * Shows an error toast and reports the same error to ErrorTracker. Every method that takes a
 * nullable Context does nothing when the context is null. Messages given as string resources are
 * reported through trackError with their resource id. Messages given as plain text go through
 * emitError. showSocialAuthError and showDownloadError first choose which message fits the error,
 * then show it.
 */
package com.lanvivan.utils

import android.content.Context
import androidx.annotation.StringRes
import com.lanvivan.R
import com.lanvivan.analytics.tracker.ErrorTracker
import com.lanvivan.auth.social.SocialAuthError
import com.lanvivan.common.bytesToMegabytes
import com.lanvivan.common.ignore
import com.lanvivan.common.android.Duration
import com.lanvivan.common.android.showToast
import com.lanvivan.common.android.showToastRes
import com.lanvivan.downloader.base.exception.DownloaderException

object ErrorToast {

    fun showNetworkError(context: Context?, throwable: Throwable?) = context?.let {
        // The no-network text is used only for a non-null throwable that isNoNetworkError accepts;
        // a null throwable gets the generic error text.
        val resId = if (throwable != null && throwable.isNoNetworkError()) {
            R.string.base_no_network
        } else R.string.base_error

        it.showToastRes(resId)
        ErrorTracker.trackError(it, throwable, resId)
    }

    fun showUnexpectedError(context: Context?, throwable: Throwable?) = context?.let {
        val resId = R.string.app_error
        it.showToastRes(resId)
        ErrorTracker.trackError(it, throwable, resId)
    }

    fun showNoNetwork(context: Context?) = context?.let {
        val resId = R.string.base_no_network
        it.showToastRes(resId)
        ErrorTracker.trackError(it, null, resId)
    }

    fun showGoogleServicesUnavailable(context: Context?) = context?.let {
        // The app name resource is substituted into the services message, and that formatted text
        // is what gets reported.
        val message = it.getString(R.string.social_errors_no_services, it.getString(R.string.lanvivan))
        it.showToast(message)
        ErrorTracker.emitError("No google play services", message)
    }

    fun showSocialAuthError(context: Context?, error: SocialAuthError) {
        // A non-empty localized message from the auth error takes priority over any mapping by
        // error type.
        if (error.localizedMessage?.isNotEmpty() == true) {
            show(context, error.localizedMessage)
        } else {
            when (error.type) {
                // The internal message is wrapped in a new Throwable so the tracker receives it as
                // the error.
                SocialAuthError.Type.FAILED -> showUnexpectedError(context, Throwable(error.internalMessage))
                // A cancelled sign-in shows no toast and reports nothing.
                SocialAuthError.Type.CANCELED -> ignore()
                SocialAuthError.Type.SERVICES_MISSING -> showGoogleServicesUnavailable(context)
                SocialAuthError.Type.NO_NETWORK -> showNoNetwork(context)
            }
        }
    }

    fun show(context: Context?, @StringRes messageRes: Int) = context?.let {
        it.showToastRes(messageRes)
        ErrorTracker.trackError(it, null, messageRes)
    }

    fun showDownloadError(context: Context, throwable: Throwable) {
        // The branches are checked in order, so the two storage exception types win over the
        // network check. The result is destructured into a string id, format arguments and a toast
        // duration.
        val (error, formatArgs, duration) = when {
            // The missing space is shown in megabytes, raised to at least 1 so a small shortfall
            // never reads as zero; only this message is shown with the long duration.
            throwable is DownloaderException.OutOfSpaceStorageException -> Triple(R.string.download_out_of_space, arrayOf(throwable.missingSpace.bytesToMegabytes().coerceAtLeast(1)), Duration.LONG)
            throwable is DownloaderException.StorageUnavailableException -> Triple(R.string.download_storage_not_available, emptyArray<Any>(), Duration.SHORT)
            DownloaderException.isNetworkError(throwable) -> Triple(R.string.download_network_error, emptyArray<Any>(), Duration.SHORT)
            else -> Triple(R.string.download_error, emptyArray<Any>(), Duration.SHORT)
        }

        // The format arguments are spread into getString, and they are empty for every case except
        // out-of-space.
        context.showToast(context.getString(error, *formatArgs), duration)
        ErrorTracker.trackError(context, throwable, error)
    }

    fun show(context: Context?, errorMessage: String) = context?.let {
        context.showToast(errorMessage)
        // Text-only errors have no resource id, so they are reported with a null first argument.
        ErrorTracker.emitError(null, errorMessage)
    }
}
