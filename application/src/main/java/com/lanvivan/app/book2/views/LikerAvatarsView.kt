/*
 * Shows avatars in a fixed set of slots, taken from the liker URLs plus the current user's avatar.
 * Any change to the liker list or the user avatar re-renders every slot: all slots are hidden,
 * then one is shown and loaded per unique URL in order.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvivan.app.R
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.domain.utils.ProfileInfoManager
import com.bumptech.glide.Glide

class LikerAvatarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Equal lists are ignored, so the same likers do not trigger a reload.
     */
    var likerAvatarsUrls: List<String> = emptyList()
        set(value) {
            if (field == value) return
            field = value
            updateAvatars()
        }

    private val avatarViews: List<ImageView>

    private var userAvatarUrl: String? = null

    init {
        View.inflate(context, R.layout.view_liker_avatars, this)
        val childCount = childCount
        // Every direct child of the inflated layout is cast to ImageView, and their count caps how
        // many avatars can appear.
        avatarViews = (0 until childCount).map { getChildAt(it) as ImageView }
    }

    private fun updateAvatars() {
        avatarViews.forEach { it.hide() }
        // Likers plus the current user's avatar, without duplicates, limited to the available slots
        val uniqueAvatarUrls = (likerAvatarsUrls + userAvatarUrl)
            .filterNotNull()
            .toSet()
            .take(avatarViews.size)

        uniqueAvatarUrls.forEachIndexed { index, url ->
            val view = avatarViews[index]
            view.show()
            Glide.with(context).load(url).into(view)
        }
        // The view itself is shown even when no URL remains, leaving every slot hidden.
        show()
    }

    fun loadCurrentUserAvatar() {
        // The profile is read at call time. A missing profile or avatar leaves only the likers.
        userAvatarUrl = ProfileInfoManager.getProfileOrNull()?.avatarUrl
        updateAvatars()
    }

    fun clearCurrentUserAvatar() {
        userAvatarUrl = null
        updateAvatars()
    }
}
