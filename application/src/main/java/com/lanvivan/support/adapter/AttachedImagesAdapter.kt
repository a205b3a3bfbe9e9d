/*
 * A ListAdapter that diffs each submitted list of files by file equality, for both identity and
 * contents. Every item becomes a 64 dp square, centre-cropped ImageView that loads the file by URI
 * and reports taps to onClick.
 */
package com.lanvivan.support.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.dpToPx
import java.io.File

/** The images attached to a request, as thumbnails; a tap hands the image to onClick. */
class AttachedImagesAdapter(private val onClick: (File) -> Unit) :
    ListAdapter<File, AttachedImagesAdapter.ViewHolder>(object : DiffUtil.ItemCallback<File>() {
        /**
         * File equality compares paths, so a changed file at an unchanged path counts as the same
         * item and is not rebound.
         */
        override fun areItemsTheSame(oldItem: File, newItem: File) = oldItem == newItem
        override fun areContentsTheSame(oldItem: File, newItem: File) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every thumbnail gets the same square size, 64 dp converted to pixels.
        val size = 64.dpToPx()
        return ViewHolder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = getItem(position)
        holder.imageView.setImageURI(android.net.Uri.fromFile(image))
        // The listener is set again on every bind, so a recycled view reports the file it now
        // shows.
        holder.imageView.setOnClickListener { onClick(image) }
    }

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
