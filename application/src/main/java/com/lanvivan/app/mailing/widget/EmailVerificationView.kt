/*
 * A ConstraintLayout that shows an email address and its verification state. It inflates its own
 * layout and exposes the children as public properties. updateState sets the text, tint, alert and
 * confirm button from whether the email is non-blank and unverified. While a positive timeout
 * remains, it also disables confirmation and appends the remaining time in the accent color.
 * Clicks on the email row and the confirm button go to an optional listener, chosen by view id.
 */
package com.lanvivan.app.mailing.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.utils.Formatters
import java.util.concurrent.TimeUnit

class EmailVerificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface EmailVerificationClickListener {
        fun onEmailLayoutClick()
        fun onConfirmClick()
    }

    val emailVerificationEmailLayout: LinearLayout
    val emailVerificationEmail: TextView
    val emailVerificationConfirm: Button
    val emailVerificationDescription: TextView
    val emailVerificationTitle: TextView
    val emailVerificationAlert: ImageView

    /**
     * Null until setEmailVerificationClickListener is called, so clicks before that do nothing.
     */
    private var clickListener: EmailVerificationClickListener? = null

    init {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below find them.
        val view = View.inflate(context, R.layout.email_verification_view, this)
        emailVerificationEmailLayout = view.findViewById(R.id.emailVerificationEmailLayout)
        emailVerificationEmail = view.findViewById(R.id.emailVerificationEmail)
        emailVerificationConfirm = view.findViewById(R.id.emailVerificationConfirm)
        emailVerificationDescription = view.findViewById(R.id.emailVerificationDescription)
        emailVerificationTitle = view.findViewById(R.id.emailVerificationTitle)
        emailVerificationAlert = view.findViewById(R.id.emailVerificationAlert)
        bindClickListeners()
    }

    fun setEmailVerificationClickListener(listener: EmailVerificationClickListener) {
        clickListener = listener
    }

    /**
     * A blank email never requires verification, whatever isVerified says. msTimeout is in
     * milliseconds, and zero or less enables confirmation right away.
     */
    fun updateState(email: String, isVerified: Boolean, msTimeout: Long) {
        val requireVerification = email.isNotBlank() && !isVerified
        emailVerificationEmail.text = email
        // Replaced on each call, so a countdown appended by an earlier call is dropped.
        emailVerificationDescription.text = resolveDescription(requireVerification)
        emailVerificationAlert.visibility = if (requireVerification) View.VISIBLE else View.GONE
        emailVerificationConfirm.visibility = if (requireVerification) View.VISIBLE else View.GONE

        // tints
        val stateList = ColorStateList.valueOf(resolveTintColor(requireVerification))
        emailVerificationTitle.setTextColor(stateList)
        emailVerificationDescription.setTextColor(stateList)
        emailVerificationEmailLayout.backgroundTintList = stateList

        // set state
        emailVerificationConfirm.isEnabled = msTimeout <= 0
        if (msTimeout <= 0) return

        // update message
        val seconds = TimeUnit.MILLISECONDS.toSeconds(msTimeout).toInt()
        val formattedTime = Formatters.formatDuration(seconds)
        val accentColor = ContextCompat.getColor(context, R.color.verification_active)
        val description = SpannableStringBuilder().apply {
            append(" ")
            append(context.getString(R.string.verification_link_send_error, formattedTime))
            // Colors only the last formattedTime.length characters. For example, " " plus a
            // 20-character message ending in a 5-character time spans 16 to 21, which matches the
            // time only when the string resource ends with it.
            setSpan(
                ForegroundColorSpan(accentColor),
                (length - formattedTime.length), length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        emailVerificationDescription.append(SpannedString(description))
    }

    private fun resolveDescription(requireVerification: Boolean): String {
        val id = if (requireVerification) R.string.mailing_receive_unconfirmed else R.string.mailing_receive_confirmed
        return resources.getString(id)
    }

    private fun resolveTintColor(requireVerification: Boolean): Int {
        val id = if (requireVerification) R.color.verification_inactive else R.color.colorAccent
        return ContextCompat.getColor(context, id)
    }

    private fun bindClickListeners() {
        val action = OnClickListener(::onClick)
        emailVerificationEmailLayout.setOnClickListener(action)
        emailVerificationConfirm.setOnClickListener(action)
    }

    private fun onClick(view: View) {
        // Any other id does nothing, so one listener object can serve both views.
        when (view.id) {
            R.id.emailVerificationConfirm -> clickListener?.onConfirmClick()
            R.id.emailVerificationEmailLayout -> clickListener?.onEmailLayoutClick()
        }
    }
}
