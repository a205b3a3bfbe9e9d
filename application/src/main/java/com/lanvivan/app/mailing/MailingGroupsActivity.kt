/*
 * Shows the mailing group screen as a single container whose fragment is swapped to match the view
 * model's activity state. Errors and email-change confirmations appear as snackbars on the root
 * layout. onCreate binds the views, injects the provider, and then subscribes to the three
 * streams. Each subscription goes into compositeDisposable and is limited by
 * bindUntilCorrespondingEventV2. onResume asks the view model to refresh every time the screen
 * comes to the front.
 */
package com.lanvivan.app.mailing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.base.RxToolbarActivity
import com.lanvivan.app.mailing.MailingGroupsViewModel.ActivityState
import com.lanvivan.app.mailing.error.MailingGroupsErrorFragment
import com.lanvivan.app.mailing.error.MailingGroupsNoEmailFragment
import com.lanvivan.app.mailing.progress.ProgressFragment
import com.lanvivan.common.android.mvvm.factoryViewModels
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.utils.isNoNetworkError
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class MailingGroupsActivity : RxToolbarActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<MailingGroupsViewModel>

    private lateinit var mailingGroupsFrame: FragmentContainerView
    private lateinit var mailingGroupsRoot: LinearLayout

    override fun getContentLayoutId() = R.layout.activity_mailing_groups

    override val toolbarResId = R.id.mailingGroupsToolbar

    /**
     * The view model is built lazily from the injected provider, so it must not be read before
     * inject runs in onCreate.
     */
    private val viewModel: MailingGroupsViewModel by factoryViewModels {
        viewModelProvider.get()
    }

    /**
     * The when has no else branch, so each ActivityState value must map to its own new fragment
     * instance here.
     */
    private fun createFragment(activityState: ActivityState): Fragment = when (activityState) {
        ActivityState.Loading -> ProgressFragment()
        ActivityState.Error -> MailingGroupsErrorFragment()
        ActivityState.NoEmail -> MailingGroupsNoEmailFragment()
        ActivityState.Settings -> MailingGroupsSettingsFragment()
    }

    private fun subscribeActivityState() {
        // Every emitted state replaces the container's fragment with a fresh instance, even when
        // it is the same state as before.
        compositeDisposable += viewModel.activityStateFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe { state ->
                supportFragmentManager.beginTransaction()
                    .replace(mailingGroupsFrame.id, createFragment(state))
                    .commit()
            }
    }

    private fun subscribeEmailConfirmationSent() {
        compositeDisposable += viewModel.emailConfirmationContentFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe {
                mailingGroupsRoot.showSnackbarRes(R.string.mailing_groups_alert_email_changed_title)
            }
    }

    private fun subscribeErrors() {
        compositeDisposable += viewModel.errorsFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe { t ->
                val errorMessageRes = when {
                    // Network failures get their own message, and any other throwable shows the
                    // common error.
                    t.isNoNetworkError() -> R.string.all_msg_network_connection_error
                    else -> R.string.all_msg_common_error
                }
                mailingGroupsRoot.showSnackbarRes(errorMessageRes)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mailingGroupsFrame = findViewById(R.id.mailingGroupsFrame)
        mailingGroupsRoot = findViewById(R.id.mailingGroupsRoot)
        // This must come before the subscribe calls, because their first read of viewModel calls
        // viewModelProvider, which only this injection sets.
        Lanvivan.Companion.from(this).applicationComponent.mailingGroups().inject(this)
        subscribeActivityState()
        subscribeErrors()
        subscribeEmailConfirmationSent()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after the first onCreate, so the initial load and every later
        // return to the screen both trigger a refresh.
        viewModel.requestRefresh()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MailingGroupsActivity::class.java))
        }
    }
}
