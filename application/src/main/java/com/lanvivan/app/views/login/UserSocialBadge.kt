/*
 * Shows one social login: the network's coloured icon text, the avatar cropped to a circle and the
 * account name. The constructor inflates the layout. The lazy views look up its children on first
 * use, and bind fills them from a SocialBadge, mapping the network type to a colour and an
 * optional icon string.
 */
package com.lanvivan.app.views.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.login.SocialBadge
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.setTextColorRes
import com.lanvivan.app.views.CustomFontView
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.imageLoader

class UserSocialBadge(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.social_login_badge, this)
    }

    /**
     * Lazy lookups run after init has inflated the layout; the NONE mode means they must be used
     * only from the UI thread.
     */
    private val socialImage by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.socialImage) as CustomFontView }
    private val socialName by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.socialName) as TextView }
    private val socialAvatar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.socialAvatar) as ImageView }

    /**
     * Can be called again on a recycled badge, because every field is overwritten on each call.
     */
    fun bind(social: SocialBadge) {
        val (textColor, textRes) = social.socialNetworkType.socialResources()
        socialImage.setBackgroundResource(android.R.color.transparent)
        socialImage.setTextColorRes(textColor)
        // With -1 the text is cleared, so a rebound badge does not keep the previous network's icon
        // text.
        if (textRes != -1) {
            socialImage.setText(textRes)
        } else {
            socialImage.setText("")
        }

        // The circle radius is half the avatar dimension, so the crop fills a square avatar
        // exactly.
        imageLoader(true).displayImage(
            social.imgUrl,
            socialAvatar,
            getCircleImageOptions(context.getDimensionPixelOffset(R.dimen.acline_avatar_size) / 2)
        )
        socialName.run { text = social.name }
    }

    // Color and icon text for each network; -1 means no icon text
    private fun SocialNetworkType.socialResources(): Pair<Int, Int> =
        when (this) {
            // Only Facebook and Google have icon text; every other network gets a colour only.
            SocialNetworkType.FACEBOOK -> Pair(R.color.facebook_icon_color, R.string.fb_badge_icon)
            SocialNetworkType.GOOGLE -> Pair(R.color.google_icon_color, R.string.google_badge_icon)
            SocialNetworkType.YETTEL_BULGARIA -> Pair(R.color.yettel_bulgaria_icon_color, -1)
            SocialNetworkType.APPLE -> Pair(R.color.apple_icon_color, -1)
            SocialNetworkType.SOCIAL_MTN_GHANA -> Pair(R.color.mtn_ghana_icon_color, -1)
            SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> Pair(R.color.yettel_hungary_icon_color, -1)
        }

    companion object
}
