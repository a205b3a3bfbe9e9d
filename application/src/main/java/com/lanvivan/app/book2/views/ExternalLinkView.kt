/*
 * Displays one external link as a vertical card. The constructor inflates the layout into this
 * view and looks up the image and three text views once. bindLink then fills those views from an
 * ExternalLink, so the same view can be rebound to another link.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.domain.model.ExternalLink
import com.bumptech.glide.Glide

class ExternalLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val externalLinkImage: ImageView
    val externalLinkTitle: TextView
    val externalLinkDescription: TextView
    val externalLinkSource: TextView

    init {
        orientation = VERTICAL
        val root = View.inflate(context, R.layout.view_external_book_link, this)
        externalLinkImage = root.findViewById<View>(R.id.external_book_image) as ImageView
        externalLinkTitle = root.findViewById<View>(R.id.external_book_link_title) as TextView
        externalLinkDescription = root.findViewById<View>(R.id.external_book_link_description) as TextView
        externalLinkSource = root.findViewById<View>(R.id.external_book_link_source) as TextView
    }

    /**
     * Glide is scoped to this view, so the image request follows the view's lifecycle. A null or
     * empty description collapses its row with GONE, so the row takes no space. The source line
     * shows only the URL's authority (host plus any user info or port). It is empty when the URL
     * has none.
     */
    fun bindLink(externalLink: ExternalLink) = externalLink.run {
        Glide.with(this@ExternalLinkView).load(imageUrl).fitCenter().into(externalLinkImage)
        externalLinkTitle.text = this.title
        externalLinkDescription.text = this.description
        externalLinkDescription.visibility = if (description.isNullOrEmpty()) GONE else VISIBLE
        externalLinkSource.text = Uri.parse(this.url).authority
    }
}
