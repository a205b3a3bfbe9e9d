/*
 * Hosts the subscription-renewal flow in one fragment container, switching it between consent,
 * loading and success screens each time the view model's state stream emits. The view model comes
 * from an injected provider, so onCreate must bind the views and run injection before subscribing.
 * View-model errors appear as a snackbar on the root layout. Back and close share one path: it
 * opens the main screen when this activity is the task root, and otherwise it finishes normally.
 */
package com.lanvivan.app.temp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.main.MainActivity
import com.lanvivan.architecture.activity.RxActivity
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.utils.isNoNetworkError
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class RenewSubscriptionActivity : RxActivity() {

    companion object {
        /**
         * The intent carries no extras, and the activity reads nothing from it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, RenewSubscriptionActivity::class.java)
        }
    }

    lateinit var renewSubscriptionClose: ImageButton
    lateinit var renewSubscriptionRoot: FrameLayout
    lateinit var renewSubscriptionFrame: FragmentContainerView

    @Inject
    lateinit var viewModelProvider: Provider<RenewSubscriptionViewModel>

    /**
     * Scoped to this activity's ViewModelStore, so the consent fragment's activityViewModels()
     * lookup returns this same instance; it is created on first access, which happens in
     * subscribeState after injection.
     */
    private val viewModel: RenewSubscriptionViewModel by ViewModelLazy(
            RenewSubscriptionViewModel::class,
            { viewModelStore },
            {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // modelClass is ignored: every request yields the injected provider's
                        // instance, cast unchecked to T.
                        return viewModelProvider.get() as T
                    }
                }
            }
    )

    private fun showConsentFragment() {
        replaceFragment(RenewSubscriptionConsentFragment.newInstance(), "renew_consent")
    }

    private fun showLoadingFragment() {
        replaceFragment(RenewSubscriptionLoadingFragment.create(), "renew_loading")
    }

    private fun showSuccessFragment() {
        replaceFragment(RenewSubscriptionSuccessFragment.create(), "renew_success")
    }

    /**
     * Each call replaces whatever fragment is in the container, so a repeated state emission
     * rebuilds that screen from scratch.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
                .beginTransaction()
                .replace(renewSubscriptionFrame.id, fragment, tag)
                .commit()
    }

    private fun subscribeErrors() {
        compositeDisposable += viewModel.errorsFlowable
                .compose(bindUntilCorrespondingEventV2())
                .subscribe { error ->
                    val messageId = if (error.isNoNetworkError()) {
                        R.string.internet_problems_toast
                    } else {
                        R.string.something_went_wrong
                    }
                    renewSubscriptionRoot.showSnackbarRes(messageId)
                }
    }

    private fun subscribeState() {
        compositeDisposable += viewModel.stateFlowable
                .compose(bindUntilCorrespondingEventV2())
                .subscribe { state ->
                    when (state) {
                        RenewSubscriptionViewModel.State.Loading -> showLoadingFragment()
                        RenewSubscriptionViewModel.State.Consent -> showConsentFragment()
                        RenewSubscriptionViewModel.State.Success -> showSuccessFragment()
                    }
                }
    }

    override fun onBackPressed() {
        // Opened as the only screen of the task: go to the main screen instead of leaving the app
        if (isTaskRoot) {
            // MainActivity is started before finish() so the task still has a screen once this one
            // closes.
            MainActivity.IntentBuilder(this).start()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renew_subscription)

        // Views must be bound before subscribeState, because the state handler reads
        // renewSubscriptionFrame.id.
        renewSubscriptionClose = findViewById<View>(R.id.renewSubscriptionClose) as ImageButton
        renewSubscriptionRoot = findViewById<View>(R.id.renewSubscriptionRoot) as FrameLayout
        renewSubscriptionFrame = findViewById<View>(R.id.renewSubscriptionFrame) as FragmentContainerView

        // Injection must come before any viewModel access; otherwise the lazy factory reads an
        // uninitialized viewModelProvider and throws.
        Lanvivan.from(this).applicationComponent.renewSubscription().inject(this)

        // The close button goes through the back-press path, including the task-root redirect.
        renewSubscriptionClose.setOnClickListener {
            onBackPressed()
        }

        subscribeState()
        subscribeErrors()
    }

}
