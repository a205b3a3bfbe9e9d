/*
 * Fills one story row: Glide loads the thumbnail into the cover image, and the unread marker view
 * gets a drawable only while the story is not read by the user.
 */
package com.lanvivan.app.adapters.bmjstories

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.domain.model.BmjStories
import com.bumptech.glide.Glide

class StoriesItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val coverImage: ImageView = itemView.findViewById(R.id.iv_cover)
    private val background: View = itemView.findViewById(R.id.v_not_read)

    fun bind(item: BmjStories) {
        Glide.with(itemView.context).load(item.thumbnailImageUrl).into(coverImage)
        // Both branches assign the background because rows are reused, so a read story must clear
        // a marker left by an earlier unread one.
        if (!item.readByUser) {
            background.background = ContextCompat.getDrawable(itemView.context, R.drawable.ic_story_unread)
        } else {
            background.background = null
        }
    }
}
