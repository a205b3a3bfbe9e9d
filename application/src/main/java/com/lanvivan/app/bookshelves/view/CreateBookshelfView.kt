/*
 * A full-width, wrap-height view that inflates the create-bookshelf layout into itself and passes
 * taps on its container to an optional Listener. Taps reach the listener only after
 * bindRootClickListener has been called, and do nothing while listener is null.
 */
package com.lanvivan.app.bookshelves.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.app.R
import com.lanvivan.app.views.BaseViewHolder

class CreateBookshelfView(context: Context) : FrameLayout(context) {

    /**
     * Looked up on first use without locking, so touch it only from the UI thread; the non-null
     * cast throws if the inflated layout lacks this id.
     */
    private val rootLayout: ConstraintLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.create_button_container) as ConstraintLayout
    }

    var listener: Listener? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_create_bookshelf, this)
    }

    fun bindRootClickListener() {
        rootLayout.setOnClickListener(this::onRootClick)
    }

    private fun onRootClick(view: View) {
        listener?.onCreateClick()
    }

    interface Listener {
        fun onCreateClick()
    }

    class ViewHolder(view: CreateBookshelfView) : BaseViewHolder<CreateBookshelfView>(view)
}
