/*
 * Builds and refreshes the custom views of a TabLayout tied to the main view pager, giving the
 * tabs at positions 0 to 3 a title and an icon chosen by position. The fourth tab's icon stacks a
 * placeholder, the user's rounded avatar and an unread-notification dot. The avatar loads
 * asynchronously at construction and on refresh(), and every load result redraws all tabs through
 * updateTabs(). init() must run once after construction to attach the custom views, because
 * updateTabs() skips any tab without one.
 */
package com.lanvivan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.app.main.MainActivityViewPager
import com.lanvivan.app.views.CustomTabView
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.sessionManager
import com.google.android.material.tabs.TabLayout
import com.nostra13.universalimageloader.core.assist.ImageSize

class TabsManager(private val tabLayout: TabLayout) {

    companion object {
        const val TAG = "TabsManager"
    }

    private val context: Context = tabLayout.context

    private val profileTabIconSize = context.resources.getDimensionPixelOffset(R.dimen.tab_icon_size)

    private val notificationDrawable = ContextCompat.getDrawable(context, R.drawable.notification_dot_drawable)!!
    /**
     * Inset applied only to the dot's left and top edges, so the dot covers the area from this
     * offset to the right and bottom edges.
     */
    private val notificationDotOffset =
        context.resources.getDimensionPixelSize(R.dimen.notification_dot_offcet)

    /**
     * URL of the last avatar load, whether started or finished; loadAvatarTabIcon() compares
     * against it to skip refetching, and a failure resets it to null so a later refresh retries.
     */
    private var avatarUrl: String? = null
    /**
     * Rounded avatar from the last successful load; null until a load succeeds, and kept when a
     * later load fails.
     */
    private var avatarTabIcon: Drawable? = null

    init {
        // Runs before init() attaches custom views; a load that finishes first changes nothing,
        // and init() later binds whatever avatarTabIcon holds.
        loadAvatarTabIcon()
    }

    /**
     * Built fresh on each call so the dot follows the current session. Layers stack as
     * placeholder, avatar, dot, and absent ones are dropped, so indices shift: with no avatar and
     * unread notifications, the dot is layer 1, not 2.
     */
    private fun getNotificationTabDrawable(): Drawable {
        val context = context
        val sessionManager = context.sessionManager
        // A null anywhere in the chain, including a closed session or missing profile, is logged
        // at ERROR and counts as no unread notifications.
        val isNotificationsEnabled = sessionManager.takeIf { it.isOpen }?.currentSessionInfo?.profile?.hasUnreadNotifications
            ?: run {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "Session is not opened while getting notificationTabDrawable", null)
                }
                return@run false
            }

        val drawables = mutableListOf<Drawable?>()
        drawables += ContextCompat.getDrawable(this.context, R.drawable.selector_avatar_tab_placeholer)!!
        drawables += avatarTabIcon
        if (isNotificationsEnabled) {
            drawables += notificationDrawable
        }
        val layerDrawable = LayerDrawable(drawables.filterNotNull().toTypedArray())

        val avatarPadding = context.resources.getDimensionPixelSize(R.dimen.avatar_icon_tab_padding)
        if (avatarTabIcon != null) {
            layerDrawable
                .setLayerInset(
                    1,
                    avatarPadding,
                    avatarPadding,
                    avatarPadding,
                    avatarPadding
                )
        }

        if (isNotificationsEnabled) {
            layerDrawable
                .setLayerInset(
                    if (avatarTabIcon != null) 2 else 1,
                    notificationDotOffset,
                    notificationDotOffset,
                    0,
                    0
                )
        }

        return layerDrawable
    }

    /**
     * Draws a rounded rectangle the size of the bitmap, then draws the bitmap with SRC_IN so only
     * its pixels inside that shape remain; only the mask colour's alpha matters. Returns a new
     * ARGB_8888 bitmap.
     */
    private fun getRoundedCornerBitmap(context: Context, bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = ContextCompat.getColor(context, R.color.toolbar_bg)
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        val rectF = RectF(rect)
        canvas.drawRoundRect(rectF, pixels.toFloat(), pixels.toFloat(), paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Position 3 rebuilds the layered profile icon on each call; any position above 3 throws, so
     * init() and updateTabs() fail if the pager has more than four pages.
     */
    private fun getTabIcon(index: Int): Drawable? =
        when(index) {
            0 -> ContextCompat.getDrawable(context, R.drawable.selector_ic_tabbar_book)
            1 -> ContextCompat.getDrawable(context, R.drawable.selector_ic_tabbar_search)
            2 -> ContextCompat.getDrawable(context, R.drawable.selector_ic_tabbar_activity)
            3 -> getNotificationTabDrawable()
            else -> throw IllegalArgumentException("No icon for index $index")
        }

    @StringRes
    private fun getTabTitleRes(index: Int): Int =
        when(index) {
            0 -> R.string.title_section1
            1 -> R.string.title_section2
            2 -> R.string.title_section3
            3 -> R.string.title_section4
            else -> throw IllegalArgumentException("No title for index $index")
        }

    private fun loadAvatarTabIcon() {
        // Does nothing without a profile or when its avatar URL equals the stored one, so repeated
        // refresh() calls do not refetch.
        ProfileInfoManager.getProfileOrNull()?.let { profile ->
            if (profile.avatarUrl != avatarUrl) {
                avatarUrl = profile.avatarUrl
                imageLoader(true)
                    .loadImage(avatarUrl,
                            ImageSize(profileTabIconSize, profileTabIconSize),
                               ImageLoadingListener({ bitmap: Bitmap ->
                                   avatarTabIcon = BitmapDrawable(context.resources,
                                                                  getRoundedCornerBitmap(context,
                                                                                         bitmap,
                                                                                         profileTabIconSize))
                                   updateTabs()
                               }, {
                                   // Clearing the URL lets the next refresh() retry; any earlier
                                   // avatarTabIcon stays in use.
                                   avatarUrl = null
                                   updateTabs()
                               }))
            }
        }
    }

    /**
     * Rebinds each existing custom view with a fresh title and icon, then sets its selected state
     * from the TabLayout so the selector drawables match the current tab. Expects CustomTabView
     * views from init().
     */
    private fun updateTabs() {
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.customView?.let { tabView ->
                val customTabView = tabView as CustomTabView
                customTabView.bind(getTabTitleRes(i), getTabIcon(i))
                tabView.isSelected = i == tabLayout.selectedTabPosition
            }
        }
    }

    fun init(viewPager: MainActivityViewPager) {
        // Creates one tab per adapter page; the custom views are attached below, so this call must
        // come first.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                viewPager.adapter?.reselectFragment(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {}
        })

        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let { tab ->
                val customTabView = CustomTabView(context)
                customTabView.bind(getTabTitleRes(i), getTabIcon(i))
                tab.setCustomView(customTabView)
            }
        }
    }

    fun refresh() {
        // updateTabs() redraws the notification dot at once even when the avatar is unchanged; a
        // started load redraws again when it finishes.
        loadAvatarTabIcon()
        updateTabs()
    }
}
