/*
 * Builds the reader's pages views and the adapter that matches each one. createPager makes a pager
 * view whose page transition comes from the animation setting, and createRecycler makes a vertical
 * recycler view. createAdapter chooses the adapter from the runtime type of an existing view, so
 * the view has to be created first. Only the pager adapter honours inverted pagination, through
 * the pagesMapper it is given.
 */
package com.lanvivan.reader.comics.ui.views.container

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.AscendingPagesMapper
import com.lanvivan.common.android.DescendingPagesMapper
import com.lanvivan.reader.comics.ComicsReaderSettings
import com.lanvivan.reader.comics.R
import com.lanvivan.reader.comics.ui.ReadingState
import com.lanvivan.reader.comics.ui.ViewModel
import com.lanvivan.reader.comics.ui.views.container.pager.PagesViewPager
import com.lanvivan.reader.comics.ui.views.container.pager.PagesViewPagerAdapter
import com.lanvivan.reader.comics.ui.views.container.pager.transformer.DepthPageTransformer
import com.lanvivan.reader.comics.ui.views.container.pager.transformer.ParallaxPageTransformer
import com.lanvivan.reader.comics.ui.views.container.recycler.PagesRecyclerAdapter
import com.lanvivan.reader.comics.ui.views.container.recycler.OverScrollLinearLayoutManager
import com.lanvivan.reader.comics.ui.views.container.recycler.PagesRecyclerView

internal object PagesViewFactory {

    private fun createPagesViewPagerAdapter(
        viewModel: ViewModel,
        invertedPagination: Boolean
    ): PagesViewPagerAdapter {
        return PagesViewPagerAdapter(viewModel).apply {
            // The descending mapper gets a lambda that reads the adapter's count on each call, so
            // the mapping follows the current page count rather than a snapshot.
            pagesMapper = if (invertedPagination) {
                DescendingPagesMapper { count }
            } else {
                AscendingPagesMapper
            }
        }
    }

    fun createAdapter(
        absPagesView: AbsPagesView,
        viewModel: ViewModel,
        invertedPagination: Boolean
    ): PagesAdapter {
        // The recycler adapter ignores invertedPagination. Any other AbsPagesView subclass throws
        // IllegalStateException through error.
        return when (absPagesView) {
            is PagesViewPager -> createPagesViewPagerAdapter(viewModel, invertedPagination)
            is PagesRecyclerView -> PagesRecyclerAdapter(viewModel)
            else -> error("Unknown view = ${absPagesView::class.java}")
        }
    }

    fun createPager(
        context: Context,
        readingState: ReadingState,
        animation: ComicsReaderSettings.Animation
    ): AbsPagesView = PagesViewPager(context).apply {
        this.readingState = readingState
        offscreenPageLimit = 1
        // SLIDE passes null, so no custom transformer is set. Because this when is an argument
        // expression over the enum, adding a new Animation value will not compile until a branch
        // for it exists here.
        setPageTransformer(
            true, when (animation) {
                ComicsReaderSettings.Animation.STACK -> DepthPageTransformer()
                ComicsReaderSettings.Animation.PARALLAX -> ParallaxPageTransformer()
                ComicsReaderSettings.Animation.PARALLAX_FADE -> ParallaxPageTransformer(true)
                ComicsReaderSettings.Animation.SLIDE -> null
            }
        )
        // The margin is the spacing_small dimension, converted to whole pixels.
        setPageMargin(context.resources.getDimensionPixelSize(R.dimen.spacing_small))
    }

    fun createRecycler(context: Context, readingState: ReadingState): AbsPagesView = PagesRecyclerView(context).apply {
        this.readingState = readingState
        // Pages are laid out vertically and in their normal order, not reversed.
        layoutManager = OverScrollLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        flingMultiplier = 0.4
    }
}
