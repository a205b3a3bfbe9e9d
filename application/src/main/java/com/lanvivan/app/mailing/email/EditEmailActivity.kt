/*
 * Lets the user enter a new email with a password and submit it through EditEmailViewModel. Text
 * changes in both inputs go into the view model, and the action button calls onNext. Four Flowable
 * subscriptions drive the screen: errors become snackbars, emitted emails refill the input, a
 * boolean enables the action, and loadingFlowable closes the activity. Each subscription is added
 * to compositeDisposable and bound with bindUntilCorrespondingEventV2 so it stops with the
 * matching lifecycle event. Injection must run before anything touches viewModel.
 */
package com.lanvivan.app.mailing.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.base.RxToolbarActivity
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.common.android.mvvm.factoryViewModels
import com.lanvivan.common.android.showSnackbar
import com.lanvivan.common.nullIfBlank
import com.lanvivan.utils.isNoNetworkError
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

class EditEmailActivity : RxToolbarActivity() {

    override fun getContentLayoutId() = R.layout.activity_edit_email

    override val toolbarResId: Int = R.id.edit_email_toolbar

    @Inject
    lateinit var viewModelProvider: Provider<EditEmailViewModel>

    lateinit var editEmailInput: EditText

    lateinit var editEmailPasswordInput: EditText

    lateinit var editEmailAction: TextView

    lateinit var editEmailRoot: CoordinatorLayout

    /**
     * The factory lambda reads the lateinit viewModelProvider, so viewModel must not be used
     * before the injection in onCreate.
     */
    private val viewModel: EditEmailViewModel by factoryViewModels { viewModelProvider.get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the listeners and observers below, since each of them uses viewModel.
        Lanvivan.from(this).applicationComponent.mailingGroups().inject(this)
        editEmailInput = findViewById<View>(R.id.edit_email_input) as EditText
        editEmailPasswordInput = findViewById<View>(R.id.edit_email_password_input) as EditText
        editEmailAction = findViewById<View>(R.id.edit_email_action) as TextView
        editEmailRoot = findViewById<View>(R.id.edit_email_root) as CoordinatorLayout

        editEmailInput.doOnTextChanged { viewModel.setEmail(it) }
        editEmailPasswordInput.doOnTextChanged { viewModel.setPassword(it) }
        // The activity does no validation; the view model decides what the action does and whether
        // it is enabled.
        editEmailAction.setOnClickListener { viewModel.onNext() }

        observeErrors()
        observeProfileEmail()
        observeActionEnabled()
        observeUpdateEmailSuccess()
    }

    private fun observeUpdateEmailSuccess() {
        // Every item from loadingFlowable finishes the activity, whatever its value.
        compositeDisposable += viewModel.loadingFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe { finish() }
    }

    private fun observeActionEnabled() {
        compositeDisposable += viewModel.actionEnabledFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe { editEmailAction.isEnabled = it }
    }

    private fun observeErrors() {
        compositeDisposable += viewModel.errorsFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe {
                // Prefer the server's message, otherwise fall back to a generic or no-network text
                val serverError = (it as? EditEmailViewModel.ApiException)?.message?.nullIfBlank()
                // Worked cases: an ApiException with message "Email taken" shows that text; one
                // with a blank message gives null from nullIfBlank and falls through; a no-network
                // error shows R.string.no_network; anything else shows
                // R.string.email_confirm_error.
                val errorMessage = serverError ?: getString(if (it.isNoNetworkError()) R.string.no_network else R.string.email_confirm_error)
                editEmailRoot.showSnackbar(errorMessage)
            }
    }

    private fun observeProfileEmail() {
        compositeDisposable += viewModel.emailFlowable
            .compose(bindUntilCorrespondingEventV2())
            .subscribe {
                // Clearing and appending on the existing Editable replaces whatever was typed with
                // the emitted email.
                val text = editEmailInput.text
                text.clear()
                text.append(it)
            }
    }

    companion object {

        /**
         * No extras are sent; the screen gets the current email only from the view model's
         * emailFlowable.
         */
        fun start(context: Context): Unit = context.startActivity(Intent(context, EditEmailActivity::class.java))
    }
}
