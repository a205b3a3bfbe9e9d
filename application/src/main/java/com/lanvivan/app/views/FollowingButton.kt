/*
 * Button whose background, text color and label switch between a subscribed state and a
 * not-subscribed state when setIsSubscribed is called.
 */
package com.lanvivan.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.lanvivan.R

/**
 * Button that changes its look depending on the subscription state
 */
class FollowingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {

    fun setIsSubscribed(isFollowing: Boolean) {
        if (isFollowing) {
            // The tint is cleared first so that a yellow tint left from the other state does not
            // color the book background.
            backgroundTintList = null
            setBackgroundResource(R.drawable.button_bg_book)
            setTextColor(ContextCompat.getColor(context, R.color.white))
            text = context.getString(R.string.unsubscribe)
        } else {
            // Here the background is set before the tint, so the yellow tint is applied to the new
            // drawable.
            setBackgroundResource(R.drawable.button_bg_yellow)
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.flat_yellow))
            setTextColor(ContextCompat.getColor(context, R.color.black_100))
            text = context.getString(R.string.follow)
        }
    }
}
