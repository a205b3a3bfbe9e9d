/*
 * Inflates the anonymous-profile layout into a full-width, wrap-height frame and forwards clicks
 * on its register button to an optional callback.
 */
package com.lanvivan.app.views.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanvivan.app.R
import com.lanvivan.app.views.BaseViewHolder

class ProfileAnonymousView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        View.inflate(context, R.layout.view_profile_anonymous, this).run {
            // The callback is read at click time, so assigning onRegisterClickListener after
            // construction still takes effect.
            findViewById<View>(R.id.btnRegister).setOnClickListener { onRegisterClickListener?.invoke() }
        }
    }

    var onRegisterClickListener: (() -> Unit)? = null

    class ViewHolder(view: ProfileAnonymousView) : BaseViewHolder<ProfileAnonymousView>(view)
}
