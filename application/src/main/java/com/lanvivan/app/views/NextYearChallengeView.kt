/*
 * Shows a card for a next-year reading challenge and switches between three states: the challenge
 * image, a loading spinner, or a promise prompt when there is no challenge. bindChallenge stores
 * the challenge and picks the state, loading the image asynchronously before it reveals the card.
 * Taps on the share icon, the image, refresh, the promise text and the overflow menu go to
 * nullable action properties that the host assigns. Share, edit and delete pass the last bound
 * challenge, so they expect bindChallenge to have been called with a non-null value first.
 */
package com.lanvivan.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.utils.ImageLoadingListener
import com.lanvivan.utils.imageLoader

@SuppressLint("SetTextI18n")
class NextYearChallengeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
  : FrameLayout(context, attrs) {

    /**
     * Holds the last value given to bindChallenge. Share and the menu actions read it with !!, so
     * those paths need a non-null bound challenge.
     */
    private var currentChallenge: ReadingChallenge? = null

    /**
     * These callbacks are set by the host. Each is invoked with ?., so while one is unset the
     * matching tap does nothing.
     */
    var onShareClickedAction: ((ReadingChallenge) -> Unit)? = null
    var onRefreshClickedAction: (() -> Unit)? = null
    var onPromiseClickedAction: (() -> Unit)? = null
    var onEditClickedAction: ((ReadingChallenge) -> Unit)? = null
    var onRemoveClickedAction: ((ReadingChallenge) -> Unit)? = null

    var challengeContainer: ViewGroup
    var imageViewChallenge: ImageView
    var shareIcon: View
    var menuIcon: ImageView
    var menuIconContainer: View
    var refreshIcon: View
    var loadingContainer: ViewGroup
    var textViewPromise: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Inflating with this view as the parent attaches the layout, so the lookups below find
        // the inflated children.
        val root = View.inflate(context, R.layout.result_item_next_year_challenge, this)
        challengeContainer = root.findViewById(R.id.container_challenge)
        imageViewChallenge = root.findViewById(R.id.image_challenge)
        menuIcon = root.findViewById(R.id.icon_menu)
        loadingContainer = root.findViewById(R.id.container_loading)
        textViewPromise = root.findViewById(R.id.text_promise)
        shareIcon = root.findViewById(R.id.button_share_icon)
        refreshIcon = root.findViewById(R.id.button_refresh)
        menuIconContainer = root.findViewById(R.id.button_menu)

        shareIcon.setOnClickListener(this@NextYearChallengeView::onShareClicked)
        imageViewChallenge.setOnClickListener(this@NextYearChallengeView::onChallengeClicked)
        refreshIcon.setOnClickListener(this@NextYearChallengeView::onRefreshClicked)
        textViewPromise.setOnClickListener(this@NextYearChallengeView::onPromiseClicked)
        menuIconContainer.setOnClickListener(this@NextYearChallengeView::onMenuClicked)

        // The promise label names the year after currentYear(), preceded by a fixed character and
        // a space.
        textViewPromise.text = "\uD83D\uDE4B " + context.getString(R.string.next_year_challenge_promise_text, currentYear() + 1)
    }

    private fun onShareClicked(view: View) {
        fireShareClicked()
    }

    /**
     * Tapping the challenge image shares it, just like the share icon.
     */
    private fun onChallengeClicked(view: View) {
        fireShareClicked()
    }

    private fun onRefreshClicked(view: View) {
        startRefresh()
    }

    private fun onPromiseClicked(view: View) {
        firePromiseClicked()
    }

    private fun onMenuClicked(view: View) {
        showMenu()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Edit and delete both receive the bound challenge. Returning true consumes the click
            // for every item id, including ids not handled here.
            R.id.menu_edit -> onEditClickedAction?.invoke(currentChallenge!!)
            R.id.menu_delete -> onRemoveClickedAction?.invoke(currentChallenge!!)
        }
        return true
    }

    private fun setState(state: State) {
        // LOADING uses INVISIBLE rather than GONE, so the card keeps its layout space under the
        // spinner. NO_CHALLENGE removes the card and shows the promise text instead. For example,
        // LOADING makes the container invisible, shows the spinner and hides the promise.
        challengeContainer.visibility = when (state) {
            State.CHALLENGE -> View.VISIBLE
            State.NO_CHALLENGE -> View.GONE
            State.LOADING -> View.INVISIBLE
        }
        loadingContainer.setVisible(state == State.LOADING)
        textViewPromise.setVisible(state == State.NO_CHALLENGE)
    }

    fun bindChallenge(challenge: ReadingChallenge?) {
        currentChallenge = challenge
        if (challenge != null) {
            // Spinner while the image loads, challenge card once the bitmap arrives
            imageLoader(true).loadImage(challenge.imageUrl, ImageLoadingListener(
                { bitmap ->
                    imageViewChallenge.setImageBitmap(bitmap)
                    setState(State.CHALLENGE)
                },
                { setState(State.LOADING) }
            ))
        } else {
            // Without a challenge, the promise prompt takes the place of the card.
            setState(State.NO_CHALLENGE)
        }
    }

    fun showMenu() {
        val menu = PopupMenu(context, menuIcon)
        menu.inflate(R.menu.challenge_reading)
        // The menu resource is inflated again on each call, so both titles are filled in at show
        // time with the year after currentYear().
        menu.menu.findItem(R.id.menu_edit).title = context.getString(R.string.next_year_challenge_edit_goal_title, currentYear() + 1)
        menu.menu.findItem(R.id.menu_delete).title = context.getString(R.string.next_year_challenge_delete_goal_title, currentYear() + 1)
        menu.setOnMenuItemClickListener(this::onMenuItemSelected)
        menu.show()
    }

    fun firePromiseClicked() {
        onPromiseClickedAction?.invoke()
    }

    fun startRefresh() {
        // The spinner appears before the host is asked to refresh. Only a later bindChallenge call
        // moves the view out of LOADING.
        setState(State.LOADING)
        onRefreshClickedAction?.invoke()
    }

    fun fireShareClicked() {
        onShareClickedAction?.invoke(currentChallenge!!)
    }

    private enum class State {
        NO_CHALLENGE, LOADING, CHALLENGE
    }
}
