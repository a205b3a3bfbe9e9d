/*
 * Asks the in-app messaging SDK for a banner by logging a custom event each time a session opens
 * and each time the observed lifecycle starts. It also installs a listener on the shared in-app
 * message manager that reads each message's extras. One extra can stop the back button from
 * dismissing the view, and another names an event to log when the message closes. The instance
 * must be added as an observer to a lifecycle for onStart and onDestroy to run. onDestroy ends the
 * session subscription.
 */
package com.lanvivan.utils

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lanvivan.app.Lanvivan
import com.lanvivan.injection.sessionManager
import com.braze.Braze
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageManagerListener
import rx.Subscription

class YandexDeprecationBannerManager(private val application: Lanvivan) : DefaultLifecycleObserver {

    companion object {
        private const val YANDEX_DEPRECATION_EVENT = "lanvivan-yandex-deprecate-banner"
        // When present in the message extras, the back button doesn't dismiss the banner.
        private const val DISABLE_BACK_BUTTON_SETTING = "disable_back_button"
        // This setting is used to get the event name to log after banner is closed.
        private const val TRIGGER_ON_CLOSE_SETTING = "trigger_on_close"

        /**
         * Logging this event is the only way this class asks for the banner.
         */
        private fun requestBanner(context: Context) {
            Braze.getInstance(context).logCustomEvent(YANDEX_DEPRECATION_EVENT)
        }
    }

    private val inAppManager = BrazeInAppMessageManager.getInstance()
    /**
     * Set in init and only unsubscribed in onDestroy.
     */
    private var sessionOpenSubscription: Subscription?

    init {
        // Request the banner every time a session is opened.
        sessionOpenSubscription = application.sessionManager().observeSessionOpened().subscribe(
            {
                requestBanner(application)
            },
            {}
        )

        // The in-app message manager is a singleton, so this listener replaces any custom listener
        // and applies to every in-app message in the app, not only this banner.
        inAppManager.setCustomInAppMessageManagerListener(object : DefaultInAppMessageManagerListener() {
            override fun beforeInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
                super.beforeInAppMessageViewOpened(inAppMessageView, inAppMessage)
                // Keep the back button from dismissing the banner.
                if (inAppMessage.extras?.contains(DISABLE_BACK_BUTTON_SETTING) == true) {
                    // The back-button setting belongs to the whole manager, not to one message, so
                    // it stays off until it is reset when the view closes.
                    inAppManager.setBackButtonDismissesInAppMessageView(false)
                }
            }

            override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
                super.afterInAppMessageViewClosed(inAppMessage)
                // The value stored under this extra is logged as the event name. Nothing is logged
                // when the extra is absent.
                inAppMessage.extras?.get(TRIGGER_ON_CLOSE_SETTING)?.let { event ->
                    Braze.getInstance(application).logCustomEvent(event)
                }
                // The default is restored on every close, so the next message without the extra
                // can again be dismissed with back.
                inAppManager.setBackButtonDismissesInAppMessageView(true)
            }
        })
    }

    override fun onStart(owner: LifecycleOwner) {
        // Together with the session callback, this can log the request event twice when a session
        // opens as the owner starts.
        requestBanner(application)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only the session subscription ends here. The listener installed on the manager stays in
        // place.
        sessionOpenSubscription?.unsubscribe()
    }
}
