/*
 * Shows a dialog about following a book's series and turns the user's choice into one of three
 * outcomes: record the series as viewed and close, ask the presenter to follow it, or close on
 * cancel. The book comes in as an intent extra and is handed to the presenter during injection.
 * Presenter view states switch between the progress bar and the dialog. Presenter events show a
 * network error, or show a success toast and close the screen. The dialog is created in onCreate.
 */
package com.lanvivan.app.series

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.lanvivan.R
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.series.FollowSeriesPresenter
import com.lanvivan.common.android.Duration
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.common.android.showToast
import com.lanvivan.domain.model.IBook
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

import javax.inject.Inject

class FollowSeriesActivity :
    BaseMvpActivity<FollowSeriesPresenter, FollowSeriesPresenter.ViewState, FollowSeriesPresenter.Event>(TAG) {

    @Inject
    override lateinit var presenter: FollowSeriesPresenter

    private lateinit var dialog: AlertDialog
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progressBar) as ProgressBar }
    private var dialogShown = false

    override fun getContentLayoutRes() = R.layout.activity_follow_series

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.followSeries().inject(this)
        // The safe cast leaves book null when the extra is missing or of another type;
        // IntentBuilder.isValid requires a non-null book on the sending side.
        presenter.book = intent.getSerializableExtra(EXTRA_BOOK) as? IBook
    }

    override val isMiniPlayerEnabled get() = dialogShown

    /**
     * While loading, the dialog is hidden so only the progress bar shows. When loading ends, the
     * dialog is shown again unless the activity is already finishing.
     */
    override fun renderState(viewState: FollowSeriesPresenter.ViewState) {
        if (viewState.isLoading) {
            progressBar.show()
            dialog.dismiss()
        } else {
            progressBar.hide()
            if (::dialog.isInitialized && !isFinishing) dialog.show()
        }
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving the activity's window.
        if (::dialog.isInitialized) dialog.dismiss()
        super.onDestroy()
    }

    override fun showEvent(event: FollowSeriesPresenter.Event) {
        when (event) {
            is FollowSeriesPresenter.Event.ShowNetworkError ->
                ErrorToast.showNetworkError(this, event.throwable)
            is FollowSeriesPresenter.Event.ShowSuccess -> {
                showToast(getString(R.string.follow_series_success), Duration.LONG)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressBar.hide()
        // The negative button is wired to onFollowConfirmed and the positive button to
        // onRetryClick, whatever their labels read.
        dialog = AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
            .setTitle(getString(R.string.follow_series_title))
            .setMessage(getString(R.string.follow_series_message))
            .setNegativeButton(R.string.follow_series_confirm, this::onFollowConfirmed)
            .setPositiveButton(R.string.follow_series_retry, this::onRetryClick)
            .setOnCancelListener(this::onDialogCancelled)
            .create()
        dialog.show()
    }

    /**
     * Stores the first genre's uuid in viewedSeriesUuidList, the same uuid FollowSeriesHelper
     * checks, so this screen is not offered again for that series. The value is appended without a
     * duplicate check, and nothing is stored when the book, its genres or the uuid are missing.
     */
    private fun onFollowConfirmed(dialogInterface: DialogInterface, it: Int) {
        val book = presenter.book
        val seriesUuid = book?.genres?.firstOrNull()?.uuid
        if (seriesUuid != null) {
            val uuids = Preferences.viewedSeriesUuidList
            Preferences.viewedSeriesUuidList = uuids + seriesUuid
        }
        this.finish()
    }

    /**
     * The outcome comes back through renderState and showEvent; a success shows a toast and closes
     * the screen.
     */
    private fun onRetryClick(dialogInterface: DialogInterface, it: Int) {
        presenter.followSeries()
    }

    private fun onDialogCancelled(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        finish()
    }

    companion object {
        private const val TAG = "FollowSeriesActivity"
        private const val EXTRA_BOOK = "extra_book"
    }

    /**
     * build puts the book under EXTRA_BOOK, which inject reads back into the presenter.
     */
    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var book: IBook? = null

        fun setBook(book: IBook?) =
            apply { this.book = book }

        override fun isValid() =
            book != null

        override fun build(): Intent =
            Intent(context, FollowSeriesActivity::class.java)
                .putExtra(EXTRA_BOOK, book)
    }
}
