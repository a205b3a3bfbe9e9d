/*
 * A fragment that only inflates the mailing subscription progress layout.
 */
package com.lanvivan.app.mailing.progress

import androidx.fragment.app.Fragment
import com.lanvivan.R

class ProgressFragment : Fragment(R.layout.fragment_mailing_groups_subscription_progress)
