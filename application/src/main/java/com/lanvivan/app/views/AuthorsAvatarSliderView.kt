package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanvivan.app.adapters.AuthorsAvatarsAdapter
import com.lanvivan.app.adapters.FeedAdapter
import com.lanvivan.domain.model.Author

/**
 * The author feed's row of author avatars, scrolled sideways; a tap hands the author on.
 */
class AuthorsAvatarSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val adapter = AuthorsAvatarsAdapter()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(HorizontalSliderView(context).withDefaultItemSpacing().withAdapter(adapter))
    }

    fun setOnAuthorClickListener(listener: ((Any) -> Unit)?) {
        adapter.setOnAuthorClickedAction(listener)
    }

    /** The mode is read when the avatars' rows are made, so it goes in before the authors. */
    fun bind(authors: List<Any>, feedMode: FeedAdapter.AuthorsFeedMode) {
        adapter.setFeedMode(feedMode)
        adapter.updateItems(authors.filterIsInstance<Author>())
    }

    class ViewHolder(view: AuthorsAvatarSliderView) : BaseViewHolder<AuthorsAvatarSliderView>(view)
}
