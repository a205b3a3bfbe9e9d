/*
 * Base activity that locks orientation on phones, tracks push opens, adds the mini player, reports
 * pause and resume to analytics and the session helper, and sends the user to LaunchActivity when
 * a session is required but not open. Subclasses switch the mini player, session check and
 * orientation lock through the open members. The mini player is set up in onPostCreate, after the
 * subclass has set its content. compositeDisposable is disposed in onDestroy before the platform
 * call.
 */
package com.lanvivan.architecture.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.audio2.ui.miniplayer.MiniPlayerHelper
import com.lanvivan.app.audio2.ui.miniplayer.MiniPlayerView
import com.lanvivan.app.base.SessionHelperImpl
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.logger.Logger
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.SystemNotificationsUtils
import com.lanvivan.utils.isPhoneAndNotDebug
import com.lanvivan.utils.requestOrientation
import com.lanvivan.utils.push.Push
import io.reactivex.disposables.CompositeDisposable

@Suppress("detekt:CommentOverPrivateProperty")
public abstract class BaseActivity : AppCompatActivity() {
    private val requestOrientationRequired by lazy { isPhoneAndNotDebug() }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The permission result is ignored.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    private fun setupMiniPlayer() {
        // The helper gets the attach and visibility callbacks; this class keeps no reference to
        // it.
        MiniPlayerHelper(this, ::attachMiniPlayer, ::onMiniPlayerVisibilityChanged)
    }

    /**
     * Каждая активити добавляет MiniPlayer на себя
     */
    @Suppress("kotlin:S6311")
    public open fun attachMiniPlayer(miniPlayerView: MiniPlayerView) {
        // The view sits over the content at the bottom with the fixed collapsed height.
        // onMiniPlayerVisibilityChanged pads the content so the player does not cover it.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            MiniPlayerView.collapsedHeight,
        ).apply {
            gravity = Gravity.BOTTOM
        }
        addContentView(miniPlayerView, params)
    }

    public fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are never
        // asked.
        if (!SystemNotificationsUtils.areNotificationsEnabled(this) && Build.VERSION.SDK_INT >= 33) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfRequired()
        (intent.getSerializableExtra("push_opened") as? Push)?.let {
            Analytics.trackPushOpened(Params().setPush(it))
            // The extra is removed so later reads of this intent do not count the same push open
            // again.
            intent.removeExtra("push_opened")
        }
    }

    private fun lockOrientationIfRequired() {
        if (isRequestOrientationRequired()) {
            requestOrientation()
        }
    }

    public open val isMiniPlayerEnabled: Boolean = true

    public open val isSessionRequired: Boolean = true

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isMiniPlayerEnabled) {
            setupMiniPlayer()
        }
    }

    @CallSuper
    override fun onPause() {
        // Analytics and the session mark are recorded before the platform pause runs.
        Analytics.onActivityPause()
        SessionHelperImpl.markActivity()
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        SessionHelperImpl.checkNewSession()
        Analytics.onActivityResume()
    }

    public open fun isRequestOrientationRequired(): Boolean {
        return requestOrientationRequired
    }

    public open fun onMiniPlayerVisibilityChanged(visible: Boolean) {
        (findViewById<View>(android.R.id.content) as? ViewGroup)?.get(0)?.apply {
            val bottomPadding = if (visible) MiniPlayerView.collapsedHeight else 0
            setPaddings(bottom = bottomPadding)
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // A screen that needs a session but finds none closed is replaced by LaunchActivity and
        // finishes itself.
        if (isSessionRequired && !sessionManager.isOpen) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    TAG,
                    "onStart(): isOpenedSessionRequired = true, but session isn't opened -> start LaunchActivity",
                    null,
                )
            }
            startActivity(LaunchActivity.createIntent(this))
            finish()
        }
    }

    @CallSuper
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Subclasses add subscriptions here; they are all disposed together in onDestroy.
     */
    protected val compositeDisposable: CompositeDisposable = CompositeDisposable()

    public companion object {
        private const val TAG = "BaseActivity"
    }
}
