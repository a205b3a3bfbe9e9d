/*
 * Shows an ExternalLink in a card layout. Setting a non-null link loads its image through the
 * shared image loader, fills the title and description, and shows only the url's authority,
 * underlined. Child views are looked up by id the first time they are used, so the layout must
 * already be inside this view before a link is set or a getter is called. The click listener is
 * only stored and returned; nothing here invokes it.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.ExternalLink
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * The Lazy view fields look up this view's children on first use, when a non-null link is set.
 */
class BookExternalLinkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var externalLink: ExternalLink? = null

    fun getExternalLink(): ExternalLink? = externalLink

    fun setExternalLink(externalLink: ExternalLink?) {
        this.externalLink = externalLink
        // A null link is stored but nothing is rebound, so the views keep what they last showed.
        if (externalLink != null) bindExternalLink(externalLink)
    }

    /**
     * Built once per view; caching in memory and on disk lets a rebind of the same image url be
     * served from cache.
     */
    private val imageOptions: DisplayImageOptions = DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()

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
        // The text is set even when hidden; a null description leaves the view with empty text.
        getTextViewDescription().text = externalLink.description
        // A url with no authority gives null here, which the TextView shows as empty text.
        getTextViewLink().text = Uri.parse(externalLink.url).authority
        // The OR keeps the existing paint flags, and since it sets a single bit, rebinding does
        // not change anything further.
        getTextViewLink().paintFlags = getTextViewLink().paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * NONE mode adds no locking. The cast throws if the id is absent or names another view type,
     * and a lazy value whose lookup threw tries again on the next access.
     */
    private val cardRootView: Lazy<CardView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.card_root_view) as CardView }

    fun getBookExternalLinkViewCardRoot(): CardView = cardRootView.value

    private val imageView: Lazy<ImageView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.image) as ImageView }

    fun getImageView(): ImageView = imageView.value

    private val textViewTitle: Lazy<TextView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_title) as TextView }

    fun getTextViewTitle(): TextView = textViewTitle.value

    private val textViewDescription: Lazy<TextView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_description) as TextView }

    fun getTextViewDescription(): TextView = textViewDescription.value

    private val textViewLink: Lazy<TextView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_link) as TextView }

    fun getTextViewLink(): TextView = textViewLink.value

}
