/*
 * Drives the upload-book screen. The view sets link or file, then calls uploadBook, which starts
 * the matching use-case stream, shows a loader while the stream runs and turns a failure into a
 * one-off error toast event.
 */
package com.lanvivan.app.presenters.book

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.book.UploadBookUsecase
import java.io.File
import javax.inject.Inject

class UploadBookPresenter @Inject constructor(private val uploadBookUsecase: UploadBookUsecase)
    : BasePresenter<UploadBookPresenter.ViewState, UploadBookPresenter.Event>("UploadBookPresenter") {

    /**
     * The screen starts with no loader shown.
     */
    init {
        setViewState(ViewState(false))
    }

    var link: String? = null
    var file: File? = null

    fun uploadBook() {
        // When both are set, the link wins; file is used only when link is null.
        val uploadBookObs = when {
            link != null -> uploadBookUsecase.uploadLink(true, link!!)
            file != null -> uploadBookUsecase.uploadFile(true, file!!)
            else -> {
                // With neither value set, nothing is uploaded and the view state is left
                // unchanged. A warning is logged only if TAG is non-null and the logger's minimum
                // priority allows warnings.
                val tag = TAG
                if (tag != null) {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.getMinPriority()) {
                        Logger.log(priority, tag, "onUploadClick(): link == null && file == null", null)
                    }
                }
                return
            }
        }
        // The loader shows while the upload runs, and a failure sends the error toast event. The
        // subscription is not kept.
        setViewState(ViewState(true))
        // doOnTerminate hides the loader on both completion and error. Success needs no handling.
        uploadBookObs.doOnTerminate { setViewState(ViewState(false)) }
            .subscribe({}, { sendEvent(Event.ShowErrorToastEvent(it)) })
    }

    data class ViewState(val showLoaderDialog: Boolean) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }
}
