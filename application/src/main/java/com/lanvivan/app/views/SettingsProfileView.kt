/*
 * Shows a user's name and avatar on a card, and recolours the card and its texts when the profile
 * has a background colour. The layout is inflated at construction, and bind can be called again to
 * refresh the content.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.lanvivan.app.R
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * Settings profile view
 */
class SettingsProfileView(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Runs before the init block, because initializers run in declaration order. The circular
     * options are sized to the medium avatar dimension in pixels.
     */
    private val avatarOptions: DisplayImageOptions = run {
        val avatarDimension = resources.getDimensionPixelOffset(R.dimen.avatar_dimension_medium)
        getCircleImageOptions(avatarDimension)
    }

    /**
     * These resolve only after inflation in init. LazyThreadSafetyMode.NONE does no locking, so
     * they must be read from one thread.
     */
    private val avatarView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.avatar_view) as ImageView }
    private val usernameView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.username_view) as TextView }
    private val cardRootView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.card_root_view) as CardView }
    private val viewProfileView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.view_profile_view) as TextView }

    init {
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        View.inflate(context, R.layout.settings_profile_view, this)
    }

    fun bind(userProfile: UserProfile?) {
        usernameView.text = userProfile?.name

        // Colours are never reset, so a later profile without a hex string keeps the earlier
        // colours. Color.parseColor throws IllegalArgumentException for text that is neither a
        // colour name nor #RRGGBB or #AARRGGBB.
        userProfile?.backgroundColorHex?.let { backgroundColor ->
            viewProfileView.setTextColor(ContextCompat.getColor(context, R.color.white))
            usernameView.setTextColor(ContextCompat.getColor(context, R.color.bookeat_neutral_text_primary))
            cardRootView.setCardBackgroundColor(Color.parseColor(backgroundColor))
        }

        // A missing url leaves whatever image the avatar view already shows.
        userProfile?.avatarUrl?.let { avatarUrl ->
            imageLoader().displayImage(avatarUrl, avatarView, avatarOptions)
        }
    }
}
