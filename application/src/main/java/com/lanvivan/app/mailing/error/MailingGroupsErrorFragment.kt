/*
 * Shows the mailing-groups error state. It reads the activity-scoped MailingGroupsViewModel and
 * sets the title and description from each emitted error. It mirrors the loading stream on the
 * retry button, and a tap on that button asks the view model to refresh. The views are bound in
 * onViewCreated before either subscription starts, because both handlers write to them.
 */
package com.lanvivan.app.mailing.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.lanvivan.R
import com.lanvivan.app.mailing.MailingGroupsViewModel
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.architecture.fragment.RxFragmentCompat
import com.lanvivan.utils.isNoNetworkError
import io.reactivex.rxkotlin.plusAssign

class MailingGroupsErrorFragment :
    RxFragmentCompat() {

    /**
     * Scoped to the activity, so this fragment gets the same instance as other fragments of that
     * activity that ask for it this way.
     */
    private val viewModel by activityViewModels<MailingGroupsViewModel>()

    private lateinit var retryButton: LoadingButton
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    private fun showError(error: Throwable) {
        if (error.isNoNetworkError()) {
            titleView.text = getString(R.string.default_error_no_network)
            descriptionView.text = getString(R.string.default_error_no_network_secondary)
        } else {
            titleView.text = getString(R.string.default_error)
            // Cleared so that text from an earlier no-network error does not stay under the
            // generic title.
            descriptionView.text = null
        }
    }

    private fun subscribeErrors() {
        disposables += viewModel.mailingGroupsErrorsFlowable
            .compose(lifecycleTransformer())
            .subscribe(::showError)
    }

    private fun subscribeLoading() {
        disposables += viewModel.mailingGroupsLoadingFlowable
            .compose(lifecycleTransformer())
            .subscribe { isLoading -> retryButton.setLoading(isLoading) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mailing_groups_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retryButton = view.findViewById(R.id.mailing_groups_error_retry_button)
        titleView = view.findViewById(R.id.mailing_groups_error_title_text_view)
        descriptionView = view.findViewById(R.id.mailing_groups_error_description_text_view)

        // These run only after the three lateinit views are assigned; a handler running before
        // that would throw.
        subscribeLoading()
        subscribeErrors()

        retryButton.setOnClickListener {
            viewModel.requestRefresh()
        }
    }
}
