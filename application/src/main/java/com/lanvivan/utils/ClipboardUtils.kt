/*
 * Copies text to the system clipboard and confirms with a toast. copyResourceToClipboard picks a
 * type-specific copier from the resource's runtime type. Each copier chooses a text field and a
 * toast string. All of them pass through the private copyToClipboard, which replaces the primary
 * clip with an unlabeled plain-text ClipData and then shows the toast.
 */
package com.lanvivan.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.StringRes
import com.lanvivan.R
import com.lanvivan.common.android.showToastRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote

object ClipboardUtils {
    /**
     * Every public method ends here, so the previous clip is always overwritten before the toast
     * appears.
     */
    private fun copyToClipboard(context: Context, text: CharSequence, @StringRes toastTextRes: Int) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText(null, text))
        context.showToastRes(toastTextRes)
    }

    fun copyResourceToClipboard(context: Context, resource: IResource) {
        when (resource) {
            is Comment -> copyCommentToClipboard(context, resource)
            is Impression -> copyImpressionToClipboard(context, resource)
            is Quote -> copyQuoteToClipboard(context, resource)
            is Post -> copyPostToClipboard(context, resource)
            else -> {
                // For a resource of any other type nothing is copied and no toast is shown; the
                // only trace is this warning, logged when WARNING is at or above
                // Logger.minPriority.
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "ClipboardUtils", "copyResourceToClipboard(): unknown resource: $resource", null)
                }
            }
        }
    }

    fun copyCommentToClipboard(context: Context, comment: Comment) {
        copyToClipboard(context, comment.content, R.string.cl_comment_copied)
    }

    fun copyImpressionToClipboard(context: Context, impression: Impression) {
        // A null content copies an empty string and still shows the toast.
        copyToClipboard(context, impression.content ?: "", R.string.cl_impression_copied)
    }

    fun copyQuoteToClipboard(context: Context, quote: Quote) {
        copyToClipboard(context, quote.content, R.string.cl_quote_copied)
    }

    fun copyPostToClipboard(context: Context, post: Post) {
        // As with impressions, a null annotation copies an empty string with the usual toast.
        copyToClipboard(context, post.annotation ?: "", R.string.note_copied)
    }

    fun copyTextToClipboard(context: Context, text: CharSequence) {
        copyToClipboard(context, text, R.string.text_copied)
    }

    /**
     * Same as copyTextToClipboard apart from the toast; the text is not checked to be a link.
     */
    fun copyLinkToClipboard(context: Context, text: CharSequence) {
        copyToClipboard(context, text, R.string.cl_clipboard_link_text)
    }
}
