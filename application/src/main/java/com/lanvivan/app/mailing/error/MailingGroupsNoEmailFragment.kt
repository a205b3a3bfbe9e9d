/*
 * Shows a layout with a single button, which opens EditEmailActivity so the user can add an email.
 * The fragment keeps no state of its own and sends nothing back to its host.
 */
package com.lanvivan.app.mailing.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.lanvivan.R
import com.lanvivan.app.mailing.email.EditEmailActivity
import com.lanvivan.architecture.fragment.RxFragmentCompat

/** Shown instead of the mailing groups while the account has no email: asks to add one. */
class MailingGroupsNoEmailFragment : RxFragmentCompat() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mailing_groups_no_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.mailing_groups_no_email_button).setOnClickListener {
            // The context is read at click time, while the view exists and the fragment is
            // attached.
            EditEmailActivity.start(requireContext())
        }
    }
}
