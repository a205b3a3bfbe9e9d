/*
 * Shows a screen with no layout of its own whose whole job is the rating dialog. onCreate asks the
 * presenter for the dialog on a first start, and every step, including the dialog's answers,
 * arrives as an event in showEvent. The yes and no buttons go back through the presenter. The
 * events that follow open the app's store listing or the feedback screen, then finish the
 * activity.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.AppRaterHandleResultActivityPresenter
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.support.SendFeedbackActivity
import com.lanvivan.utils.AppRater
import javax.inject.Inject

/**
 * Opened by the app-rater deep link without an answer: asks whether the user likes the app, then
 * opens the store page (yes) or the feedback form (no).
 */
class AppRaterHandleResultActivity : BaseMvpActivity<AppRaterHandleResultActivityPresenter, AppRaterHandleResultActivityPresenter.ViewState, AppRaterHandleResultActivityPresenter.Event>("AppRaterHandleResultActivity") {

    @Inject
    override lateinit var presenter: AppRaterHandleResultActivityPresenter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.appRaterHandleResult().inject(this)
    }

    /**
     * No layout, so the dialog is the only thing the user sees.
     */
    override fun getContentLayoutRes(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a first start. After a recreation the saved state is non-null, so the
        // dialog is not requested again.
        if (savedInstanceState == null) presenter.showAppRaterDialog()
    }

    override fun renderState(viewState: AppRaterHandleResultActivityPresenter.ViewState) = Unit

    override fun showEvent(event: AppRaterHandleResultActivityPresenter.Event) {
        // Dismissing without a choice finishes the activity, unless a button has already started
        // finishing it.
        when (event) {
            is AppRaterHandleResultActivityPresenter.Event.ShowAppRaterDialog -> AppRater(this).showAppRaterDialog(
                onPositiveClicked = { presenter.showPlayStoreAndFinish() },
                onNegativeClicked = { presenter.showSendFeedbackAndFinish() },
                onDismissListener = { if (!isFinishing) finish() }
            )
            is AppRaterHandleResultActivityPresenter.Event.ShowPlayStoreActivityAndFinish -> {
                // The market: URI names this app's package, which opens its store listing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                finish()
            }
            is AppRaterHandleResultActivityPresenter.Event.ShowSendFeedbackActivityAndFinish -> {
                startActivity(Intent(this, SendFeedbackActivity::class.java))
                // Finishing right after starting the form keeps this empty activity off the back
                // stack.
                finish()
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AppRaterHandleResultActivity::class.java)
    }
}
