/*
 * Shows and edits offline download preferences for books, audiobooks and comics, with the
 * presenter holding the values. A click does not flip a toggle locally. The handler sends the
 * negated current check state to the presenter, and the new value comes back through renderState,
 * which sets every toggle from the ViewState. The audiobook and comic blocks are shown only when
 * their part of the state is non-null, while the books block is filled on every render. Presenter
 * events that report removed content become short toasts, and any other event is dropped.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.settings.OfflineSettingsPresenter
import com.lanvivan.app.views.PreferenceView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.setVisible
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * Offline settings for books, audiobooks and comics: download over cellular data, download what
 * is being read or listened to, and remove finished ones. Blocks of unavailable content hide.
 */
class OfflineSettingsActivity : BaseToolbarActivity<OfflineSettingsPresenter, OfflineSettingsPresenter.ViewState, Presenter.Event>("OfflineSettingsActivity") {

    /**
     * Filled by inject() through the offlineSettings component.
     */
    @Inject
    override lateinit var presenter: OfflineSettingsPresenter

    lateinit var prefDownloadNowListeningAudiobooks: PreferenceView
    lateinit var prefRemoveFinishedAudiobooks: PreferenceView
    lateinit var prefDownloadOverCellularAudiobooks: PreferenceView
    lateinit var prefAudio2DownloadQuality: PreferenceView
    lateinit var layoutAudio2DownloadQuality: LinearLayout
    lateinit var descriptionNowReadingBooks: TextView
    lateinit var prefDownloadPendingBooks: PreferenceView
    lateinit var prefRemoveFinishedBooks: PreferenceView
    lateinit var prefDownloadOverCellularBooks: PreferenceView
    lateinit var descriptionNowReadingComicbooks: TextView
    lateinit var prefDownloadPendingComicbooks: PreferenceView
    lateinit var prefRemoveFinishedComicbooks: PreferenceView
    lateinit var prefDownloadOverCellularComicbooks: PreferenceView
    /**
     * The views of the audiobook block, all shown or hidden together by whether the state has an
     * audiobooks part.
     */
    lateinit var audiobooksViews: List<View>
    /**
     * The views of the comic block, shown or hidden by whether the state has a comicbooks part.
     */
    lateinit var comicbooksViews: List<View>

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.offlineSettings().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_offline_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the lateinit view fields. The click listener below and renderState read them, so
        // binding has to happen before either touches them.
        ButterKnife.bind(this)
        setToolbarTitleRes(R.string.offline_settings_title)
        prefAudio2DownloadQuality.setOnClickListener {
            // Sends the opposite of what is shown, so a checked row sends false. The row itself
            // changes only when the presenter renders the new value.
            presenter.setAudiobookHighDownloadQuality(!prefAudio2DownloadQuality.isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen is tracked as a new view.
        trackSettingsOfflineView()
    }

    override fun renderState(viewState: OfflineSettingsPresenter.ViewState) {
        val audiobooks = viewState.audiobooks
        audiobooksViews.forEach { it.setVisible(audiobooks != null) }
        // The quality row is not in audiobooksViews, so it needs its own visibility call with the
        // same condition.
        layoutAudio2DownloadQuality.setVisible(audiobooks != null)
        if (audiobooks != null) {
            prefDownloadOverCellularAudiobooks.isChecked = audiobooks.isCellularAllowed
            prefRemoveFinishedAudiobooks.isChecked = audiobooks.removeWhenFinished
            prefDownloadNowListeningAudiobooks.isChecked = audiobooks.downloadListeningNow
            prefAudio2DownloadQuality.isChecked = audiobooks.highDownloadQuality
        }
        prefDownloadOverCellularBooks.isChecked = viewState.books.isCellularAllowed
        prefRemoveFinishedBooks.isChecked = viewState.books.removeWhenFinished
        prefDownloadPendingBooks.isChecked = viewState.books.downloadPending
        // A null size clears the description. Otherwise the number, for example 12, is passed as
        // the format argument of the size string.
        descriptionNowReadingBooks.text = viewState.books.nowReadingMb?.let { getString(R.string.offline_settings_size_mb, it) }
        val comicbooks = viewState.comicbooks
        comicbooksViews.forEach { it.setVisible(comicbooks != null) }
        if (comicbooks != null) {
            prefDownloadOverCellularComicbooks.isChecked = comicbooks.isCellularAllowed
            prefRemoveFinishedComicbooks.isChecked = comicbooks.removeWhenFinished
            prefDownloadPendingComicbooks.isChecked = comicbooks.downloadPending
            // This runs only while comics are present, so a hidden block keeps its last text.
            descriptionNowReadingComicbooks.text = comicbooks.nowReadingMb?.let { getString(R.string.offline_settings_size_mb, it) }
        }
    }

    override fun showEvent(event: Presenter.Event) {
        // Maps the three removal events to messages. For every other event the else branch returns
        // before any toast is made.
        val message = when (event) {
            is OfflineSettingsPresenter.Event.ShowNowListeningAudiobooksRemoved -> R.string.offline_settings_listening_removed
            is OfflineSettingsPresenter.Event.ShowPendingBooksRemoved -> R.string.offline_settings_books_removed
            is OfflineSettingsPresenter.Event.ShowPendingComicbooksRemoved -> R.string.offline_settings_comicbooks_removed
            else -> return
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Dispatches by view id, and an id not listed does nothing. Each branch records its analytics
     * event first and then asks the presenter for the negated value, for example unchecked becomes
     * true.
     */
    fun onDownloadClick(view: PreferenceView) {
        val value = !view.isChecked
        when (view.id) {
            R.id.pref_download_listening_now_audiobooks -> {
                trackStoreAddedAudiobooks()
                presenter.setAudiobookDownloadListening(value)
            }
            R.id.pref_download_pending_books -> {
                trackStoreAddedBooks()
                presenter.setBookDownloadPending(value)
            }
            R.id.pref_download_pending_comicbooks -> {
                trackStoreAddedComics()
                presenter.setComicbookDownloadPending(value)
            }
        }
    }

    /**
     * Same pattern as onDownloadClick, for the remove-when-finished rows of the three content
     * types.
     */
    fun onRemoveWhenFinishedClick(view: PreferenceView) {
        val value = !view.isChecked
        when (view.id) {
            R.id.pref_remove_finished_audiobooks -> {
                trackRemovedFinishedAudiobooks()
                presenter.setAudiobookRemoveWhenFinished(value)
            }
            R.id.pref_remove_finished_books -> {
                trackRemovedFinishedBooks()
                presenter.setBookRemoveWhenFinished(value)
            }
            R.id.pref_remove_finished_comicbooks -> {
                trackRemovedFinishedComics()
                presenter.setComicbookRemoveWhenFinished(value)
            }
        }
    }

    /**
     * Same pattern for the cellular rows. The value sent is the opposite of the row's current
     * check state.
     */
    fun onUseCellularClick(view: PreferenceView) {
        val value = !view.isChecked
        when (view.id) {
            R.id.pref_download_over_cellular_audiobooks -> {
                trackNetworkDataAudiobooks()
                presenter.setAudiobookDownloadOverCellular(value)
            }
            R.id.pref_download_over_cellular_books -> {
                trackNetworkDataBooks()
                presenter.setBookDownloadOverCellular(value)
            }
            R.id.pref_download_over_cellular_comicbooks -> {
                trackNetworkDataComics()
                presenter.setComicbookDownloadOverCellular(value)
            }
        }
    }
}
