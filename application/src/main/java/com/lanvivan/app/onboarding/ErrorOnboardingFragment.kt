/*
 * Error screen for onboarding that reports a connection error each time its view is created and
 * hands retry and cancel clicks to the host through two optional callbacks.
 */
package com.lanvivan.app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvivan.R
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.common.android.setUnderline

class ErrorOnboardingFragment : Fragment() {

    companion object {}

    /** Called when user clicks `Retry` button. */
    var onRetryListener: (() -> Unit)? = null

    /** Called when user clicks `Cancel` button. */
    var onCancelListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_error_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a recreated view reports the error again.
        trackError("connection")

        val retryButton = view.findViewById<LoadingButton>(R.id.retry)
        val cancelButton = view.findViewById<TextView>(R.id.cancel)

        // Each click is tracked before its callback runs; a null callback leaves only the
        // tracking.
        retryButton.setOnClickListener {
            trackRetry()
            onRetryListener?.invoke()
        }
        cancelButton.setOnClickListener {
            trackClose()
            onCancelListener?.invoke()
        }
        cancelButton.setUnderline()
    }
}
