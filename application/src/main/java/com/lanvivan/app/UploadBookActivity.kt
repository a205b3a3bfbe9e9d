/*
 * A layout-less activity that takes a book from an incoming web, file or content URI, passes it to
 * UploadBookPresenter, starts the upload and returns to MainActivity. For each recognised scheme,
 * handleIntent sets one of presenter.link or presenter.file and clears the other. If neither ends
 * up set, it shows an error, opens MainActivity and finishes. The presenter's view state shows or
 * hides a dim loader dialog, and its error events show a network error toast.
 */
package com.lanvivan.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.presenters.book.UploadBookPresenter
import com.lanvivan.common.android.showToastRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.dialogs.DimLoaderDialog
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.Utils
import java.io.File
import java.io.IOException
import javax.inject.Inject

class UploadBookActivity :
        BaseMvpActivity<UploadBookPresenter, UploadBookPresenter.ViewState, UploadBookPresenter.Event>(
                "UploadBookActivity"
        ) {

    @Inject
    override lateinit var presenter: UploadBookPresenter

    private var disableTransition = false

    override fun getContentLayoutRes(): Int? = null

    override val isMiniPlayerEnabled get() = disableTransition

    private var loaderDialog: DimLoaderDialog? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.uploadBook().injectUploadBookActivity(this)
    }

    override fun renderState(viewState: UploadBookPresenter.ViewState) {
        // A true flag replaces any current loader with a new one; a false flag dismisses it and
        // stores null.
        loaderDialog = when {
            viewState.showLoaderDialog -> DimLoaderDialog(this).also { loader ->
                loaderDialog?.dismiss()
                loader.show()
            }
            else -> null.also { loaderDialog?.dismiss() }
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window.
        loaderDialog?.dismiss()
        loaderDialog = null
        super.onDestroy()
    }

    override fun showEvent(event: UploadBookPresenter.Event) {
        if (event is UploadBookPresenter.Event.ShowErrorToastEvent) {
            ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)
        handleIntent(intent)
        // handleIntent may already have called finish when no book source was found.
        if (!isFinishing) {
            startUploadFlow()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent only updates the presenter's source; it does not start another upload.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val intentLink = intent.data?.toString()
        val linkScheme = intent.data?.scheme

        tag.let { tag ->
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "init(): scheme = $linkScheme, intentLink = $intentLink", null)
            }
        }

        // Any other scheme, or no data at all, leaves link and file unchanged.
        when (linkScheme) {
            "http", "https" -> {
                presenter.link = intentLink
                presenter.file = null
            }
            "file" -> {
                presenter.link = null
                // Paths inside the app's own data directory become null, which leads to the
                // not-found branch below.
                presenter.file = File(Uri.parse(intentLink).path).takeUnless(::isInAppDataDir)
            }
            "content" -> {
                presenter.link = null
                presenter.file = Utils.getFileFromContent(this, intentLink, "Book.epub")
            }
        }

        if (presenter.link == null && presenter.file == null) {
            ErrorToast.show(this, R.string.error_upload_file_not_found)
            // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already on top instead of
            // stacking a new one.
            startActivity(MainActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        }
    }

    private fun isInAppDataDir(file: File): Boolean {
        return try {
            // Canonical paths are compared by path components. For example, dataDir/x/../y
            // resolves to dataDir/y and still matches. An IOException counts as inside, so that
            // file is rejected.
            file.canonicalFile.startsWith(File(applicationInfo.dataDir).canonicalFile)
        } catch (e: IOException) {
            true
        }
    }

    private fun startUploadFlow() = completeUpload()

    private fun completeUpload() {
        // For a file named novel.epub the tracked id is "novel"; without a file it is the link.
        val id = presenter.file?.nameWithoutExtension ?: presenter.link
        trackUploadEvent("book", id)

        presenter.uploadBook()

        // The success toast and the return to MainActivity follow the uploadBook() call directly,
        // without waiting for any result from it.
        showToastRes(R.string.books_have_been_uploaded)

        startActivity(MainActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }
}
