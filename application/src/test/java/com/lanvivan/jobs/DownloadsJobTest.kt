package com.lanvivan.jobs

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.OfflineSettingsActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.preferences.Preferences
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.lanvivan.start.AppHost
import com.lanvivan.jobs.MainJobsSupport.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * Job 13: the offline settings allow comics over the cellular network, and the comic's card then
 * downloads it through the comics downloader service, page by page, for offline reading.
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

        // the list asks for its first page once it is laid out, as its load-more listener does

        card.presenter.load()
        val title = card.findViewById<TextView>(R.id.titleView)
        waitFor("the comic's title") { title.text.toString() == "Little Nemo in Slumberland" }
        MainJobsSupport.overflowItem(card, R.id.action_download)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()

        val comicbook = card.presenter.viewStateSnapshot().book!!
        val isFullyDownloaded = Lanvivan.from(app).applicationComponent.isFullyDownloaded()
        waitFor("the comic downloaded", 20_000) { isFullyDownloaded.isFullyDownloaded(comicbook) }
        assertTrue(Lanvivan.from(app).applicationComponent.comicbookFiles().getDirectory(comicbook).listFiles()!!.isNotEmpty())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
