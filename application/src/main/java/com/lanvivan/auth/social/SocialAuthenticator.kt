/*
 * Routes social sign-in requests to a per-network auth manager and relays that manager's results
 * to listeners registered by the caller. authenticate checks connectivity, records the chosen
 * network in selectedNetworkType and starts that network's flow. The host activity must then
 * forward its activity results through handleActivityResult, which passes them to the same
 * manager. Every manager reports back through one shared SocialResultCallback, which tags each
 * result with selectedNetworkType and clears it after a success or failure reaches a listener.
 * Listeners should be set before authenticate, because results that arrive with no listener are
 * only logged.
 */
package com.lanvivan.auth.social

import android.app.Activity
import android.content.Intent
import com.lanvivan.auth.social.SocialAuthError.Type.NO_NETWORK
import com.lanvivan.common.android.isNetworkAvailable
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.auth.SocialNetworkType

class SocialAuthenticator : ISocialAuthenticator {

    /**
     * Listeners can be read from outside but only replaced through the interface's set methods,
     * and each set call overwrites the previous listener.
     */
    var onSuccessListener: ((SocialNetworkType, SocialAuthResult) -> Unit)? = null
        private set
    var onFailureListener: ((SocialNetworkType, SocialAuthError) -> Unit)? = null
        private set
    var onContentReadyListener: ((SocialNetworkType) -> Unit)? = null
        private set

    /**
     * Holds the network whose flow is in progress; while it is null, callback results are dropped
     * with a warning.
     */
    private var selectedNetworkType: SocialNetworkType? = null

    override fun setSuccessListener(l: (SocialNetworkType, SocialAuthResult) -> Unit) {
        onSuccessListener = l
    }

    override fun setFailureListener(l: (SocialNetworkType, SocialAuthError) -> Unit) {
        onFailureListener = l
    }

    override fun setContentReadyListener(l: (SocialNetworkType) -> Unit) {
        onContentReadyListener = l
    }

    override fun authenticate(activity: Activity, socialNetworkType: SocialNetworkType) {
        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, TAG, "performAuth(): socialNetworkType = ${socialNetworkType}", null)
        }
        // With no network the failure goes straight to the listener, no manager is started and
        // selectedNetworkType is left unchanged.
        if (!activity.isNetworkAvailable()) {
            onFailureListener?.also {
                val error = SocialAuthError.create(NO_NETWORK)
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, TAG, "performAuth(): ${socialNetworkType}: $error", null)
                }
                it(socialNetworkType, error)
            } ?: run {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, TAG, "performAuth(): onFailure == null", null)
                }
            }
        } else {
            // The type is recorded before startAuth, so a manager that calls back at once already
            // finds it set.
            selectedNetworkType = socialNetworkType
            // For SOCIAL_MTN_GHANA and SOCIAL_YETTEL_HUNGARY the manager is null, so nothing
            // starts and no listener is called, yet selectedNetworkType still holds that type.
            socialNetworkType.manager?.startAuth(activity)
        }
    }

    override fun handleActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?) {
        // Only the selected network's manager sees the result; YettelBulgariaAuthManager, for one,
        // ignores request codes other than its own.
        selectedNetworkType?.also {
            it.manager?.onActivityResult(activity, requestCode, resultCode, data)
        } ?: run {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, TAG, "onActivityResult(): selectedNetworkType == null", null)
            }
        }
    }

    /**
     * One callback instance is shared by all managers, so any manager's result is attributed to
     * whatever selectedNetworkType holds at that moment.
     */
    private val callback by lazy(LazyThreadSafetyMode.NONE) {
        SocialResultCallback()
    }

    /**
     * Managers are created on first use with LazyThreadSafetyMode.NONE, so there is no locking and
     * they must be accessed from a single thread.
     */
    private val facebookManager by lazy(LazyThreadSafetyMode.NONE) {
        FacebookAuthManager(callback)
    }

    private val googleManager by lazy(LazyThreadSafetyMode.NONE) {
        GoogleAuthManager(callback)
    }

    private val yettelBulgariaAuthManager by lazy(LazyThreadSafetyMode.NONE) {
        YettelBulgariaAuthManager(callback)
    }

    private val appleManager by lazy(LazyThreadSafetyMode.NONE) {
        AppleAuthManager(callback)
    }

    /**
     * The when is exhaustive, so a new SocialNetworkType value fails compilation until it is
     * mapped here; null marks types that have no manager in this class.
     */
    private val SocialNetworkType.manager: SocialNetworkAuthManager?
        get() = when (this) {
                SocialNetworkType.FACEBOOK -> facebookManager
                SocialNetworkType.GOOGLE -> googleManager
                SocialNetworkType.YETTEL_BULGARIA -> yettelBulgariaAuthManager
                SocialNetworkType.APPLE -> appleManager
                SocialNetworkType.SOCIAL_MTN_GHANA,
                SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> null
            }

    internal inner class SocialResultCallback : SocialNetworkAuthManager.ResultCallback {
        /**
         * Success is delivered as the pair of selectedNetworkType and the result, and the
         * selection is cleared only after a listener has received it, so with no listener a later
         * result is still attributed to the same network.
         */
        override fun onSuccess(authResult: SocialAuthResult) {
            selectedNetworkType?.also {
                onSuccessListener?.also { l ->
                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(Logger.Priority.INFO, TAG, "callback.onSuccess(): $it", null)
                    }
                    l(it, authResult)
                    // Reset selected network after the result is delivered.
                    selectedNetworkType = null
                } ?: run {
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, TAG, "callback.onSuccess(): onSuccess == null", null)
                    }
                }
            } ?: run {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, TAG, "callback.onSuccess(): selectedNetworkType == null", null)
                }
            }
        }

        /**
         * Works like onSuccess: the error is tagged with the selected network, and the selection
         * is reset only once a listener has been called.
         */
        override fun onFailure(authError: SocialAuthError) {
            selectedNetworkType?.also {
                onFailureListener?.also { l ->
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, TAG, "callback.onFailure(): $it: $authError", null)
                    }
                    l(it, authError)
                    // Reset selected network after the error is delivered.
                    selectedNetworkType = null
                } ?: run {
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, TAG, "callback.onFailure(): onFailure == null", null)
                    }
                }
            } ?: run {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, TAG, "callback.onFailure(): selectedNetworkType = null", null)
                }
            }
        }

        /**
         * Unlike success and failure, content-ready leaves selectedNetworkType set, so a later
         * success or failure from the same flow is still attributed to this network.
         */
        override fun onContentReady() {
            selectedNetworkType?.also {
                onContentReadyListener?.also { l ->
                    if (Logger.Priority.INFO >= Logger.minPriority) {
                        Logger.log(Logger.Priority.INFO, TAG, "callback.onContentReady(): $it", null)
                    }
                    l(it)
                } ?: run {
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, TAG, "callback.onContentReady(): onContentReady == null", null)
                    }
                }
            } ?: run {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, TAG, "callback.onSuccess(): selectedNetworkType == null", null)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SocialAuthenticator"
    }
}
