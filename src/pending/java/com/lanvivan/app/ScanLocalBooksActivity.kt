/*
 * Scans device storage for local comic books, lists them and uploads the one the user picks.
 * onCreate builds the list adapter, whose pick callback calls presenter.uploadBook, then asks for
 * read-storage permission. If permission is granted, scanBooks runs; otherwise onPermissionDenied
 * runs. The presenter pushes each ViewState to renderViewState and one-off Events to handleEvent.
 * The rescan menu item repeats the permission request and is hidden while a load is running.
 */
package com.lanvivan.app

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.app.adapters.LocalBooksAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.setupToolbar
import com.lanvivan.app.presenters.book.ScanLocalBooksPresenter
import com.lanvivan.app.presenters.book.ScanLocalBooksPresenter.Event
import com.lanvivan.app.presenters.book.ScanLocalBooksPresenter.ViewState
import com.lanvivan.app.views.LocalBookPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.android.showToast
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.ComicBook
import com.lanvivan.utils.ErrorToast
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject

class ScanLocalBooksActivity : BaseToolbarActivity<ScanLocalBooksActivity,
	ScanLocalBooksPresenter,
	ViewState,
	Event>("ScanLocalBooksActivity") {

	@Inject override lateinit var presenter: ScanLocalBooksPresenter

	/**
	 * Lazy with no locking: the view lookup runs on first access and is then cached.
	 */
	private val recyclerView: LoadableRecyclerView by lazy(LazyThreadSafetyMode.NONE) {
		findViewById<View>(R.id.recycler_view) as LoadableRecyclerView
	}
	private val loaderView: LoaderView by lazy(LazyThreadSafetyMode.NONE) {
		findViewById<View>(R.id.loader_view) as LoaderView
	}
	/**
	 * Assigned in onCreate; renderViewState writes to it, so it relies on onCreate having run
	 * first.
	 */
	private lateinit var adapter: LocalBooksAdapter
	override val layoutResId = R.layout.activity_toolbar_recycler_loader
	override val menuResIds = intArrayOf(R.menu.scan_books)

	override fun inject(applicationComponent: ApplicationComponent) {
		applicationComponent.scanLocalBooksComponent().inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setupToolbar(toolbar)
		setToolbarTitle(R.string.load_local_books)
		loaderView
				.noDataText(R.string.we_didnt_find_local_books)
				.noDataImage(R.drawable.ic_nodata_frightened)

		adapter = LocalBooksAdapter().apply {
			// The second callback fires when a book is picked. The cast throws if the item is not
			// a ComicBook.
			setPresenter(LocalBookPresenter({ reportUnexpectedState() }, { item ->
				this@ScanLocalBooksActivity.trackContentSelected("book", item.id)
				this@ScanLocalBooksActivity.showToast(R.string.upload_begins)
				this@ScanLocalBooksActivity.presenter.uploadBook(item as ComicBook)
			}))
		}
		recyclerView
				.withAdapter(adapter)
				.withLoaderView(loaderView)
				.setup()

		// Runs on every onCreate, so a recreated activity scans again.
		requestStoragePermission()
	}

	override fun onResume() {
		super.onResume()
		trackScreenView()
	}

	private fun requestStoragePermission() {
		RxPermissions(this)
				.request(Manifest.permission.READ_EXTERNAL_STORAGE)
				.onErrorReturn { false }
				.subscribe { isGranted ->
					if (isGranted) {
						presenter.scanBooks(this)
					} else {
						presenter.onPermissionDenied()
					}
				}
	}

	override fun renderViewState(viewState: ViewState) {
		adapter.isLoading = viewState.isLoading
		adapter.books = viewState.books
		adapter.hasMore = viewState.hasMore
		recyclerView.updateState(viewState.isLoading, viewState.error, false)
		// Makes onPrepareOptionsMenu run again so the rescan item tracks the new isLoading value.
		invalidateOptionsMenu()
	}

	override fun handleEvent(event: Event) {
		when (event) {
			is Event.ShowError -> ErrorToast.showNetworkError(this, event.throwable)
			is Event.FileCorrupted -> showToast(R.string.error_file_corrupted)
			is Event.UploadFailed -> {
				// On Android 8.0 and later, the notification is shown only if a channel with this
				// id has been created.
				val notification = NotificationCompat.Builder(this, "com_lanvivan_notification_channels_other_low_importance")
						.setContentTitle(getString(R.string.upload_file_failed))
						.setContentText(event.message)
						.setColor(ContextCompat.getColor(this, R.color.brand))
						.setAutoCancel(true)
						.setOnlyAlertOnce(true)
						.setSmallIcon(R.drawable.ic_logo)
						.build()

				val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
				// The fixed id makes a later failure replace the earlier notification instead of
				// adding another. setOnlyAlertOnce keeps those replacements silent.
				notificationManager.notify(FILE_UPLOAD_ERROR_ID, notification)
			}
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		// Reads the presenter's current snapshot, not the state last passed to renderViewState.
		menu.findItem(R.id.action_rescan).isVisible = !(presenter.viewStateSnapshot().isLoading)
		return super.onPrepareOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_rescan) {
			trackClick()
			requestStoragePermission()
		}
		// The superclass still gets the event after a rescan, and its result is returned.
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Builds a plain explicit intent for this screen with no extras.
	 */
	class BookIntentFactory(context: Context) : BaseIntentFactory(context) {

		override fun createIntent(): Intent {
			return Intent(context, ScanLocalBooksActivity::class.java)
		}
	}

	companion object {
		/**
		 * The notification id shared by every upload-failure notice from this screen.
		 */
		private const val FILE_UPLOAD_ERROR_ID = 1720
	}
}
