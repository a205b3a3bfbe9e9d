/*
 * Runs a feedback form with an email field, a description field, an attach button and a horizontal
 * list of attached images. The menu send action, picked images and taps on attached images all go
 * to the presenter. Its state comes back through renderState, which drives the loading dialog and
 * the image list, and its one-off events come back through showEvent. The image picker's answer
 * arrives in onActivityResult under RC_PICK_IMAGE and is then passed to presenter.attachImage.
 */
package com.lanvivan.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.base.ActivityAnalytics
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.support.adapter.AttachedImagesAdapter
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils
import com.lanvivan.dialogs.LoadingDialog
import com.lanvivan.analytics.tracker.ResumeTracker
import javax.inject.Inject

class SendFeedbackActivity : BaseToolbarActivity<SendFeedbackPresenter, SendFeedbackPresenter.ViewState, SendFeedbackPresenter.Event>("SendFeedbackActivity") {
    companion object {
        /**
         * Request code passed to the picker in openImagePicker and matched in onActivityResult to
         * recognise its answer.
         */
        private const val RC_PICK_IMAGE = 1
    }

    @Inject override lateinit var presenter: SendFeedbackPresenter

    lateinit var inputEmail: EditText
    lateinit var inputDescription: EditText
    private lateinit var attach: ImageButton
    private lateinit var attachedList: RecyclerView

    private lateinit var attachedImagesAdapter: AttachedImagesAdapter

    private val loadingDialog = LoadingDialog()

    /**
     * Relies on initViews having run, because attachedImagesAdapter is lateinit; each state
     * replaces the whole displayed list with viewState.attachedImages.
     */
    override fun renderState(viewState: SendFeedbackPresenter.ViewState) {
        if (viewState.isLoading)
            loadingDialog.show(this)
        else
            loadingDialog.dismiss()

        attachedImagesAdapter.submitList(viewState.attachedImages)
    }

    /**
     * Validation and network failures only show an error toast and keep the screen open; success
     * shows a snackbar, reports RESULT_OK to the caller and closes the activity.
     */
    override fun showEvent(event: SendFeedbackPresenter.Event) {
        when (event) {
            is SendFeedbackPresenter.Event.InvalidEmailEvent -> ErrorToast.show(this@SendFeedbackActivity, R.string.invalid_email)
            is SendFeedbackPresenter.Event.EmptyMessageEvent -> ErrorToast.show(this@SendFeedbackActivity, R.string.empty_message)
            is SendFeedbackPresenter.Event.NetworkErrorEvent -> ErrorToast.showNetworkError(this@SendFeedbackActivity, event.error)
            is SendFeedbackPresenter.Event.SuccessEvent -> {
                findViewById<View>(android.R.id.content).showSnackbarRes(R.string.feedback_sent_success)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override val menuResIds = intArrayOf(R.menu.send)
    val isFullScreen = false
    val isTransparentStatusBar = false
    override fun getContentLayoutRes() = R.layout.activity_support_send_feedback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityAnalytics.trackScreen(this@SendFeedbackActivity, tag)

        initViews()

        // With no stored profile, the email field keeps whatever text the layout gives it.
        val profile = ProfileInfoManager.getProfileOrNull()
        if (profile != null) {
            inputEmail.setText(profile.info.email)
        }

        // Focus goes to the first field still to fill: email when empty, as with no profile,
        // otherwise the description.
        if (inputEmail.text.isEmpty()) {
            inputEmail.requestFocus()
        } else {
            inputDescription.requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        ResumeTracker.track(this@SendFeedbackActivity)
    }

    override fun onStop() {
        // Keeps the dialog from staying up while the activity is not visible; a later state with
        // isLoading set shows it again.
        loadingDialog.dismiss()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_send -> {
                // Both inputs are trimmed first, so text made only of spaces reaches the presenter
                // as an empty string.
                presenter.sendFeedback(
                    inputEmail.text.toString().trim(),
                    inputDescription.text.toString().trim()
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Cancelled picks and other request codes are ignored, and a result with no data URI
        // attaches nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_PICK_IMAGE) {
            intent?.data?.let { imageUri ->
                presenter.attachImage(this, imageUri)
            }
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.supportComponent().inject(this)
    }

    /**
     * Assigns the lateinit views and adapter, so it must run in onCreate before any renderState
     * call.
     */
    private fun initViews() {
        setToolbarTitleRes(R.string.send_feedback_title)

        inputEmail = findViewById(R.id.input_email)
        inputDescription = findViewById(R.id.input_description)
        attach = findViewById(R.id.supportAttach)
        attachedList = findViewById(R.id.supportAttachList)

        attach.setOnClickListener {
            openImagePicker(it)
        }

        // The adapter only displays what renderState submits; taps on an item are handed back to
        // the presenter.
        attachedImagesAdapter = AttachedImagesAdapter {
            presenter.onAttachedImageClick(it)
        }
        attachedList.layoutManager = LinearLayoutManager(attachedList.context, LinearLayoutManager.HORIZONTAL, false)
        attachedList.adapter = attachedImagesAdapter
    }

    private fun openImagePicker(view: View) {
        // Wraps the pick-image intent in a system chooser with no title.
        IntentUtils.startActivityForResultSafely(this, Intent.createChooser(IntentUtils.getPickImageIntent(), null), RC_PICK_IMAGE)
    }
}
