/*
 * Screen for the account's privacy switches: it shows whether content and bookshelves are hidden
 * and whether new bookshelves start private, and sends every change to the injected presenter.
 * onCreate looks up the views and binds the click handlers. A ViewState handed to renderState sets
 * the checkboxes and the description texts. The content and bookshelf switches first ask for
 * confirmation in a dialog, whose wording depends on the switch's current state. The new-bookshelf
 * switch calls the presenter directly. Presenter events surface as network error toasts.
 */
package com.lanvivan.app

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.privacy.PrivacySettingsPresenter
import com.lanvivan.app.presenters.privacy.PrivacySettingsPresenter.Event
import com.lanvivan.app.presenters.privacy.PrivacySettingsPresenter.ViewState
import com.lanvivan.app.views.PreferenceView
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class PrivacySettingsActivity : BaseToolbarActivity<PrivacySettingsPresenter, ViewState, Event>("PrivacyActivity") {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject override lateinit var presenter: PrivacySettingsPresenter
    private lateinit var prefContentIsPrivate: PreferenceView
    private lateinit var prefBookshelvesArePrivate: PreferenceView
    private lateinit var prefNewBookshelfIsPrivate: PreferenceView
    private lateinit var prefPersonalData: PreferenceView
    private lateinit var descriptionContentIsPrivate: TextView
    private lateinit var descriptionBookshelvesArePrivate: TextView

    override fun getContentLayoutRes(): Int = R.layout.activity_privacy_settings

    /**
     * Fills the lateinit presenter from the privacy-settings part of the application component;
     * reading presenter before this has run throws.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.privacySettings().inject(this)
    }

    /**
     * Each value names the state a switch moves to, where ON means hidden. The same value picks
     * the dialog message, the button label and the description text.
     */
    private enum class States {
        HIDE_ALL_BOOKSHELVES_OFF,
        HIDE_ALL_BOOKSHELVES_ON,
        HIDE_ALL_CONTENT_OFF,
        HIDE_ALL_CONTENT_ON
    }

    /**
     * Content states change only the content description and bookshelf states only the bookshelf
     * description, so one call never touches both TextViews.
     */
    private fun updateDescription(type: States) {
        when (type) {
            States.HIDE_ALL_CONTENT_OFF ->
                descriptionContentIsPrivate.text = getString(R.string.hide_all_books_off)
            States.HIDE_ALL_CONTENT_ON ->
                descriptionContentIsPrivate.text = getString(R.string.hide_all_books_on)
            States.HIDE_ALL_BOOKSHELVES_OFF ->
                descriptionBookshelvesArePrivate.text = getString(R.string.hide_all_bookshelves_off)
            States.HIDE_ALL_BOOKSHELVES_ON ->
                descriptionBookshelvesArePrivate.text = getString(R.string.hide_all_bookshelves_on)
        }
    }

    private fun updateBookshelvesState(bookshelvesArePrivate: Boolean) {
        if (bookshelvesArePrivate) {
            updateDescription(States.HIDE_ALL_BOOKSHELVES_ON)
        } else {
            updateDescription(States.HIDE_ALL_BOOKSHELVES_OFF)
        }
    }

    private fun updateContentState(contentIsPrivate: Boolean) {
        if (contentIsPrivate) {
            updateDescription(States.HIDE_ALL_CONTENT_ON)
        } else {
            updateDescription(States.HIDE_ALL_CONTENT_OFF)
        }
    }

    private fun bindClickListeners() {
        prefContentIsPrivate.setOnClickListener { onContentPrefClick(it) }
        prefPersonalData.setOnClickListener { onPersonalDataPrefClick(it) }
        prefBookshelvesArePrivate.setOnClickListener { onBookshelvesPrefClick(it) }
        prefNewBookshelfIsPrivate.setOnClickListener { onNewBookshelfPrefClick(it) }
    }

    /**
     * The target is the opposite of the current check: a checked (private) switch asks for
     * HIDE_ALL_CONTENT_OFF, an unchecked one for HIDE_ALL_CONTENT_ON.
     */
    private fun onContentPrefClick(view: View) {
        if (prefContentIsPrivate.isChecked) {
            showConfirmDialog(States.HIDE_ALL_CONTENT_OFF)
        } else {
            showConfirmDialog(States.HIDE_ALL_CONTENT_ON)
        }
    }

    private fun onPersonalDataPrefClick(view: View) {
        showPersonalDataDialog()
    }

    private fun onBookshelvesPrefClick(view: View) {
        if (prefBookshelvesArePrivate.isChecked) {
            showConfirmDialog(States.HIDE_ALL_BOOKSHELVES_OFF)
        } else {
            showConfirmDialog(States.HIDE_ALL_BOOKSHELVES_ON)
        }
    }

    /**
     * No confirmation here; the checkbox is set again from the next ViewState that renderState
     * receives.
     */
    private fun onNewBookshelfPrefClick(view: View) {
        presenter.toggleNewBookshelfPrivate()
    }

    /**
     * Dismissing by back or outside tap calls nothing on the presenter, so the setting stays
     * unchanged.
     */
    private fun showConfirmDialog(type: States) {
        AlertDialog.Builder(this, R.style.AppTheme_AlertDialogCustom)
                .setMessage(when (type) {
                    States.HIDE_ALL_CONTENT_OFF -> getString(R.string.hide_all_books_message_off)
                    States.HIDE_ALL_CONTENT_ON -> getString(R.string.hide_all_books_message_on)
                    States.HIDE_ALL_BOOKSHELVES_OFF -> getString(R.string.hide_all_bookshelves_message_off)
                    States.HIDE_ALL_BOOKSHELVES_ON -> getString(R.string.hide_all_bookshelves_message_on)
                })
                .setCancelable(true)
                .setPositiveButton(when (type) {
                    States.HIDE_ALL_CONTENT_OFF -> getString(R.string.show)
                    States.HIDE_ALL_CONTENT_ON -> getString(R.string.hide)
                    States.HIDE_ALL_BOOKSHELVES_OFF -> getString(R.string.bookshelf_show)
                    States.HIDE_ALL_BOOKSHELVES_ON -> getString(R.string.bookshelf_hide)
                }) { dialog: DialogInterface?, _: Int ->
                    onConfirmAction(type, dialog)
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface?, _: Int ->
                    onConfirmCancel(dialog)
                }
                .create().show()
    }

    /**
     * ON and OFF call the same toggle, so the result is right only while type matches the current
     * state. The description changes at once, ahead of any new ViewState, and a later renderState
     * overwrites it from that state.
     */
    private fun onConfirmAction(type: States, dialog: DialogInterface?) {
        when (type) {
            States.HIDE_ALL_CONTENT_OFF -> presenter.toggleContentPrivate()
            States.HIDE_ALL_CONTENT_ON -> presenter.toggleContentPrivate()
            States.HIDE_ALL_BOOKSHELVES_OFF -> presenter.toggleBookshelvesPrivate()
            States.HIDE_ALL_BOOKSHELVES_ON -> presenter.toggleBookshelvesPrivate()
        }
        updateDescription(type)
        dialog?.cancel()
    }

    private fun onConfirmCancel(dialog: DialogInterface?) {
        dialog?.cancel()
    }

    /**
     * Informational only: OK just closes the dialog and nothing reaches the presenter.
     */
    private fun showPersonalDataDialog() {
        AlertDialog.Builder(this, R.style.AppTheme_AlertDialogCustom)
                .setTitle(getString(R.string.migrate_dialog_title))
                .setMessage(getString(R.string.migrate_dialog_message))
                .setCancelable(true)
                .setPositiveButton("ok") { dialog: DialogInterface?, _: Int ->
                    onPersonalDataDialogOk(dialog)
                }
                .create().show()
    }

    private fun onPersonalDataDialogOk(dialog: DialogInterface?) {
        dialog?.cancel()
    }

    /**
     * The personal-data entry is always shown checked, whatever the state. The new-bookshelf
     * switch is disabled while all bookshelves are private, e.g. bookshelvesArePrivate = true
     * gives isEnabled = false.
     */
    override fun renderState(viewState: ViewState) {
        prefPersonalData.isChecked = true
        prefContentIsPrivate.isChecked = viewState.contentIsPrivate
        prefBookshelvesArePrivate.isChecked = viewState.bookshelvesArePrivate
        prefNewBookshelfIsPrivate.isChecked = viewState.newBookshelfIsPrivate
        prefNewBookshelfIsPrivate.isEnabled = !viewState.bookshelvesArePrivate
        updateContentState(viewState.contentIsPrivate)
        updateBookshelvesState(viewState.bookshelvesArePrivate)
    }

    /**
     * Only ShowErrorToastEvent is handled; its throwable goes to the network-error toast.
     */
    override fun showEvent(event: Event) {
        when (event) {
            is PrivacySettingsPresenter.Event.ShowErrorToastEvent ->
                ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    /**
     * The views are found after super.onCreate. bindClickListeners comes last because it
     * dereferences the lateinit preference fields, which would throw if still unassigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefPersonalData = findViewById(R.id.pref_personal_data)
        prefContentIsPrivate = findViewById(R.id.pref_content_is_private)
        prefBookshelvesArePrivate = findViewById(R.id.pref_bookshelves_are_private)
        prefNewBookshelfIsPrivate = findViewById(R.id.pref_new_bookshelf_is_private)
        descriptionContentIsPrivate = findViewById(R.id.description_all_books_hidden)
        descriptionBookshelvesArePrivate = findViewById(R.id.description_all_bookshelves_hidden)
        setToolbarTitleRes(R.string.settings_account_privacy)

        bindClickListeners()
    }
}
