/*
 * Keeps a bottom navigation bar and the main view pager in step, and draws the profile avatar as a
 * tab icon. bind installs listeners in both directions. Selecting a tab scrolls the pager to the
 * item's order, and reselecting asks the pager adapter to reselect that fragment. A page change
 * checks the matching menu item and sets the status bar color. The avatar is loaded at a
 * dimension-based square size, clipped to a rounded shape and stacked with an overlay layer, plus
 * a badge layer when the open session's profile has unread notifications.
 */
package com.lanvivan.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.app.main.MainActivityViewPager
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.sessionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nostra13.universalimageloader.core.assist.ImageSize

/**
 * Pager page indexes: the showcase page is the one just before the feed, index 1.
 */
private const val FEED_POSITION = 2
private const val SHOWCASE_POSITION = FEED_POSITION - 1

/**
 * Draws a rounded rectangle in an opaque color, then draws the bitmap through SRC_IN so only
 * pixels inside that rectangle remain. The result is a same-size bitmap with corners of radius
 * pixels. Radii above half a side are scaled down by the canvas, so a square bitmap with pixels
 * equal to its side becomes a circle.
 */
private fun getRoundedCornerBitmap(
    context: Context,
    bitmap: Bitmap,
    pixels: Int
): Bitmap {
    val output = Bitmap.createBitmap(
        bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(output)
    val paint = Paint()
    paint.isAntiAlias = true
    // Clears the output to fully transparent, so everything outside the rounded rectangle stays
    // transparent.
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = ContextCompat.getColor(context, 2131100868)
    val rect = Rect(0, 0, bitmap.width, bitmap.height)
    val rectF = RectF(rect)
    val roundPx = pixels.toFloat()
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
    // SRC_IN keeps the source bitmap's pixels only where the destination, the rounded rectangle,
    // has already been drawn.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, rect, rect, paint)

    return output
}

/**
 * Builds a LayerDrawable in draw order: the avatar if given, then an overlay drawable that is
 * always added, then the badge only when there are unread notifications.
 */
private fun addNotificationDrawableIfNeeded(context: Context, avatarTabIcon: Drawable?): Drawable {
    val notificationIcon = ContextCompat.getDrawable(
        context,
        2131231641
    )

    val badgeSize = context.getDimensionPixelOffset(2131166338)
    val userAccount = context.sessionManager()
    // The badge stays hidden when no session is open or when the flag is null.
    val showUnreadNotifications =
        (if (userAccount.isOpen) userAccount.currentSessionInfo.profile.hasUnreadNotifications else null) ?: false

    val layers = arrayListOf<Drawable>()

    if (avatarTabIcon != null) {
        layers.add(avatarTabIcon)
    }

    layers.add(ContextCompat.getDrawable(context, 2131232055)!!)

    if (showUnreadNotifications) {
        layers.add(notificationIcon!!)
    }

    val avatarIcon = LayerDrawable(layers.toTypedArray())

    if (showUnreadNotifications) {
        // The badge index depends on whether the avatar was added. With it the layers are avatar,
        // overlay, badge, so the index is 2; without it they are overlay, badge, so the index is
        // 1. The left and bottom insets of badgeSize confine the badge to the top-right region.
        avatarIcon.setLayerInset(
            if (avatarTabIcon == null) 1 else 2,
            badgeSize,
            0,
            0,
            badgeSize
        )
    }


    return avatarIcon
}

private fun BottomNavigationView.loadAvatarTabIcon(context: Context) {
    // Returns without loading when there is no profile, leaving the current icon in place.
    val profile = ProfileInfoManager.instance.getProfileOrNull() ?: return
    var avatarUrl = profile.avatarUrl
    val outerSize = context.getDimensionPixelOffset(2131166527)
    // The icon on tab_showcase is replaced only after a successful load, and only if that menu
    // item exists. The same outerSize is used both for the requested size and for the corner
    // radius.
    imageLoader(true).loadImage(
        avatarUrl,
        ImageSize(outerSize, outerSize),
        ImageLoadingListener(
            onLoadedAction = {
                menu
                    .findItem(R.id.tab_showcase)
                    ?.let { item ->
                        val avatar =
                            getRoundedCornerBitmap(
                                context,
                                it,
                                outerSize
                            )
                        val tabIcon = BitmapDrawable(context.resources, avatar)
                        item.icon = addNotificationDrawableIfNeeded(context, tabIcon)
                    }
            },
            onFailedAction = { avatarUrl = null }
        )
    )
}

fun BottomNavigationView.refresh(context: Context) {
    loadAvatarTabIcon(context)
}

/**
 * Unchecks the previously tracked item, or item 0 when none is tracked, then checks the item at
 * position. It returns that item so the caller can uncheck it next time. Menu indexes are treated
 * as equal to pager positions.
 */
private fun updateBottomNavigationBar(
    view: BottomNavigationView,
    prevMenuItem: MenuItem?,
    position: Int
): MenuItem {
    if (prevMenuItem != null) {
        prevMenuItem.isChecked = false
    } else {
        view.menu.getItem(0).isChecked = false
    }

    view.menu.getItem(position).isChecked = true
    return view.menu.getItem(position)
}

fun MainActivityViewPager.bind(
    activity: Activity,
    bottomNavigation: BottomNavigationView
) {
    // Shared by the selection listener and the page listener, so both see the last item that was
    // checked.
    var prevMenuItem: MenuItem? = null

    bottomNavigation
        .apply { loadAvatarTabIcon(activity) }
        .setOnNavigationItemSelectedListener { item ->
            prevMenuItem = item
            // The item's order is used as the page index. The smooth scroll fires onPageSelected,
            // which then updates the checked state.
            setCurrentItem(item.order, true)
            true
        }

    bottomNavigation
        .setOnNavigationItemReselectedListener { item ->
            adapter?.reselectFragment(item.order)
        }

    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Stores the newly checked item so the next page change unchecks it.
            prevMenuItem = updateBottomNavigationBar(
                bottomNavigation,
                prevMenuItem,
                position
            )

            if (position == SHOWCASE_POSITION || position == FEED_POSITION) {
                activity.window.statusBarColor = Color.TRANSPARENT
            } else {
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }
    })
}
