package com.lanvivan.app.views

import android.graphics.Paint
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.ExternalLink
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * imageOptions and the Lazy view fields must be initialised before a non-null link is set, or
 * binding throws.
 */
class BookExternalLinkView protected constructor() : FrameLayout(null) {

    private var externalLink: ExternalLink? = null

    fun getExternalLink(): ExternalLink? = externalLink

    /**
     * Passing null only clears the stored link; views keep what the previous link put there.
     */
    fun setExternalLink(externalLink: ExternalLink?) {
        this.externalLink = externalLink
        if (externalLink != null) bindExternalLink(externalLink)
    }

    private lateinit var imageOptions: DisplayImageOptions

    private var onExternalLinkClickListener: ((ExternalLink) -> Unit)? = null

    fun getOnExternalLinkClickListener(): ((ExternalLink) -> Unit)? = onExternalLinkClickListener

    fun setOnExternalLinkClickListener(onExternalLinkClickListener: ((ExternalLink) -> Unit)?) {
        this.onExternalLinkClickListener = onExternalLinkClickListener
    }

    private fun bindExternalLink(externalLink: ExternalLink) {
        imageLoader().displayImage(externalLink.imageUrl, getImageView(), imageOptions)
        getTextViewTitle().text = externalLink.title
        // The description is only shown when there is text for it
        getTextViewDescription().setVisible(!externalLink.description.isNullOrEmpty())
        getTextViewDescription().text = externalLink.description
        // Only the authority (host and any port) is shown, not the full url; it is null when the
        // url has none.
        getTextViewLink().text = Uri.parse(externalLink.url).authority
        // OR adds underlining while keeping the flags already set, so binding again changes
        // nothing.
        getTextViewLink().paintFlags = getTextViewLink().paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private lateinit var cardRootView: Lazy<CardView>

    fun getBookExternalLinkViewCardRoot(): CardView = cardRootView.value

    private lateinit var imageView: Lazy<ImageView>

    fun getImageView(): ImageView = imageView.value

    private lateinit var textViewTitle: Lazy<TextView>

    fun getTextViewTitle(): TextView = textViewTitle.value

    private lateinit var textViewDescription: Lazy<TextView>

    fun getTextViewDescription(): TextView = textViewDescription.value

    private lateinit var textViewLink: Lazy<TextView>

    fun getTextViewLink(): TextView = textViewLink.value

}
