/*
 * Shows the table of contents of one audiobook in a loadable list and opens the player for a
 * chosen item. A caller builds the launch intent with Builder. inject reads the audiobook extra
 * and hands it to the presenter, and the activity then renders the presenter's ViewState and
 * reacts to its one-off Events. Item clicks are tracked and forwarded to the presenter, and a Play
 * event starts PlayerActivity at a position. Loading, error and retry are routed between the list,
 * the loader view and presenter.reload.
 */
package com.lanvivan.app.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.app.adapters.AudiobookAdapter
import com.lanvivan.app.audio.presenter.AudiobookContentPresenter
import com.lanvivan.app.audio.presenter.AudiobookContentPresenter.Event
import com.lanvivan.app.audio.presenter.AudiobookContentPresenter.ViewState
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AudiobookContent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class AudiobookContentActivity :
        BaseToolbarActivity<AudiobookContentPresenter, ViewState, Event>("AudiobookContentActivity", true) {
    companion object {
        private const val keyAudiobook = "audiobook"

        private const val keyIsFromPlayer = "is_from_player"
    }

    /**
     * Collects launch arguments. setAudiobook must be called before createIntent, because inject
     * casts the extra to a non-null Audiobook and that cast throws when the value is absent.
     */
    class Builder(context: Context) : BaseIntentBuilder(context) {

        private var audiobook: Audiobook? = null

        private var isFromPlayer = false

        fun setAudiobook(audiobook: Audiobook): Builder {
            this.audiobook = audiobook
            return this
        }

        fun setFromPlayer(isFromPlayer: Boolean): Builder {
            this.isFromPlayer = isFromPlayer
            return this
        }

        override fun createIntent() =
            Intent(context, AudiobookContentActivity::class.java)
                    .putExtra(keyAudiobook, audiobook)
                    .putExtra(keyIsFromPlayer, isFromPlayer)
    }

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: LoadableRecyclerView

    @BindView(R.id.loader_view)
    lateinit var loaderView: LoaderView

    private lateinit var adapter: AudiobookAdapter

    /**
     * Read from the presenter's current state, not from the intent, so it follows whatever book
     * the presenter holds and needs setAudiobook to have run first.
     */
    private val currentAudiobook: Audiobook
        get() = presenter.viewStateSnapshot().book

    @Inject
    override lateinit var presenter: AudiobookContentPresenter

    override val layoutResId = R.layout.activity_toolbar_recycler_loader

    /**
     * When the activity is opened from the player, the home button is not a close button:
     * is_from_player true gives isHomeClose false. A missing extra counts as false.
     */
    override fun createConfig(): BaseMvpActivity<AudiobookContentPresenter, ViewState, Event>.Config {
        val isFromPlayer = intent.getBooleanExtra(keyIsFromPlayer, false)
        return Config(
                isHomeClose = !isFromPlayer
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachView(presenterView())

        setupRecyclerView()

        setupLoader()
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent
                .audioComponent()
                .inject(this)

        val audiobook = intent.getSerializableExtra(keyAudiobook) as Audiobook
        presenter.setAudiobook(audiobook)
    }

    override fun onResume() {
        super.onResume()

        AudioTracker.trackScreen(this, currentAudiobook.uuid)

        setToolbarTitle(currentAudiobook.title)
    }

    /**
     * The list's loading and error state is pushed on every render. Content and the current item
     * go through renderIfChanged, and null values for them are ignored.
     */
    override fun renderViewState(viewState: ViewState) {
        recyclerView.setState(viewState.isLoading, viewState.error, false)

        renderIfChanged(ViewState::content) { content, _ ->
            if (content != null) {
                showItems(content.items, content.position)
            }
        }

        renderIfChanged(ViewState::currentItem) { currentItem, _ ->
            if (currentItem != null) {
                updateAdapterItem(currentItem.index, currentItem.isLoading)
            }
        }
    }

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.ShowError -> showError(event.error)
            is Event.Play -> startPlayer(event.audiobook, event.position, event.fromJump)
        }
    }

    private fun openItem(item: AudiobookContent.Item) {
        AudioTracker.trackOpen(this, "audiobook", currentAudiobook.uuid)

        presenter.onItemClick(item)
    }

    private fun showItems(items: AudiobookContent, position: Int) {
        adapter.setContent(items)

        val lastIndex = adapter.itemCount - 1

        // Scrolls only to a saved position past the first row that exists in the adapter. With 5
        // items lastIndex is 4, so 4 scrolls and 0 or 5 do not. An empty adapter gives 1..-1,
        // which matches nothing.
        if (position in (1..lastIndex)) {
            recyclerView.scrollToPosition(position)
        }
    }

    private fun updateAdapterItem(index: Int?, isLoading: Boolean) {
        adapter.setCurrentItem(index, isLoading)
    }

    private fun startPlayer(audiobook: Audiobook, position: Int, fromJump: Boolean) {
        PlayerActivity.Builder(this)
                .setAudiobook(audiobook)
                .setPosition(position)
                .setFromJump(fromJump)
                .start()
    }

    private fun showError(error: Throwable) {
        ErrorToast.showNetworkError(this, error)
    }

    private fun setupLoader() {
        // Both retry paths, the plain one and the one after an error, reload through the
        // presenter.
        loaderView.setOnRetryListener { presenter.reload() }
                .setOnErrorRetryListener { presenter.reload() }
                .setNoDataImage(R.drawable.ic_nodata_frightened)
                .setNoDataText(R.string.text_no_data)
    }

    private fun setupRecyclerView() {
        // The local and the field refer to the same adapter. The field is the one showItems and
        // updateAdapterItem use later.
        val adapter = AudiobookAdapter().setOnItemClickListener { openItem(it) }.also { this.adapter = it }

        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.getContext()))

        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        val divider = DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL)

        // If the divider drawable cannot be resolved, the decoration keeps its default drawable.
        ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.recycler_divider)?.let { divider.setDrawable(it) }

        recyclerView.addItemDecoration(divider)

        recyclerView.attachLoader(loaderView)
    }
}
