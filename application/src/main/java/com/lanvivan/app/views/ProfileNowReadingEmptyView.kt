/*
 * Shows a centered, vertical placeholder layout, padded on all sides by base_padding, whose
 * add-book button runs an action the caller sets.
 */
package com.lanvivan.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanvivan.app.R

/**
 * Only the two-argument constructor exists, and attrs defaults to null only for Kotlin callers.
 */
@SuppressLint("ViewConstructor")
class ProfileNowReadingEmptyView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Read on each tap, so it can be set or swapped after construction; while it is null, a tap
     * does nothing.
     */
    var onAddBookClickedAction: (() -> Unit)? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = context.resources.getDimensionPixelOffset(R.dimen.base_padding)
        setPadding(padding, padding, padding, padding)
        View.inflate(context, R.layout.view_profile_book_carousel_empty_placeholder, this)
        findViewById<View>(R.id.addBook).setOnClickListener {
            onAddBookClickedAction?.invoke()
        }
    }

    /**
     * Wraps this view in BaseViewHolder so a list adapter can hold it.
     */
    class ViewHolder(profileNowReadingEmptyView: ProfileNowReadingEmptyView) :
        BaseViewHolder<ProfileNowReadingEmptyView>(profileNowReadingEmptyView)
}
