/*
 * A FrameLayout that inflates a profile header layout and fills it from a UserProfile. Text fields
 * are shown only when they have content, and the avatar loads as a circle. The container
 * background is tinted from a Palette of the loaded avatar. Callers call bind for the data, then
 * may call showAchievement and setOnAchievementClickedAction, which returns the view for chaining.
 * Subclasses can pass another layout, which must hold the same ids, and can override
 * onColorGenerated and the background-fill flag.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Bitmap
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import com.lanvivan.app.R
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.getColorOrDefault
import com.lanvivan.utils.imageLoader
import com.lanvivan.utils.ImageLoadingListener
import com.nostra13.universalimageloader.core.DisplayImageOptions

open class UserHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    layoutRes: Int? = null
) : FrameLayout(context, attrs) {

    /**
     * Each view is found on first access, which must come after init has inflated the layout. NONE
     * mode gives no locking, so access is meant for one thread.
     */
    protected val imageViewAvatar   by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.background) as ImageView }
    protected val textViewName      by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewName) as TextView }
    protected val textViewLogin     by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewLogin) as TextView }
    protected val textViewAbout     by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewAbout) as TextView }
    protected val textViewSite      by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.textViewSite) as TextView }
    protected val achievementView   by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.user_achievement_view) as UserAchievementView }
    private val container           by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.container) as View }
    internal val profileFacebook    by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.facebook) as TextView }

    private val circleImageOptions: DisplayImageOptions = getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.profile_avatar_radius))

    /**
     * Set only by the load callbacks, to the URL on success or to null on failure, so a failed URL
     * is retried on the next bind.
     */
    private var boundImageUrl: String? = null
    /**
     * Stored by bind and invoked after every background recolor.
     */
    private var onColorGeneratedAction: (() -> Any)? = null

    var onSocialClickedAction: ((String) -> Unit)? = null

    protected open var shouldFillBackgroundByUserProfileColor : Boolean = true

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A null layoutRes falls back to the default header layout.
        View.inflate(context, layoutRes ?: R.layout.view_user_header, this)
    }

    fun bind(user: UserProfile, onColorGeneratedAction: (() -> (Any))?) {
        this.onColorGeneratedAction = onColorGeneratedAction
        bindBackground(user)
        textViewName.setTextOrHide(user.name)
        textViewAbout.setTextOrHide(user.info.about)
        // The "@" prefix keeps this text from ever being empty, so the login view is never hidden
        // here.
        textViewLogin.setTextOrHide("@${user.login}")
        textViewSite.setTextOrHide(user.info.site)
        // Runs after the text is set because it scans the current text for links.
        Linkify.addLinks(textViewSite, Linkify.ALL)
    }

    // Reloads the avatar only when its URL changed; the container is then tinted from the avatar's palette.
    private fun bindBackground(user: UserProfile) {
        // If the same URL is bound again before its load has finished, boundImageUrl is still the
        // old value, so the image loads a second time.
        if (user.avatarUrl != boundImageUrl) {
            imageLoader(ProfileInfoManager.isMe(user)).displayImage(user.avatarUrl, imageViewAvatar,
                circleImageOptions, ImageLoadingListener( { loadedImage: Bitmap ->
                    Palette.from(loadedImage).generate {
                        // The palette is generated in the background, so the tint and the callback
                        // arrive some time after the image is shown.
                        onColorGenerated(it)
                    }
                    boundImageUrl = user.avatarUrl
                }, {
                    onColorGenerated(null)
                    boundImageUrl = null
                }))
            if (shouldFillBackgroundByUserProfileColor) {
                // Resets the tint to the default while the new avatar loads. The load callbacks
                // recolor later whatever the flag says, unless a subclass overrides
                // onColorGenerated.
                setContainerBackgroundColor(null)
            }
        }
    }

    protected open fun onColorGenerated(it: Palette?) {
        setContainerBackgroundColor(it)
        onColorGeneratedAction?.invoke()
    }

    private fun setContainerBackgroundColor(palette: Palette?) {
        val defaultBackgroundColor = ContextCompat.getColor(context,  R.color.paleGrey)
        // A null palette, from a failed load, gives the paleGrey default.
        val backgroundColor = palette.getColorOrDefault(defaultBackgroundColor)
        container.setBackgroundColor(backgroundColor)
    }

    private fun TextView.setTextOrHide(text: CharSequence?) {
        // Visibility is decided from the text itself: null or empty hides the view.
        setVisible(!text.isNullOrEmpty())
        setText(text)
    }

    open fun showAchievement(achievement: ReadingAchievement?) {
        if (achievement != null) {
            achievementView.setVisible(true)
            achievementView.bindAchievement(achievement)
        } else {
            achievementView.hide()
        }
    }

    open fun setOnAchievementClickedAction(onAchievementClickedAction: (() -> Any)?): UserHeaderView {
        // Replaces any earlier listener. A null action still installs a listener, which then does
        // nothing on click.
        achievementView.setOnClickListener { (onAchievementClickedAction)?.invoke() }
        return this
    }

    companion object {
        /**
         * Gives every passed view the same color; with no views it does nothing.
         */
        fun setTextColors(@ColorInt color: Int, vararg views: TextView) {
            views.forEach { it.setTextColor(color) }
        }
    }
}
