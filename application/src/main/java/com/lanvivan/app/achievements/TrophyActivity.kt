/*
 * Shows a single trophy, either from a Trophy passed in the intent or from the login and uuid
 * extras handed to the presenter. inject reads the extras and calls presenter.showTrophy.
 * renderState then toggles the progress bar and either binds the trophy or shows a network error
 * and closes. An inactive trophy is swapped for a placeholder built from resources, with a close
 * button instead of sharing. Binding waits for the content's pre-draw pass so the entry animation
 * works with measured heights, and IntentBuilder writes the same extra keys the activity reads.
 */
package com.lanvivan.app.achievements

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.achievements.TrophyPresenter
import com.lanvivan.app.views.trophy.TrophyImage
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.invokeOnPreDraw
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Trophy
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.imageLoader
import com.lanvivan.utils.getRoundedImageOptions
import com.lanvivan.utils.sharing.ShareManager
import com.lanvivan.utils.sharing.ShareableTrophy

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

class TrophyActivity : BaseMvpActivity<TrophyPresenter, TrophyPresenter.ViewState, TrophyPresenter.Event>("TrophyActivity") {

    @Inject
    override lateinit var presenter: TrophyPresenter

    /**
     * Kept from the intent so onResume can report an id to analytics; trophy's own uuid takes
     * precedence over this one.
     */
    private var uuid: String? = null
    private var trophy: Trophy? = null

    /**
     * Each view is looked up on first access, which must come after the layout from
     * getContentLayoutRes is set, since a missing view makes the cast fail; NONE skips the lazy
     * lock.
     */
    private val trophyImage by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.trophy_image) as TrophyImage }
    private val titleView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title_view) as TextView }
    private val descriptionView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.description_view) as TextView }
    private val coverImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover_view) as ImageView }
    private val actionButton by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.action_trophy) as TextView }
    private val containerLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.container) as FrameLayout }
    private val contentLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.content) as ConstraintLayout }
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progress_bar) as ProgressBar }

    override fun getContentLayoutRes() = R.layout.activity_trophy

    /**
     * Extras are read right after injection, so the presenter exists before showTrophy is called.
     * The safe cast turns a missing or non-Trophy extra into null.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.trophy().inject(this)

        val login = intent.getStringExtra(EXTRA_LOGIN)
        uuid = intent.getStringExtra(EXTRA_UUID)
        trophy = intent.getSerializableExtra(EXTRA_TROPHY) as? Trophy
        val shareUrl = intent.getStringExtra(EXTRA_SHARE_URL)

        presenter.showTrophy(trophy, shareUrl, login, uuid)
    }

    override fun renderState(viewState: TrophyPresenter.ViewState) {
        // The progress bar tracks isLoading on every state.
        progressBar.setVisible(viewState.isLoading)

        // A trophy is bound only once loading has finished. The error branch is checked only
        // otherwise, so a state with isLoading true and a trophy shows just the progress bar.
        if (viewState.trophy != null && !viewState.isLoading) {
            bindState(viewState.trophy, viewState.shareUrl)
        } else if (viewState.error != null) {
            ErrorToast.showNetworkError(this, viewState.error)
            finish()
        }
    }

    override fun showEvent(event: TrophyPresenter.Event) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logActivity(tag)
    }

    override fun onResume() {
        super.onResume()
        // Falls back to the uuid extra when no Trophy was passed; it is null if neither extra was
        // given.
        val id = trophy?.uuid ?: uuid
        trackTrophyAward(id)
    }

    /**
     * An active trophy gets its real image and, with a share URL, a share action. An inactive one
     * shows the placeholder text, a fixed logo and a close action.
     */
    private fun bindState(trophy: Trophy, shareUrl: String?) {
        if (trophy.isActive) {
            bindTrophy(trophy)
            trophyImage.loadImage(trophy.image, TrophyImage.TrophySize.BIG)

            if (shareUrl == null) {
                // Without a share URL there is nothing to share, so the button is hidden.
                actionButton.hide()
            } else {
                actionButton.setOnClickListener { onShareClicked(trophy, shareUrl, it) }
            }
        } else {
            bindTrophy(createPlaceholderTrophy())
            trophyImage.setLogoResource(R.drawable.vector_trophy_drop, TrophyImage.TrophySize.BIG)
            actionButton.setText(R.string.action_close)
            actionButton.setOnClickListener { onCloseClicked() }
        }
    }

    private fun bindTrophy(trophy: Trophy) {
        // Color.parseColor throws on a malformed string. The same color tints the title, the body
        // and the action button's background.
        val trophyTextColor = Color.parseColor(trophy.textColor)

        titleView.text = trophy.title
        titleView.setTextColor(trophyTextColor)

        descriptionView.text = trophy.body
        descriptionView.setTextColor(trophyTextColor)

        imageLoader(true).displayImage(
            trophy.background,
            coverImageView,
            getRoundedImageOptions(24)
        )

        ViewCompat.setBackgroundTintList(actionButton, ColorStateList.valueOf(trophyTextColor))
        // Tapping anywhere in the container closes the screen.
        containerLayout.setOnClickListener { onContainerClicked() }

        // Deferred to pre-draw so both layouts have measured heights when the animation reads
        // them.
        contentLayout.invokeOnPreDraw {
            postEntryAnimation()
            false
        }
    }

    private fun postEntryAnimation() {
        // Posted so the animation starts after the current pre-draw pass rather than inside it.
        contentLayout.post {
            contentLayout.showAndAnimate()
        }
    }

    private fun onContainerClicked() {
        finish()
    }

    private fun onShareClicked(trophy: Trophy, shareUrl: String, view: View) {
        val shareTrophy = ShareableTrophy(trophy.uuid, shareUrl)
        ShareManager().share(this, shareTrophy)
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun createPlaceholderTrophy(): Trophy {
        val title = getString(R.string.trophy_unavailable_title)
        val subtitle = getString(R.string.trophy_unavailable_subtitle)
        // The resolved ARGB int becomes hex text so bindTrophy can parse it back; for example
        // 0xFF333333 gives "#ff333333".
        val primaryColor = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.body))

        // The empty uuid and image are never used, because the inactive branch of bindState sets a
        // logo resource instead of loading an image.
        return Trophy(
            uuid = "",
            background = "drawable://${R.drawable.trophy_background}",
            image = "",
            title = title,
            body = subtitle,
            textColor = primaryColor,
            backgroundColor = "",
            isActive = false
        )
    }

    // Slides the content in from the bottom of the container, then settles it with an overshoot.
    private fun ConstraintLayout.showAndAnimate() {
        // Made visible just before the animation starts.
        contentLayout.show()

        // The first phase moves the content from the container's height down to its own height as
        // translation.
        val slideDown = ObjectAnimator
            .ofFloat(
                contentLayout,
                View.TRANSLATION_Y,
                containerLayout.height.toFloat(),
                contentLayout.height.toFloat()
            )
            .apply {
                // The ratio uses integer division: a container of 1800 and content of 600 give 3 ×
                // 200 = 600 ms, and content taller than the container gives 0 ms.
                duration = containerLayout.height / contentLayout.height * 200L
                interpolator = LinearInterpolator()
            }

        // The second phase brings the translation from the content's height back to zero. The
        // overshoot makes it pass zero slightly before settling.
        val slideUp = ObjectAnimator
            .ofFloat(
                contentLayout,
                View.TRANSLATION_Y,
                contentLayout.height.toFloat(),
                0f
            )
            .apply {
                duration = 300
                interpolator = OvershootInterpolator(1.25f)
            }

        AnimatorSet().apply {
            // Played in sequence, so slideUp starts from the content height where slideDown ended.
            playSequentially(slideDown, slideUp)
        }.start()
    }

    /**
     * All setters are optional and chainable; isValid decides whether the gathered extras are
     * enough.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var trophy: Trophy? = null
        private var shareUrl: String? = null
        private var login: String? = null
        private var uuid: String? = null

        override fun createIntent(): Intent {
            return Intent(context, TrophyActivity::class.java)
                .putExtra(EXTRA_TROPHY, trophy)
                .putExtra(EXTRA_SHARE_URL, shareUrl)
                .putExtra(EXTRA_LOGIN, login)
                .putExtra(EXTRA_UUID, uuid)
        }

        /**
         * Since && binds tighter than ||, this reads as "a trophy, or both login and uuid". For
         * example, login alone is invalid.
         */
        override fun isValid() = trophy != null || login != null && uuid != null

        fun setLogin(login: String?) = apply { this.login = login }

        fun setShareUrl(shareUrl: String?) = apply { this.shareUrl = shareUrl }

        fun setUuid(uuid: String?) = apply { this.uuid = uuid }

        fun setTrophy(trophy: Trophy?) = apply { this.trophy = trophy }
    }

    companion object {

        /**
         * These keys are shared by IntentBuilder.createIntent and inject; changing one side breaks
         * the other.
         */
        private const val EXTRA_TROPHY = "trophy"
        private const val EXTRA_SHARE_URL = "share_url"
        private const val EXTRA_LOGIN = "login"
        private const val EXTRA_UUID = "uuid"
    }
}
