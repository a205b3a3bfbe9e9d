/*
 * Shows the user's mailing groups in a list, followed by one email verification row, all driven by
 * a view model shared with the host activity. onViewCreated finds the RecyclerView, puts both
 * adapters under one ConcatAdapter, then subscribes to the view model's group list and email info
 * streams. Turning off an enabled group that has disable text first opens a confirmation dialog
 * keyed by the group's name. A positive click sends that name back to the view model; every other
 * toggle goes to the view model at once.
 */
package com.lanvivan.app.mailing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanvivan.app.R
import com.lanvivan.app.adapters.SingleViewAdapter
import com.lanvivan.app.base.dialog.SettingsConfirmDialogFragment
import com.lanvivan.app.mailing.adapter.MailingGroupsAdapter
import com.lanvivan.app.mailing.email.EditEmailActivity
import com.lanvivan.app.mailing.widget.EmailVerificationView
import com.lanvivan.architecture.fragment.RxFragmentCompat
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.mailing.MailingGroup
import io.reactivex.rxkotlin.plusAssign

class MailingGroupsSettingsFragment : RxFragmentCompat(), SettingsConfirmDialogFragment.OnPositiveClickListener {

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * returned to anything else in that activity that asks for it.
     */
    private val viewModelDelegate: MailingGroupsViewModel by activityViewModels()

    private lateinit var mailingGroupsAdapter: MailingGroupsAdapter
    private lateinit var emailVerificationAdapter: SingleViewAdapter<EmailVerificationView>
    private lateinit var mailingGroupsList: RecyclerView

    private fun createEmailVerificationView(context: Context): EmailVerificationView {
        return EmailVerificationView(context).apply {
            // 16dp is converted to pixels once and used for all four sides.
            with(16.dpToPx()) {
                setPaddingRelative(this, this, this, this)
            }
            setEmailVerificationClickListener(object : EmailVerificationView.EmailVerificationClickListener {
                override fun onEmailLayoutClick() {
                    EditEmailActivity.start(context)
                }

                override fun onConfirmClick() {
                    viewModel.sendEmailConfirmation()
                }
            })
        }
    }

    private val viewModel
        get() = viewModelDelegate

    private fun toggleGroup(mailingGroup: MailingGroup) {
        // Only switching off a group that has disable text needs confirmation; enabling, or
        // disabling a group without such text, is requested directly.
        if (mailingGroup.enabled && mailingGroup.hasOnDisableText) {
            showConfirmDialog(mailingGroup)
        } else {
            viewModel.requestToggleGroup(mailingGroup)
        }
    }

    private fun setUpList() {
        mailingGroupsAdapter = MailingGroupsAdapter { toggleGroup(it) }

        val emailVerificationView = createEmailVerificationView(requireContext())
        emailVerificationAdapter = SingleViewAdapter(emailVerificationView)
        mailingGroupsList.apply {
            layoutManager = LinearLayoutManager(context)
            // Group rows come first, so the verification view is always the last item, after
            // however many groups were submitted.
            adapter = ConcatAdapter(mailingGroupsAdapter, emailVerificationAdapter)
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Change animations are turned off so that rows updated in place, such as a
                // toggled group, are not cross-faded.
                supportsChangeAnimations = false
            }
        }
    }

    private fun showConfirmDialog(mailingGroup: MailingGroup) {
        // Skips showing a second dialog if one with this tag already exists, for example after a
        // double tap.
        if (childFragmentManager.findFragmentByTag(CONFIRM_DIALOG_TAG) == null) {
            SettingsConfirmDialogFragment
                .newInstance(
                    requestId = mailingGroup.name,
                    title = mailingGroup.onDisableTitle,
                    body = mailingGroup.onDisableBody,
                    positiveButtonText = requireContext().getString(R.string.disable),
                    negativeButtonText = requireContext().getString(R.string.cancel)
                )
                .show(childFragmentManager, CONFIRM_DIALOG_TAG)
        }
    }

    private fun subscribeEmailInfo() {
        disposables += viewModel.emailInfoFlowable
            .compose(lifecycleTransformer())
            .subscribe { emailInfo ->
                with(emailVerificationAdapter.content as EmailVerificationView?) {
                    this?.updateState(
                        emailInfo.email,
                        emailInfo.emailVerified,
                        emailInfo.confirmationTimeoutMs
                    )
                }
            }
    }

    private fun subscribeSettings() {
        disposables += viewModel.mailingGroupsContentFlowable
            .compose(lifecycleTransformer())
            .subscribe { mailingGroupsAdapter.submitList(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mailing_groups_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before setUpList, which configures this lateinit field.
        mailingGroupsList = view.findViewById<View>(R.id.mailing_groups_list) as RecyclerView

        // Adapters are created before the subscriptions, because both subscribers use the lateinit
        // adapters.
        setUpList()
        subscribeSettings()
        subscribeEmailInfo()
    }

    override fun onPositiveClick(id: String?) {
        // The dialog was created with the group's name as its request id; a null id does nothing.
        id?.let(viewModel::onToggleGroupByName)
    }

    private companion object {

        /**
         * Used both to detect an open dialog and to show a new one.
         */
        const val CONFIRM_DIALOG_TAG = "confirm_disable_dialog"
    }
}
