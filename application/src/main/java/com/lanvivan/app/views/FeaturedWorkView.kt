/*
 * Shows a card with a featured work's annotation, optional topic, book title and cover. The inner
 * views are inflated and looked up once in the only constructor. Assigning featuredWork fills them
 * in, and a tap on the card passes that work's book to onClickListener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.domain.model.FeaturedWork
import com.lanvivan.domain.model.IBook
import com.google.android.material.card.MaterialCardView

/**
 * View with featured work inside
 */
class FeaturedWorkView : FrameLayout {
    /**
     * Assigning null keeps whatever was shown before, because bind only runs for non-null values.
     */
    var featuredWork: FeaturedWork? = null
        set(value) {
            field = value
            if (value != null) {
                bind(value)
            }
        }

    var onClickListener: ((book: IBook) -> Unit)? = null

    /**
     * Read only inside bind, so it must be set before featuredWork to take effect.
     */
    var coverSize: Cover.CoverSize = Cover.CoverSize.SMALL

    val root: MaterialCardView
    val annotation: TextView
    val topic: TextView
    val title: TextView
    val cover: Cover
    val container: ConstraintLayout

    constructor(context: Context) : super(context) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val view = View.inflate(context, R.layout.layout_featured_work, this)

        root = view.findViewById<View>(R.id.root) as MaterialCardView
        annotation = view.findViewById<View>(R.id.annotation) as TextView
        topic = view.findViewById<View>(R.id.topic) as TextView
        title = view.findViewById<View>(R.id.title) as TextView
        cover = view.findViewById<View>(R.id.cover) as Cover
        container = view.findViewById<View>(R.id.container) as ConstraintLayout

        // The tap does nothing when there is no work, no book or no listener.
        root.setOnClickListener {
            featuredWork?.let { featuredWork ->
                featuredWork.book?.let { book ->
                    onClickListener?.invoke(book)
                }
            }
        }
    }

    private fun bind(featuredWork: FeaturedWork) {
        annotation.text = featuredWork.annotation

        // Hidden when the topic or its title is null or empty.
        if (featuredWork.topic?.title.isNullOrEmpty()) {
            topic.visibility = View.GONE
        } else {
            topic.visibility = View.VISIBLE
            topic.text = featuredWork.topic?.title
        }

        // When there is no book, the title and cover keep the values from an earlier bind.
        featuredWork.book?.let {
            title.text = it.title
            cover.setBook(it, coverSize = coverSize)
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. When the
        // hex is absent, the earlier tint stays.
        featuredWork.book?.cover?.backgroundColorHex?.let {
            container.backgroundTintList = Color.parseColor(it).toColorStateList()
        }
    }
}
