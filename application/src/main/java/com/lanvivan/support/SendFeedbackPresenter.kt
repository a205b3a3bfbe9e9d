/*
 * Validates and sends a feedback request, and keeps the attached images in its view state.
 * sendFeedback checks the address, then the message. Only when both pass does it set isLoading and
 * send through ZendeskHelper on an io thread. When the send finishes it clears isLoading and sends
 * a success or error event. attachImage adds images to the list and onAttachedImageClick removes
 * them. A send takes the list as it stands at that moment.
 */
package com.lanvivan.support

import android.content.Context
import android.net.Uri
import android.util.Patterns
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.utils.FileContentResolverUtils
import rx.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.inject.Inject

/** A request to support: a reply address, a message and any attached images. */
class SendFeedbackPresenter @Inject constructor() :
    BasePresenter<SendFeedbackPresenter.ViewState, SendFeedbackPresenter.Event>("SendFeedbackPresenter") {

    data class ViewState(
        val isLoading: Boolean = false,
        val attachedImages: List<File> = emptyList()
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        object InvalidEmailEvent : Event()
        object EmptyMessageEvent : Event()
        class NetworkErrorEvent(val error: Throwable) : Event()
        object SuccessEvent : Event()
    }

    init {
        setViewState(ViewState())
    }

    fun sendFeedback(email: String, message: String) {
        when {
            // The address is checked first, so an invalid address with an empty message yields
            // only InvalidEmailEvent.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> sendEvent(Event.InvalidEmailEvent)
            // Only a zero-length message is rejected; a message of spaces passes.
            message.isEmpty() -> sendEvent(Event.EmptyMessageEvent)
            else -> {
                setViewState { copy(isLoading = true) }
                // The snapshot is taken now, so images attached or removed during the send do not
                // change this request.
                subscriptions.add(ZendeskHelper.sendRequest(email, message, viewStateSnapshot().attachedImages)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        setViewState { copy(isLoading = false) }
                        sendEvent(Event.SuccessEvent)
                    }, {
                        setViewState { copy(isLoading = false) }
                        sendEvent(Event.NetworkErrorEvent(it))
                    }))
            }
        }
    }

    /** The image is copied out of its provider at once; one that can't be read is not attached. */
    fun attachImage(context: Context, imageUri: Uri) {
        val image = try {
            FileContentResolverUtils(context.contentResolver).fileFromUri(imageUri)
        } catch (e: IOException) {
            // A read failure reaches the view as a network error event, the same event a failed
            // send produces.
            sendEvent(Event.NetworkErrorEvent(e))
            return
        }
        // The list is appended without a duplicate check, so attaching the same file twice lists
        // it twice.
        setViewState { copy(attachedImages = attachedImages + image) }
    }

    /** A tap on an attached image takes it off the request. */
    fun onAttachedImageClick(image: File) {
        // List minus removes only the first equal file, so a file attached twice stays listed
        // once.
        setViewState { copy(attachedImages = attachedImages - image) }
    }
}
