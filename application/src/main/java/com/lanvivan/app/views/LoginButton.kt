/*
 * Builds a login button that inflates its own layout and restyles itself each time a new Style is
 * assigned. Style is a sealed class with three variants: one made of drawable, string and color
 * resource ids, one made of raw color ints and strings, and a simple one made of color and string
 * resources. applyStyle reads the variant and the showRound flag from the constructor to pick a
 * rounded or plain background, the title and the colors. The companion factories build resource
 * styles from a partner button or a social network type. setLoading swaps the title for a progress
 * bar tinted in the title's color.
 */
package com.lanvivan.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvivan.app.R
import com.lanvivan.auth.partner.Partner
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.auth.SocialNetworkType
import kotlin.properties.Delegates

class LoginButton(
    context: Context,
    showRound: Boolean = false,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Restyles only when the new value differs from the old one and is not null. Setting null
     * leaves the last look in place. StyleBasedOnRes has no equals of its own, so a new instance
     * with the same ids still counts as a change and is applied again.
     */
    var style: Style? by Delegates.observable(null) { _, old, new ->
        if (old != new && new != null) {
            applyStyle(new, showRound)
        }
    }

    /**
     * Padding is applied only on a change to true. Setting false afterwards does not remove the
     * padding that was added earlier.
     */
    var alignPartnerLogo: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new && new) {
            imageViewIcon.setPaddings(
                left = context.getDimensionPixelOffset(R.dimen.partner_button_text_start_padding),
                right = context.getDimensionPixelOffset(R.dimen.button_padding),
                bottom = context.getDimensionPixelOffset(R.dimen.button_padding)
            )
        }
    }

    /**
     * These delegates are created in declaration order before the init block, which reads them
     * through setLoading. Moving init above them would use uninitialized delegates. The icon,
     * title and progress bar are looked up in init.
     */
    @JvmField var imageViewIcon: ImageView
    @JvmField var textViewTitle: TextView
    @JvmField var progressBar: ProgressBar
    /**
     * This view is looked up on first access. That first access comes from applyStyle, which runs
     * after init has inflated the layout, so findViewById can find it.
     */
    private val buttonMainLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.buttonMainLayout) as FrameLayout }
    private val textViewComment by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewComment) as TextView }

    init {
        inflate(context, R.layout.widget_loginbutton, this)
        imageViewIcon = findViewById<View>(R.id.imageViewIcon) as ImageView
        textViewTitle = findViewById<View>(R.id.textViewTitle) as TextView
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        // The button starts with the title visible and the progress bar hidden.
        setLoading(false)
    }

    private fun applyStyle(style: Style, showRoundIcon: Boolean) {
        when (style) {
            is Style.StyleBasedOnRes -> {
                // showRound is fixed when the view is constructed. For the resource variant it
                // selects between two separate drawables instead of rounding one.
                if (showRoundIcon) {
                    buttonMainLayout.setBackgroundResource(style.backgroundResRound)
                } else {
                    buttonMainLayout.setBackgroundResource(style.backgroundRes)
                }
                imageViewIcon.setImageResource(style.iconRes)
                textViewTitle.setText(style.titleRes)
                textViewTitle.setTextColor(ContextCompat.getColor(context, style.titleColorRes))
            }
            is Style.StyleBaseOnBackend -> {
                // This is a ready color int used as-is, unlike StyleSimpleButton, which resolves a
                // color resource id.
                val color = style.backgroundColor
                val paintDrawable = PaintDrawable(color)
                if (showRoundIcon) {
                    paintDrawable.setCornerRadius(resources.getDimension(R.dimen.button_big_rounded))
                }

                // A single empty state set matches every state, so the ripple always uses
                // alpha_white_10 whatever the press or focus state.
                val colorStateList = ColorStateList(
                    arrayOf(intArrayOf()), intArrayOf(
                        ContextCompat.getColor(buttonMainLayout.context, R.color.alpha_white_10)
                    )
                )
                val rippleDrawable = RippleDrawable(colorStateList, paintDrawable, null)
                buttonMainLayout.background = rippleDrawable

                textViewTitle.text = style.title
                textViewTitle.setTextColor(style.titleColor)
                // The comment line is shown only when it is non-null and non-empty. The text is
                // still assigned, so a null comment clears any earlier text.
                textViewComment.setVisibleOrGone(style.comment?.isNotEmpty() ?: false)
                textViewComment.text = style.comment
                // When commentColor is null, the comment keeps whatever color it already had.
                style.commentColor?.let { textViewComment.setTextColor(it) }
            }
            is Style.StyleSimpleButton -> {
                val color = ContextCompat.getColor(buttonMainLayout.context, style.backgroundColor)
                val paintDrawable = PaintDrawable(color)
                if (showRoundIcon) {
                    paintDrawable.setCornerRadius(resources.getDimension(R.dimen.button_big_rounded))
                }

                val colorStateList = ColorStateList(
                    arrayOf(intArrayOf()), intArrayOf(
                        ContextCompat.getColor(buttonMainLayout.context, R.color.alpha_white_10)
                    )
                )
                val rippleDrawable = RippleDrawable(colorStateList, paintDrawable, null)
                buttonMainLayout.background = rippleDrawable

                // Only the title changes here: the icon and the comment line keep their previous
                // state.
                textViewTitle.text = resources.getString(style.titleRes)
                textViewTitle.setTextColor(
                    ContextCompat.getColor(
                        textViewTitle.context,
                        style.titleColor
                    )
                )
            }
        }

    }

    /**
     * Can be called at any time after construction. The title and progress bar swap places, so
     * only one of them is visible.
     */
    fun setLoading(loading: Boolean) {
        textViewTitle.setVisible(!loading)
        progressBar.setVisible(loading)
        if (loading) {
            // mutate keeps the color filter from spreading to other users of the same drawable.
            // SRC_IN repaints the spinner in the title's current color while keeping its alpha.
            // Because the tint is taken when loading starts, it follows the style applied before
            // that point.
            progressBar.indeterminateDrawable.mutate().setColorFilter(
                textViewTitle.currentTextColor,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    sealed class Style {
        /**
         * All three values start at 0 and have private setters, so only code inside this class can
         * change them.
         */
        class StyleSimpleButton protected constructor() : Style() {
            @ColorRes
            var backgroundColor: Int = 0
                private set

            @StringRes
            var titleRes: Int = 0
                private set

            @ColorRes
            var titleColor: Int = 0
                private set
        }

        /**
         * title and comment start as null. A null commentColor tells applyStyle to leave the
         * comment color unchanged.
         */
        class StyleBaseOnBackend protected constructor() : Style() {
            var backgroundColor: Int = 0
                private set
            var title: String? = null
                private set
            var titleColor: Int = 0
                private set
            var comment: String? = null
                private set
            var commentColor: Int? = null
                private set
        }

        /**
         * Every value is a resource id. backgroundResRound replaces backgroundRes when the button
         * is constructed with showRound true.
         */
        class StyleBasedOnRes(
            @DrawableRes val backgroundRes: Int,
            @DrawableRes val iconRes: Int,
            @StringRes val titleRes: Int,
            @ColorRes val titleColorRes: Int,
            @DrawableRes val backgroundResRound: Int
        ) : Style()

        companion object {
            /**
             * Copies the partner's logo, text and text color resources straight into a
             * resource-based style.
             */
            fun fromPartnerButton(partnerButton: Partner.UI.WelcomeLoginButton): Style =
                StyleBasedOnRes(
                    backgroundRes = partnerButton.backgroundRes,
                    iconRes = partnerButton.logoRes,
                    titleRes = partnerButton.textRes,
                    titleColorRes = partnerButton.textColorRes,
                    backgroundResRound = partnerButton.backgroundResRound
                )

            /**
             * Five network types have a style. Any other type throws IllegalStateException. For
             * the MTN Ghana and Yettel types, the round background is the same drawable as the
             * regular one.
             */
            fun fromSocialNetwork(socialNetworkType: SocialNetworkType): Style = when (socialNetworkType) {
                SocialNetworkType.FACEBOOK -> {
                    StyleBasedOnRes(
                        backgroundRes = R.drawable.btn_facebook,
                        iconRes = R.drawable.ic_logo_sign_in_facebook,
                        titleRes = R.string.login_with_facebook,
                        titleColorRes = android.R.color.white,
                        backgroundResRound = R.drawable.facebook_icon_background
                    )
                }
                SocialNetworkType.GOOGLE -> {
                    StyleBasedOnRes(
                        backgroundRes = R.drawable.btn_google,
                        iconRes = R.drawable.ic_logo_sign_in_google,
                        titleRes = R.string.login_with_google,
                        titleColorRes = R.color.black,
                        backgroundResRound = R.drawable.btn_google_active_sign_in
                    )
                }
                SocialNetworkType.APPLE -> {
                    StyleBasedOnRes(
                        backgroundRes = R.drawable.btn_apple,
                        iconRes = R.drawable.ic_logo_sign_in_apple,
                        titleRes = R.string.login_with_apple,
                        titleColorRes = android.R.color.white,
                        backgroundResRound = R.drawable.ic_apple_round
                    )
                }
                SocialNetworkType.SOCIAL_MTN_GHANA -> {
                    StyleBasedOnRes(
                        backgroundRes = R.drawable.btn_mtn,
                        iconRes = R.drawable.ic_logo_sign_in_mtn_ghana,
                        titleRes = R.string.login_with_mtn_ghana,
                        titleColorRes = android.R.color.white,
                        backgroundResRound = R.drawable.btn_mtn
                    )
                }
                SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> {
                    StyleBasedOnRes(
                        backgroundRes = R.drawable.btn_yettel,
                        iconRes = R.drawable.ic_logo_sign_in_yettel,
                        titleRes = R.string.login_with_yettel_hungry,
                        titleColorRes = android.R.color.white,
                        backgroundResRound = R.drawable.btn_yettel
                    )
                }
                else -> throw IllegalStateException("Wrong social type $socialNetworkType")
            }
        }
    }

}
