package com.lanvivan.jobs

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.OfflineSettingsActivity
import com.lanvivan.app.audio2.download.Audio2DownloadServicePrimaryStorage
import com.lanvivan.app.audio2.ui.settings.Audio2ClearStorageActivity
import com.lanvivan.app.book2.AudiobookActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.book2.views.IBookDownloadMenuButton
import com.lanvivan.app.comics.ComicsReaderActivity
import com.lanvivan.reader.comics.ComicsReader
import java.io.File
import com.lanvivan.app.preferences.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.lanvivan.start.AppHost
import com.lanvivan.jobs.MainJobsSupport.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * The offline settings allow comics over the cellular network, and the comic's card then
 * downloads it through the comics downloader service, page by page, for offline reading; the book
 * card's download control adds its book and downloads it likewise; the audiobook's card downloads
 * its chapters through the player's download service, and the player settings' clean-up removes
 * them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class DownloadsJobTest {

    @Test
    fun downloadComicForOfflineUse() {
        AuthJobSteps.hostServices()
        // the device's storage has room for the download (Robolectric's StatFs reports none until told)
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        MainJobsSupport.signIn("reader13")
        val app = RuntimeEnvironment.getApplication()

        val settings = Robolectric.buildActivity(OfflineSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.pref_download_over_cellular_comicbooks).performClick()
        waitFor("comics allowed over cellular") { Preferences.comicbookOffline.downloadOverCellular }

        val card = Robolectric.buildActivity(ComicbookActivity::class.java, ComicbookActivity.IntentBuilder(app).setComicbookUuid("comicbook-nemo").build()).setup().get()
        val title = card.findViewById<TextView>(R.id.titleView)
        waitFor("the comic's title") { title.text.toString() == "Little Nemo in Slumberland" }
        MainJobsSupport.overflowItem(card, R.id.action_download)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()

        val comicbook = card.presenter.viewStateSnapshot().book!!
        val isFullyDownloaded = Lanvivan.from(app).applicationComponent.isFullyDownloaded()
        waitFor("the comic downloaded", 20_000) { isFullyDownloaded.isFullyDownloaded(comicbook) }
        assertTrue(Lanvivan.from(app).applicationComponent.comicbookFiles().getDirectory(comicbook).listFiles()!!.isNotEmpty())
        // the reader's image cache finds a downloaded page by its address
        Robolectric.buildActivity(ComicsReaderActivity::class.java, ComicsReaderActivity.IntentBuilder(app).setComicbook(comicbook).build()).setup()
        ComicsReader.obtain(comicbook.uuid) { assertTrue(it.cache.diskCache.get(Lanvivan.getBaseUrl() + "api/v5/comicbooks/comicbook-nemo/pages/1")?.exists() == true) }
    }

    @Test
    fun downloadBookForOfflineUse() {
        AuthJobSteps.hostServices()
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        MainJobsSupport.signIn("bookreader13")
        val app = RuntimeEnvironment.getApplication()
        // books added to the library wait for their download, which the card's download control then
        // starts (over any network, as books do by default) through the books downloader service
        val settings = Robolectric.buildActivity(OfflineSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.pref_download_pending_books).performClick()
        waitFor("added books not downloaded at once") { !Preferences.bookOffline.downloadPending }
        val card = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-alice").build()).setup().get()
        waitFor("the book's title") { card.findViewById<TextView>(R.id.titleView).text.toString() == "Alice's Adventures in Wonderland" }
        // the card's download control shows Add, its icon, for a book not in the library; a tap adds
        // it, and the control turns to the download button, whose tap downloads it
        val control = card.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_download).actionView as IBookDownloadMenuButton
        waitFor("the control's Add") { control.isShown && (control.downloadMenuSwitcher.currentView as? ImageView)?.drawable != null }
        MainJobsSupport.fingerTap(control)
        waitFor("the control's download button") { control.downloadMenuSwitcher.currentView == control.downloadMenuDownload }
        MainJobsSupport.fingerTap(control)
        val isFullyDownloaded = Lanvivan.from(app).applicationComponent.isFullyDownloaded()
        waitFor("the book downloaded", 20_000) { card.presenter.viewStateSnapshot().book?.let(isFullyDownloaded::isFullyDownloaded) == true }
    }

    /**
     * The audiobook card's "download all" runs through the player's download service until its
     * tracker counts every chapter downloaded, and the chapters are in the player's storage; the
     * clean-up then removes them. One test: ExoPlayer's DownloadService keeps its download manager
     * per service class for the process, so a second test would reach the first one's manager.
     */
    @Test
    fun downloadAudiobookAndClearIt() {
        AuthJobSteps.hostServices()
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        MainJobsSupport.signIn("listener13")
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(AudiobookActivity::class.java, AudiobookActivity.IntentBuilder(app).setAudiobookUuid("audiobook-alice").build()).setup().get()
        waitFor("the audiobook's title") { card.findViewById<TextView>(R.id.titleView).text.toString() == "Alice's Adventures in Wonderland" }
        MainJobsSupport.overflowItem(card, R.id.downloadAll)
        // not on Wi-Fi, the card asks before downloading over the cellular network
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val tracker = runDownloadService().downloadTracker
        waitFor("the audiobook downloaded", 20_000) { runBlocking { tracker.isAudiobookDownloaded("audiobook-alice") } }
        val files = File(app.filesDir, "audio2")
        assertTrue(files.walk().any { it.isFile && it.name.endsWith(".exo") })

        // the player settings' clean-up removes them through the same service
        val clearStorage = Robolectric.buildActivity(Audio2ClearStorageActivity::class.java).setup().get()
        clearStorage.findViewById<View>(R.id.audio2_clear_storage_confirm).performClick()
        runDownloadService()
        waitFor("the chapters removed") { files.walk().none { it.isFile && it.name.endsWith(".exo") } }
        assertFalse(runBlocking { tracker.isAudiobookDownloaded("audiobook-alice") })
    }

    private var downloadService: ServiceController<Audio2DownloadServicePrimaryStorage>? = null
    private var startId = 0

    /** Runs the commands that the app sent to the player's download service, as the system runs a started service. */
    private fun runDownloadService(): Audio2DownloadServicePrimaryStorage {
        val app = RuntimeEnvironment.getApplication()
        var intents = emptyList<Intent>()
        waitFor("a download command") {
            intents = generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == Audio2DownloadServicePrimaryStorage::class.java.name }.toList()
            intents.isNotEmpty()
        }
        val service = downloadService ?: Robolectric.buildService(Audio2DownloadServicePrimaryStorage::class.java).create().also { downloadService = it }
        intents.forEach { intent -> service.withIntent(intent).startCommand(0, ++startId) }
        return service.get()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
