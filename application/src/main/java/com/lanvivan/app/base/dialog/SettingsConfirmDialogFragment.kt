/*
 * Dialog fragment showing a title, a body and up to two buttons, all read from the arguments
 * Bundle built by newInstance. onAttach finds the positive and negative listeners by walking up
 * the parent fragments and then trying the host context. onViewCreated binds the views and hides
 * any part whose text is null or blank. Because the values are read from arguments rather than
 * fields, they are still present when the fragment is recreated with its saved arguments.
 */
package com.lanvivan.app.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvivan.R
import com.lanvivan.common.android.pairsToBundle

class SettingsConfirmDialogFragment : DialogFragment(R.layout.dialog_confirm_settings) {

    interface OnPositiveClickListener {
        fun onPositiveClick(id: String?)
    }

    interface OnNegativeClickListener {
        fun onNegativeClick()
    }

    /**
     * Each getter reads the arguments again on every access, so missing arguments give null text
     * and the matching view is hidden.
     */
    private val body get() = arguments?.getString(ARG_BODY)
    private val negativeButtonText get() = arguments?.getString(ARG_NEGATIVE_TEXT)
    private val positiveButtonText get() = arguments?.getString(ARG_POSITIVE_TEXT)
    private val requestId get() = arguments?.getString(ARG_REQUEST_ID)
    private val title get() = arguments?.getString(ARG_TITLE)

    private var negativeListener: OnNegativeClickListener? = null
    private var positiveListener: OnPositiveClickListener? = null

    private lateinit var settingsConfirmBody: TextView
    private lateinit var settingsConfirmNegative: Button
    private lateinit var settingsConfirmPositive: Button
    private lateinit var settingsConfirmTitle: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Listeners are looked up in the parent fragments first, then in the host context
        var fragment = parentFragment
        var listener: Any? = null

        // Walks up the parent chain until a fragment implements the interface, and stops after the
        // topmost fragment. For example, if this dialog's parent C lacks the interface but C's
        // parent B has it, then B becomes the listener.
        while (listener == null && fragment != null) {
            if (fragment is OnPositiveClickListener) {
                listener = fragment
            } else {
                fragment = fragment.parentFragment
            }
        }

        // When no fragment matches, the context is used only if it implements the interface;
        // otherwise the value stays null and the nullable cast leaves the listener unset instead
        // of throwing.
        listener = listener
            ?: this.context
                .takeIf { (it is OnPositiveClickListener) }

        positiveListener = listener as OnPositiveClickListener?

        fragment = parentFragment
        listener = null

        while (listener == null && fragment != null) {
            if (fragment is OnNegativeClickListener) {
                listener = fragment
            } else {
                fragment = fragment.parentFragment
            }
        }

        listener = listener
            ?: this.context
                .takeIf { (it is OnNegativeClickListener) }

        negativeListener = listener as OnNegativeClickListener?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        settingsConfirmTitle = view.findViewById<View>(R.id.tv_title) as TextView
        settingsConfirmBody = view.findViewById<View>(R.id.tv_body) as TextView
        settingsConfirmPositive = view.findViewById<View>(R.id.button_positive) as Button
        settingsConfirmNegative = view.findViewById<View>(R.id.button_negative) as Button

        updateTitleView()
        updateBodyView()
        bindButtons()
    }

    private fun bindButtons() {
        val listener = View.OnClickListener {
            onButtonClick(it)
        }

        settingsConfirmPositive.apply {
            text = positiveButtonText
            // A null or blank label hides the button, but the click listener is still attached.
            visibility = if (positiveButtonText.isNullOrBlank()) View.GONE else View.VISIBLE
            setOnClickListener(listener)
        }

        settingsConfirmNegative.apply {
            text = negativeButtonText
            visibility = if (negativeButtonText.isNullOrBlank()) View.GONE else View.VISIBLE
            setOnClickListener(listener)
        }
    }

    private fun updateBodyView() {
        settingsConfirmBody.text = body
        settingsConfirmBody.visibility = if (body.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun updateTitleView() {
        settingsConfirmTitle.text = title
        settingsConfirmTitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Dispatch goes by view id and the listener may be absent, yet dismiss runs after either
     * button is clicked.
     */
    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.button_negative -> negativeListener?.onNegativeClick()
            R.id.button_positive -> positiveListener?.onPositiveClick(requestId)
        }
        dismiss()
    }

    companion object {
        private const val ARG_REQUEST_ID = "arg_request_id"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_BODY = "arg_body"
        private const val ARG_POSITIVE_TEXT = "arg_positive_text"
        private const val ARG_NEGATIVE_TEXT = "arg_negative_text"

        fun newInstance(
            requestId: String?,
            title: String?,
            body: String?,
            positiveButtonText: String?,
            negativeButtonText: String?
        ) = SettingsConfirmDialogFragment().apply {
            // These keys are the ones the getters above read, and each value may be null.
            arguments = pairsToBundle(
                ARG_REQUEST_ID to requestId,
                ARG_TITLE to title,
                ARG_BODY to body,
                ARG_POSITIVE_TEXT to positiveButtonText,
                ARG_NEGATIVE_TEXT to negativeButtonText
            )
        }
    }

}
