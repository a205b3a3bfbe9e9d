/*
 * Shows the player's cover tab: the cover image, book and chapter titles, time left, the
 * sleep-timer label, the subscription button and the seek-position readout, all driven by the
 * activity-scoped Player2ViewModel. onViewCreated binds the views, loads the cover once, then
 * starts one coroutine per view-model flow on the view lifecycle's scope. Each collector only
 * writes to its own views, so they share no state beyond the fragment's view fields. Clicks either
 * flip a player preference or forward to the view model.
 */
package com.lanvivan.app.audio2.ui.tabs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Player2ViewModel
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.utils.imageLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class CoverTabFragment : Fragment(R.layout.fragment_player2_tab_cover) {

    val playerViewModel by activityViewModels<Player2ViewModel>()

    private lateinit var textViewTimer: TextView
    private lateinit var textViewChapter: TextView
    private lateinit var textViewBookTitle: TextView
    private lateinit var textViewLeftTime: TextView
    private lateinit var imageViewCover: ImageView
    private lateinit var cardViewCover: CardView
    private lateinit var buttonSubscription: Button
    private lateinit var textViewSeekBarPosition: TextView
    private lateinit var textViewChapterDuration: TextView
    private lateinit var layoutSeekProgress: LinearLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.apply {
            textViewTimer = findViewById(R.id.textViewTimer)
            textViewChapter = findViewById(R.id.textViewChapter)
            textViewBookTitle = findViewById(R.id.textViewBookTitle)
            textViewLeftTime = findViewById(R.id.textViewLeftTime)
            imageViewCover = findViewById(R.id.imageViewCover)
            cardViewCover = findViewById(R.id.cardViewCover)
            buttonSubscription = findViewById(R.id.buttonSubscription)
            textViewSeekBarPosition = findViewById(R.id.textViewSeekBarPosition)
            textViewChapterDuration = findViewById(R.id.textViewChapterDuration)
            layoutSeekProgress = findViewById(R.id.layoutSeekProgress)
        }

        textViewChapter.isSelected = true
        textViewBookTitle.isSelected = true

        // The audiobook is read once here, so a later change to audiobookState does not reload the
        // cover.
        val audiobook = playerViewModel.audiobookState.value
        imageLoader(true).displayImage(audiobook.cover.large, imageViewCover)

        // launchWhenStarted suspends each collector while the view is below STARTED, and the view
        // lifecycle scope cancels them when the view is destroyed, so the lateinit views are never
        // touched after teardown.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectMetadataState() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectSubscriptionState() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectPositionState() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectSeekProgress() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectSeekBarTouching() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectTimerState() }

        textViewLeftTime.setOnClickListener { toggleTimeLeftInPercent(it) }
        cardViewCover.setOnClickListener { onCoverClicked(it) }
        buttonSubscription.setOnClickListener { onSubscriptionClicked(it) }
    }

    /**
     * Dims the cover and reveals the seek readout while the seek bar is held, and reverses both
     * when it is released.
     */
    private suspend fun collectSeekBarTouching() {
        playerViewModel.booleanState.collect { touching ->
            if (touching) {
                // The delay suspends this collector, so a release that arrives within 150 ms is
                // handled only after the fade-in has been started. The later alpha animation on
                // the same view then takes over.
                delay(150)
                animateAlpha(cardViewCover, 0.2f)
                animateAlpha(layoutSeekProgress, 1f)
            } else {
                animateAlpha(cardViewCover, 1f)
                animateAlpha(layoutSeekProgress, 0f)
            }
        }
    }

    private fun animateAlpha(view: View, alpha: Float) {
        view.animate().apply {
            this.alpha(alpha)
            duration = 300
            start()
        }
    }

    /**
     * While the metadata is empty, the title is cleared and the chapter line shows the loading
     * message.
     */
    private suspend fun collectMetadataState() {
        playerViewModel.metadataViewState.collect {
            if (it.isEmpty) {
                textViewBookTitle.text = ""
                textViewChapter.text = getString(R.string.audio2_message_loading_book)
                return@collect
            }

            textViewBookTitle.text = it.title
            textViewChapter.text = when {
                // A book whose track is both first and last gets the single-chapter message.
                // Otherwise the zero-based track number is shown one-based, so track 0 is shown as
                // chapter 1.
                it.isTrackFirst && it.isTrackLast -> getString(R.string.audio2_no_chapter_show_one_message)
                else -> getString(R.string.audio2_tab_chapter_name, it.trackNumber + 1L)
            }
        }
    }

    private suspend fun collectPositionState() {
        // combine re-runs updateLeftTime whenever either the position or the percent preference
        // emits. This is how the toggle in toggleTimeLeftInPercent redraws the label without
        // touching the view directly.
        playerViewModel.positionViewState.combine(PlayerPreferences.observePref(PlayerPreferences::showTimeLeftInPercent)) { position, inPercent ->
            updateLeftTime(position, inPercent)
        }.collect()
    }

    private suspend fun collectSubscriptionState() {
        playerViewModel.subscriptionStateFlow.collect {
            when (it) {
                Player2ViewModel.SubscriptionState.Subscribed -> {
                    buttonSubscription.hide()
                }
                Player2ViewModel.SubscriptionState.UnsubscribedWithTrial -> {
                    buttonSubscription.show()
                    buttonSubscription.setText(R.string.audio_player_btn_activate_trial)
                }
                Player2ViewModel.SubscriptionState.Unsubscribed -> {
                    buttonSubscription.show()
                    buttonSubscription.setText(R.string.audio_player_btn_subscribe)
                }
            }
        }
    }

    private suspend fun collectSeekProgress() {
        playerViewModel.progressFlow.collect {
            // The trailing slash joins this text to the duration view beside it, so a position of
            // "1:20" and a duration of "5:00" read as "1:20/5:00".
            textViewSeekBarPosition.text = "${it.currentPositionStr}/"
            textViewChapterDuration.text = it.chapterDurationStr
        }
    }

    private fun updateLeftTime(position: Player2ViewModel.PositionViewState, inPercent: Boolean) {
        textViewLeftTime.text = when {
            position == Player2ViewModel.PositionViewState.emptyState -> ""
            // This check comes before inPercent, so a book with zero hours and zero minutes left
            // shows nothing even in percent mode.
            position.bookHoursLeft == 0 && position.bookMinutesLeft == 0 -> ""
            inPercent -> "${position.bookPercent}%"
            position.bookHoursLeft == 0 -> getString(R.string.player_v2_seconds_left, position.bookMinutesLeft)
            // With whole hours left, for example 2 hours and 0 minutes, only the hours value is
            // passed. The else branch passes both, for example 2 and 15.
            position.bookMinutesLeft == 0 -> getString(R.string.player_v2_minutes_left, position.bookHoursLeft)
            else -> getString(R.string.player_v2_minutes_seconds_left, position.bookHoursLeft, position.bookMinutesLeft)
        }
    }

    private suspend fun collectTimerState() {
        playerViewModel.timerViewState.collect {
            when {
                // A null formattedTime hides the timer label. Any other value shows it as given.
                it.formattedTime == null -> {
                    textViewTimer.hide()
                }
                else -> {
                    textViewTimer.show()
                    textViewTimer.text = it.formattedTime
                }
            }
        }
    }

    private fun toggleTimeLeftInPercent(v: View) {
        // Writing the preference is the only effect here. The label updates through the observed
        // preference combined in collectPositionState.
        PlayerPreferences.showTimeLeftInPercent = !PlayerPreferences.showTimeLeftInPercent
    }

    private fun onCoverClicked(view: View) {
        playerViewModel.coverClick(Unit)
    }

    private fun onSubscriptionClicked(view: View) {
        playerViewModel.showPaywall(PaywallInfo.FromMode.PLAYER_CONTEXT_BUTTON)
    }
}
