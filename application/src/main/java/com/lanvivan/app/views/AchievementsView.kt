/*
 * Draws the reading achievement of one year. With a challenge, it shows a progress line with share
 * and menu icons. Without one, it shows an optional promise text. bindAchievement stores the
 * achievement that the share click and the popup menu read later. The edit, delete, share and
 * promise actions are callbacks set by the owner, and each is skipped while it is null.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingChallenge

/**
 * The current year's achievement: progress of its challenge with share and edit or delete menu, or,
 * without a challenge, the promise text that asks for one.
 */
class AchievementsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
  : FrameLayout(context, attrs) {

    /**
     * Null until the first bind; the share and menu handlers do nothing while it is null.
     */
    private var currentAchievement: ReadingAchievement? = null

    var onShareClickedAction: ((ReadingAchievement) -> Unit)? = null
    var onPromiseClickedAction: (() -> Unit)? = null
    var onEditClickedAction: ((ReadingChallenge) -> Unit)? = null
    var onRemoveClickedAction: ((ReadingChallenge) -> Unit)? = null

    var achievementContainer: ViewGroup
    var textViewTitle: TextView
    var shareIcon: View
    var menuIcon: View
    var textViewPromise: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val root = View.inflate(context, R.layout.view_achievements, this)
        achievementContainer = root.findViewById(R.id.achievement_container)
        textViewTitle = root.findViewById(R.id.text_view_achievement_title)
        shareIcon = root.findViewById(R.id.button_share_icon)
        menuIcon = root.findViewById(R.id.button_menu)
        textViewPromise = root.findViewById(R.id.text_promise)

        shareIcon.setOnClickListener { currentAchievement?.let { onShareClickedAction?.invoke(it) } }
        menuIcon.setOnClickListener { showMenu() }
        // The promise text only calls the owner's action; it carries no achievement.
        textViewPromise.setOnClickListener { onPromiseClickedAction?.invoke() }
    }

    /**
     * Shows the challenge's progress when the achievement has one; otherwise the promise text, if
     * showPromise is set.
     */
    fun bindAchievement(achievement: ReadingAchievement, showPromise: Boolean) {
        currentAchievement = achievement
        val challenge = achievement.readingChallenge
        // Three outcomes: a challenge shows the container and hides the promise; no challenge with
        // showPromise shows only the promise; no challenge without it shows neither.
        achievementContainer.setVisible(challenge != null)
        textViewPromise.setVisible(challenge == null && showPromise)
        if (challenge != null) {
            // Format arguments: finished books, promised books, then the percent; for example 12,
            // 24 and 50.
            textViewTitle.text = context.getString(R.string.achievement_challenge_progress_fixach,
                achievement.finishedBooksCount, challenge.promisedBooksCount, achievement.progressPercent)
        } else {
            textViewPromise.text = context.getString(R.string.achievement_promise_text_fixach, achievement.year)
        }
    }

    private fun showMenu() {
        // A new popup is built on each tap, with edit ordered before delete.
        val menu = PopupMenu(context, menuIcon)
        menu.menu.add(0, R.id.menu_edit, 0, R.string.menu_edit)
        menu.menu.add(0, R.id.menu_delete, 1, R.string.menu_delete)
        menu.setOnMenuItemClickListener(this::onMenuItemSelected)
        menu.show()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // The challenge is read at the time of the click, not at bind. With none, the click is
        // still consumed by returning true.
        val challenge = currentAchievement?.readingChallenge ?: return true
        when (item.itemId) {
            R.id.menu_edit -> onEditClickedAction?.invoke(challenge)
            R.id.menu_delete -> onRemoveClickedAction?.invoke(challenge)
        }
        return true
    }
}
