/*
 * Shows the player screen for one audiobook that arrives as a serialized intent extra. onCreate
 * injects dependencies, looks up the views, sets up the pager and tabs, and attaches click
 * listeners that first make a tracking call and then call the view model. It then starts
 * collectors that run only while the screen is STARTED. Each collector writes view-model state
 * into views. The seekButtonsReplaced flow is shared by trackProgress, which sets it, and
 * collectControlsToggle, which swaps the seek buttons for the chapter skips. dispatchMenuAction
 * turns a menu choice into a view-model call, a share or the settings screen.
 */
package com.lanvivan.app.audio2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.ui.contents.showContentsDialog
import com.lanvivan.app.audio2.ui.menu.Audio2MenuView
import com.lanvivan.app.audio2.ui.settings.Audio2SettingsActivity
import com.lanvivan.app.audio2.ui.tabs.PlayerTabsAdapter
import com.lanvivan.app.audio2.utils.bindPlaybackState
import com.lanvivan.app.audio2.utils.bindSeekBar
import com.lanvivan.app.audio2.utils.getAudiobookColor
import com.lanvivan.app.preferences.PlayerPreferences
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.common.android.view.bottomsheet.BottomSheetSingleViewBuilder
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.sharing.ShareManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * The audiobook player: cover, description and setup tabs, the chapter and its position, play,
 * rewind and forward, chapter skips, the contents with chapter downloads, and the menu. It plays
 * through the player service; closing the screen leaves the service playing.
 */
class Player2Activity : AppCompatActivity() {

    /**
     * Set by the inject call in onCreate. The viewModel factory lambda reads it, so touching
     * viewModel before injection throws because this lateinit is still uninitialized.
     */
    @Inject
    lateinit var factory: Player2ViewModel.Factory

    /**
     * Read on first use only. A missing extra or one of another type makes the cast throw.
     */
    private val audiobook: Audiobook by lazy { intent.getSerializableExtra(EXTRA_AUDIOBOOK) as Audiobook }

    /**
     * Created on first access and kept by the ViewModel store across configuration changes, so
     * factory.create runs only when no stored instance exists.
     */
    val viewModel: Player2ViewModel by viewModels(
        factoryProducer = Player2ActivityViewModelFactoryProducer { factory.create(audiobook) }
    )

    /**
     * Goes through the lazy audiobook, so the first read also decodes the extra.
     */
    val audiobookUuid: String get() = audiobook.uuid

    /** The play/pause button; its icon follows the playing state. */
    lateinit var buttonPlayPause: ImageView
    private lateinit var buttonMinimize: ImageView
    private lateinit var buttonRewind: TextView
    private lateinit var buttonForward: TextView
    private lateinit var buttonPrevious: ImageView
    private lateinit var buttonNext: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var seekBar: SeekBar
    private lateinit var textPosition: TextView
    private lateinit var textLeft: TextView
    private lateinit var textChapter: TextView
    private lateinit var pager: ViewPager2

    /**
     * false means rewind and forward are shown; true means the previous and next chapter buttons
     * are shown instead. The screen starts with false.
     */
    private val seekButtonsReplaced = MutableStateFlow(false)
    /**
     * Holds the pending return to the seek buttons, so a new seek can cancel the previous one and
     * only the latest countdown survives.
     */
    private var returnToSeekButtonsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so factory is already set before anything run by
        // super.onCreate can reach viewModel.
        Lanvivan.getApplicationInjector(this).applicationComponent.player2Activity().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player2)
        // Each lookup throws at once if the layout lacks the id, so a missing view fails here
        // rather than at first use.
        buttonPlayPause = ActivityCompat.requireViewById(this, R.id.player2_play_pause)
        buttonMinimize = ActivityCompat.requireViewById(this, R.id.player2_minimize)
        buttonRewind = ActivityCompat.requireViewById(this, R.id.player2_rewind)
        buttonForward = ActivityCompat.requireViewById(this, R.id.player2_forward)
        buttonPrevious = ActivityCompat.requireViewById(this, R.id.player2_previous)
        buttonNext = ActivityCompat.requireViewById(this, R.id.player2_next)
        progressBar = ActivityCompat.requireViewById(this, R.id.player2_progress)
        seekBar = ActivityCompat.requireViewById(this, R.id.player2_seek_bar)
        textPosition = ActivityCompat.requireViewById(this, R.id.player2_position)
        textLeft = ActivityCompat.requireViewById(this, R.id.player2_left)
        textChapter = ActivityCompat.requireViewById(this, R.id.player2_chapter)
        pager = ActivityCompat.requireViewById(this, R.id.player2_pager)

        // The whole window takes the book's color, and the contents dialog below gets the same
        // value.
        window.decorView.setBackgroundColor(getAudiobookColor(audiobook))
        val tabsAdapter = PlayerTabsAdapter(this)
        pager.adapter = tabsAdapter
        // The cover tab opens first.
        pager.setCurrentItem(1, false)
        // Attached after the adapter is set, so each tab can take its icon from the adapter by
        // position.
        TabLayoutMediator(ActivityCompat.requireViewById<TabLayout>(this, R.id.player2_tabs), pager) { tab, position ->
            tab.setIcon(tabsAdapter.getTabIconRes(position))
        }.attach()

        // finish is overridden to track a close as well, so minimizing records both a minimize and
        // a close.
        buttonMinimize.setOnClickListener {
            trackMinimize()
            finish()
        }
        // The choice between play and pause is made at click time from the current playing value.
        buttonPlayPause.setOnClickListener { togglePlayback() }
        buttonRewind.setOnClickListener {
            trackRewind()
            viewModel.rewind()
        }
        buttonForward.setOnClickListener {
            trackForward()
            viewModel.fastForward()
        }
        buttonPrevious.setOnClickListener {
            trackPreviousChapter()
            viewModel.skipToPrevious()
        }
        buttonNext.setOnClickListener {
            trackNextChapter()
            viewModel.skipToNext()
        }
        ActivityCompat.requireViewById<ImageView>(this, R.id.player2_contents).setOnClickListener { openContents() }
        ActivityCompat.requireViewById<ImageView>(this, R.id.player2_menu).setOnClickListener { openMenu() }
        bindSeekBar(seekBar, viewModel, Player2ActivityTrackProgress(this))

        // Each collector gets its own launch and repeatOnLifecycle, so one collector that never
        // returns does not block the others. All of them are cancelled on stop and restarted on
        // start.
        whenStarted { collectIsPlayingWhenStarted(this) }
        whenStarted { collectMetadataStateWhenStarted(this) }
        whenStarted { collectPositionStateWhenStarted(this) }
        whenStarted { collectEventsWhenStarted(this) }
        whenStarted { collectRewindSettingWhenStarted(this) }
        whenStarted { collectFastForwardSettingWhenStarted(this) }
        whenStarted { collectControlsToggleWhenStarted(this) }
        whenStarted { launchCollectSpeed(this) }
        // savedInstanceState is null only on the first creation, so the screen tracking and the
        // resume do not repeat after a rotation.
        if (savedInstanceState == null) {
            trackPlayerScreen()
            viewModel.resumeIfNotPlaying()
        }
    }

    /**
     * The block runs again from the start on every move back to STARTED.
     */
    private fun whenStarted(block: suspend () -> Unit) {
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { block() } }
    }

    /**
     * For example, if isPlayingFlow holds true, the click tracks a pause and pauses playback.
     */
    private fun togglePlayback() {
        if (viewModel.isPlayingFlow.value) {
            trackPause()
            viewModel.pausePlayback()
        } else {
            trackPlay()
            viewModel.startPlayback()
        }
    }

    /**
     * AnimatedVectorDrawableCompat.create returns null when the drawable cannot be loaded, which
     * is why both results are checked.
     */
    suspend fun collectIsPlaying() {
        val play = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_play_to_pause)
        val pause = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_pause_to_play)
        if (play == null || pause == null) {
            // Without animated icons the state still shows through the progress and the enabled
            // button.
            viewModel.playbackViewState.collect { progressBar.visibility = if (it is Player2ViewModel.PlaybackViewState.Loading) ProgressBar.VISIBLE else ProgressBar.GONE }
            return
        }
        bindPlaybackState(play, pause, viewModel.playbackViewState, progressBar, buttonPlayPause)
    }

    /** Animates the play/pause icon once for the current state. */
    suspend fun animatePlayPauseIcon() {
        val play = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_play_to_pause) ?: return
        val pause = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_pause_to_play) ?: return
        // One BooleanRef, starting true, is handed to the collector and lives for the whole
        // collection, so it can carry a flag from one emission to the next.
        viewModel.isPlayingFlow.collect(CollectIsPlayingCollector(Ref.BooleanRef().apply { element = true }, play, pause, this))
    }

    /**
     * On the first chapter the previous button is disabled, and on the last chapter the next
     * button is disabled. A one-chapter book disables both.
     */
    suspend fun collectMetadataState() {
        viewModel.metadataViewState.collect { state ->
            textChapter.text = state.title
            buttonPrevious.isEnabled = !state.isTrackFirst
            buttonNext.isEnabled = !state.isTrackLast
        }
    }

    /**
     * The fraction is scaled to the bar and truncated. For example, a chapterProgress of 0.256
     * with a max of 1000 sets a progress of 256.
     */
    suspend fun collectPositionState() {
        viewModel.positionViewState.collect { state ->
            textPosition.text = state.currentPositionStr
            textLeft.text = state.chapterLeftTimeStr
            // While the finger is on the seek bar, the bar shows where it is, not the position.
            if (!viewModel.booleanState.value) {
                seekBar.progress = (state.chapterProgress * seekBar.max).toInt()
            }
            // The buffered part is updated even while the bar is being dragged.
            seekBar.secondaryProgress = (state.bufferedProgress * seekBar.max).toInt()
        }
    }

    /**
     * An AudiobookAdded event is received but changes nothing on this screen. Both error kinds
     * show the same network error toast.
     */
    suspend fun collectEvents() {
        viewModel.eventChannelShared.collect { event ->
            when (event) {
                is Player2ViewModel.Event.ShowPaywall -> openPaywall(event.fromMode)
                is Player2ViewModel.Event.Error -> ErrorToast.showNetworkError(this, event.throwable)
                is Player2ViewModel.Event.DownloadError -> ErrorToast.showNetworkError(this, event.throwable)
                is Player2ViewModel.Event.AudiobookAdded -> Unit
            }
        }
    }

    suspend fun collectRewindSetting() {
        // The stored value is in milliseconds and is divided as a Long, so 15000 shows 15 and 1500
        // shows 1. A stored value that is not a Long makes the cast throw. The value is read once
        // per start, not observed.
        buttonRewind.text = getString(R.string.player2_seek_seconds, RewindSettingReference(PlayerPreferences).get() as Long / 1000)
    }

    suspend fun collectFastForwardSetting() {
        // Uses the same milliseconds-to-seconds truncation and cast as the rewind label.
        buttonForward.text = getString(R.string.player2_seek_seconds, FastForwardSettingReference(PlayerPreferences).get() as Long / 1000)
    }

    /**
     * After a seek by the bar the seek buttons give way to the chapter skips for five seconds, so
     * a second correction is one tap away.
     */
    suspend fun collectControlsToggle() {
        // A StateFlow hands its current value to a new collector first, so after each restart the
        // buttons match the stored state at once.
        seekButtonsReplaced.collect { replaced ->
            buttonPrevious.visibility = if (replaced) ImageView.VISIBLE else ImageView.GONE
            buttonNext.visibility = if (replaced) ImageView.VISIBLE else ImageView.GONE
            buttonRewind.visibility = if (replaced) TextView.GONE else TextView.VISIBLE
            buttonForward.visibility = if (replaced) TextView.GONE else TextView.VISIBLE
        }
    }

    fun setSeekButtonsReplaced(replaced: Boolean) {
        seekButtonsReplaced.value = replaced
    }

    /** Called when a seek by the bar ends: tracks it and brings the chapter skips for a while. */
    fun trackProgress() {
        // The seek is tracked before the buttons change.
        trackProgress(type = "audiobook", id = audiobookUuid)
        setSeekButtonsReplaced(true)
        // Without this cancel, the countdown from an earlier seek could bring the seek buttons
        // back partway through the new window.
        returnToSeekButtonsJob?.cancel()
        // Launched in lifecycleScope, so the countdown also ends when the activity is destroyed.
        returnToSeekButtonsJob = lifecycleScope.launch { Player2ActivityReturnToSeekButtons(this@Player2Activity).invoke() }
    }

    /** The speed chosen in the setup tab shows on the speed tab's title. */
    suspend fun collectSpeed() {
        viewModel.speedViewState.collect { speed ->
            title = getString(R.string.player2_speed, speed)
        }
    }

    /**
     * The contents icon is looked up again on each emission and is activated only when the status
     * reports completion.
     */
    suspend fun collectDownloadStatus() {
        viewModel.downloads.collect { status ->
            ActivityCompat.requireViewById<ImageView>(this, R.id.player2_contents).isActivated = status.isCompleted()
        }
    }

    /**
     * Goes through the view model instead of opening the paywall directly. The paywall screen
     * itself opens only from a ShowPaywall event in collectEvents.
     */
    fun showPaywall(fromMode: PaywallInfo.FromMode) {
        viewModel.showPaywall(fromMode)
    }

    private fun openPaywall(fromMode: PaywallInfo.FromMode) {
        PaywallActivity.IntentBuilder(this).setFromMode(fromMode).setBook(audiobook).start()
    }

    /**
     * The dialog gets flows for the playing state and the chapter index, so it can follow changes
     * while open. A null result from showContentsDialog means nothing is shown.
     */
    private fun openContents() {
        trackContents()
        showContentsDialog(
            audiobook = viewModel.audiobookState.value,
            chapterItems = viewModel.getChapters(),
            isPlaying = viewModel.isPlayingFlow,
            cancelDownloadChapter = { index ->
                trackDownloadCancel()
                Player2ActivityCancelChapterDownload(viewModel).invoke(index)
            },
            startDownloadChapter = { index, withFooter ->
                trackDownload()
                Player2ActivityStartChapterDownload(viewModel).invoke(index, withFooter)
            },
            removeChapter = Player2ActivityRemoveChapter(viewModel),
            observeChapterDownloadProgress = Player2ActivityChapterDownloadProgress(viewModel),
            currentChapterIndex = viewModel.chapterIndexState,
            openChapter = Player2ActivityOpenChapter(viewModel),
            showPaywall = Player2ActivityShowPaywall(this),
            backgroundColor = getAudiobookColor(audiobook),
        )?.show()
    }

    /**
     * The menu view is built by the content factory, so the book state and download flags are read
     * when the sheet builds its content, not when the button is tapped.
     */
    private fun openMenu() {
        val builder = BottomSheetSingleViewBuilder.create(this, R.style.BottomSheetDialogTheme)
        builder.withContentFactory { _, dialog ->
            Audio2MenuView(this).apply {
                bindAudiobook(
                    viewModel.audiobookState.value,
                    showRemoveFromDevice = viewModel.isDownloaded(),
                    contentIsPrivate = viewModel.isPrivacyRestricted(),
                    itemClickListener = Player2ActivityMenuItemClick(this@Player2Activity, dialog),
                )
            }
        }
        builder.build().show()
    }

    /**
     * The book is read once, before the branch, and every action uses that snapshot.
     */
    fun dispatchMenuAction(action: Audio2MenuView.Action) {
        val book = viewModel.audiobookState.value
        when (action) {
            Audio2MenuView.Action.ADD -> {
                trackAddOption()
                viewModel.addToLibrary()
            }
            Audio2MenuView.Action.REMOVE -> {
                trackRemoveFromLibraryOption()
                viewModel.removeFromLibrary()
            }
            Audio2MenuView.Action.REMOVE_FROM_DEVICE -> {
                trackRemoveFromDeviceOption()
                viewModel.removeFromDevice()
            }
            // Toggles hiding. A book with no card, or one not hidden, is set hidden; a hidden book
            // is set visible.
            Audio2MenuView.Action.CHANGE_IS_HIDDEN -> viewModel.setHidden(book.card?.isHidden != true)
            Audio2MenuView.Action.SHARE -> ShareManager().shareBook(this, book)
            Audio2MenuView.Action.SETTINGS -> startActivity(Intent(this, Audio2SettingsActivity::class.java))
        }
    }

    /** Tells that the old player's downloads were removed with the move to this one. */
    fun showAudio1Removed() {
        // Each call builds a new sheet, so calling twice shows two sheets.
        BottomSheetSingleViewBuilder.create(this, R.style.BottomSheetDialogTheme)
            .withContentFactory(Player2ActivityAudio1RemovedViewFactory(this))
            .build()
            .show()
    }

    /**
     * Every way out through finish, including minimize, records a close before the activity
     * finishes.
     */
    override fun finish() {
        trackClose()
        super.finish()
    }

    companion object {
        private const val EXTRA_AUDIOBOOK = "audiobook"

        /**
         * The book travels as a Serializable extra, which the lazy audiobook property reads back
         * under the same key.
         */
        fun newInstance(context: Context, audiobook: Audiobook): Intent =
            Intent(context, Player2Activity::class.java).putExtra(EXTRA_AUDIOBOOK, audiobook)

        fun start(activity: Activity, audiobook: Audiobook, requestCode: Int? = null) {
            val intent = newInstance(activity, audiobook)
            // A non-null requestCode makes the caller receive a result when this screen closes;
            // null starts the screen plainly.
            if (requestCode != null) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
        }

        /**
         * Forwards to the instance's speed collector and suspends for as long as that collection
         * runs.
         */
        suspend fun callCollectSpeed(activity: Player2Activity) = activity.collectSpeed()

        /**
         * Forwards to the download-status collector, which updates the contents icon.
         */
        suspend fun callCollectInfoIconState(activity: Player2Activity) = activity.collectDownloadStatus()
    }
}
