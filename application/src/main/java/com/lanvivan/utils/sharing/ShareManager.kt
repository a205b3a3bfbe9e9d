/*
 * A share call shows a dialog of the object's destinations. The tapped entry goes to send, which
 * builds the text and then copies it, mails it, or pins it to the destination's package. Domain
 * objects and books are first wrapped as ShareableObject instances or turned into links.
 */
package com.lanvivan.utils.sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.lanvivan.R
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.model.Story
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme

/**
 * Shares an object: the user picks one of its destinations, and the object's text for it goes to
 * that app, to the clipboard (Copy), to mail (Email) or to the system's chooser (More, and any app
 * that is not installed). A shareable as image adds its image's link to the text.
 */
class ShareManager {

    /**
     * Converts the domain object with toShareableObject, then hands off to the ShareableObject
     * overload with the same arguments.
     */
    fun share(
        activity: Activity,
        shareable: Shareable,
        theme: Int? = null,
        systemUi: SystemUiTheme? = null,
        onShown: () -> Unit = { },
    ) = share(activity, shareable.toShareableObject(), theme, systemUi, onShown)

    /**
     * A null book shows nothing.
     */
    fun share(activity: Activity, book: IBook?) {
        book?.let { shareBook(activity, it) }
    }

    fun shareBook(activity: Activity, book: IBook) =
        share(activity, ShareableLink("https://reading.example/${book.pathSegment()}/${book.uuid}"))

    /**
     * theme and systemUi are the reader's bottom-sheet style; this chooser is a plain dialog and
     * does not follow them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun share(
        activity: Activity,
        shareable: ShareableObject,
        theme: Int? = null,
        systemUi: SystemUiTheme? = null,
        onShown: () -> Unit = { },
    ) {
        // Each entry pairs a destination with its own link; the dialog's index maps back into this
        // list, so labels and entries share one order.
        val destinations = shareable.shareDestinationsWithLinks
        AlertDialog.Builder(activity)
            .setTitle(R.string.share_title)
            .setItems(destinations.map { activity.getString(it.first.titleRes) }.toTypedArray()) { _, which ->
                val (destination, link) = destinations[which]
                send(activity, shareable, destination, link)
            }
            .show()
        // Runs as soon as the dialog is shown, not after a pick, so dismissing the dialog without
        // a choice still counts.
        onShown()
    }

    private fun send(activity: Activity, shareable: ShareableObject, destination: Destination, link: String) {
        // The image link is added on a new line only when the object shares as an image and has an
        // image for this destination; otherwise the text goes alone.
        val text = shareable.getText(activity, destination, link).let { text ->
            shareable.getImageUrl(destination)?.takeIf { shareable.shareAsImage }?.let { "$text\n$it" } ?: text
        }
        when (destination) {
            is Destination.Copy -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is the object's analyticsContext.
                clipboard.setPrimaryClip(ClipData.newPlainText(shareable.analyticsContext, text))
                activity.showToastRes(R.string.share_link_copied)
            }
            is Destination.Email -> startOrChoose(
                activity,
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text),
                text,
            )
            else -> destination.packageName?.let {
                // A null package reaches choose through the elvis. A package that isn't installed
                // throws inside startOrChoose and also ends in the chooser.
                startOrChoose(activity, sendIntent(text).setPackage(it), text)
            } ?: choose(activity, text)
        }
    }

    private fun sendIntent(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    private fun startOrChoose(activity: Activity, intent: Intent, text: String) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The fallback builds a plain ACTION_SEND, so a failed email intent becomes a plain
            // text send.
            choose(activity, text)
        }
    }

    private fun choose(activity: Activity, text: String) {
        // The chooser asks on every share and is titled with the share title.
        activity.startActivity(Intent.createChooser(sendIntent(text), activity.getString(R.string.share_title)))
    }

    /**
     * Quotes, stories and series get their own wrappers. Any other shareable becomes a link from
     * its class name; for example, a class named Author would give /authors/<uuid>.
     */
    private fun Shareable.toShareableObject(): ShareableObject = when (this) {
        is Quote -> ShareableQuote(this)
        is Story -> ShareableStory(this)
        is Series -> ShareableSeries(this)
        is IBook -> ShareableLink("https://reading.example/${pathSegment()}/$uuid")
        else -> ShareableLink("https://reading.example/${javaClass.simpleName.lowercase()}s/$uuid")
    }

    /**
     * The lower-cased simple class name plus "s", the same rule that toShareableObject's fallback
     * uses.
     */
    private fun IBook.pathSegment(): String = "${javaClass.simpleName.lowercase()}s"
}
