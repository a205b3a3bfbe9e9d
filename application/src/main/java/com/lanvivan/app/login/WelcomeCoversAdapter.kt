/*
 * Feeds a seemingly endless RecyclerView of cover images. It reports Integer.MAX_VALUE items and
 * maps each position back onto covers by modulo, loading each cover's large image with Glide into
 * cells of fixed size.
 */
package com.lanvivan.app.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.Image
import com.bumptech.glide.Glide

class WelcomeCoversAdapter(
    private val covers: List<Image>,
    private val coverHeight: Int,
    private val coverWidth: Int
) : RecyclerView.Adapter<WelcomeCoversAdapter.CoverViewHolder>() {
    class CoverViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val imageView: ImageView = root.findViewById(R.id.imageView)
    }

    /**
     * The huge count lets the list scroll practically without end; positions wrap over the real
     * covers.
     */
    override fun getItemCount() = Integer.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_item_welcome_cover, parent, false)
        val viewHolder = CoverViewHolder(root)

        // Every cell shares one size, so it is set once per holder rather than on each bind.
        viewHolder.imageView.also { imageView ->
            imageView.updateLayoutParams {
                height = coverHeight
                width = coverWidth
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        // Covers are staggered vertically in pairs of rows
        holder.root.translationY =
            -(if (position % 4 > 1) 40.dpToPx() else 64.dpToPx()).toFloat()
        // covers must be non-empty for the modulo; with 3 covers, position 7 shows covers[1].
        val imageUrl = covers[position % covers.size].large
        // Binding the request to holder.root and loading into the recycled ImageView makes Glide
        // replace that view's earlier load.
        Glide.with(holder.root)
            .load(imageUrl)
            .into(holder.imageView)
    }
}
