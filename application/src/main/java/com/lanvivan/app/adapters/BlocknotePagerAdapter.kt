/*
 * Supplies one list fragment per marker type to a ViewPager, in markerTypes order, and routes each
 * fragment's callbacks to this adapter's listener properties. instantiateItem attaches the
 * callbacks, replays the last applied state and records the fragment by position, while
 * destroyItem clears the callbacks and the slot. applyState stores a state and pushes it to every
 * live fragment, so pages created later start from it too.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanvivan.app.blocknote.AllMarkersBlocknoteListFragment
import com.lanvivan.app.blocknote.BaseBlocknoteListFragment
import com.lanvivan.app.blocknote.BookmarkMarkersBlocknoteListFragment
import com.lanvivan.app.blocknote.NoteMarkersBlocknoteListFragment
import com.lanvivan.app.blocknote.QuoteMarkersBlocknoteListFragment
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter

class BlocknotePagerAdapter internal constructor(
    fragmentManager: FragmentManager,
    private val nowTimeForTimeFormatting: Long,
    private val markerTypes: List<BlocknotePresenter.MarkerItem.Type>
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Live fragments by page position; a slot is null until instantiateItem fills it and again
     * after destroyItem.
     */
    private val fragments = arrayOfNulls<BaseBlocknoteListFragment>(markerTypes.size)
    /**
     * Last state given to applyState, null until the first call.
     */
    private var state: BaseBlocknoteListFragment.State? = null

    var onLoadCallback: (() -> Unit)? = null
    var onQuoteOpenListener: ((BlocknotePresenter.MarkerItem) -> Unit)? = null
    var onQuoteEditListener: ((BlocknotePresenter.MarkerItem) -> Unit)? = null
    var onQuoteShareListener: ((BlocknotePresenter.MarkerItem) -> Unit)? = null
    var onQuoteDeleteListener: ((BlocknotePresenter.MarkerItem) -> Unit)? = null
    var onStateChangedListener: ((Int, BaseBlocknoteListFragment.State) -> Unit)? = null
    var onLoadingChangedListener: ((Int, Boolean) -> Unit)? = null

    fun getMarkerType(position: Int): BlocknotePresenter.MarkerItem.Type {
        return markerTypes[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        (any as? BaseBlocknoteListFragment ?: error("Destroying object must be BaseBlocknoteListFragment")).also {
            // Afterwards the fragment holds no lambdas that reach this adapter's listeners.
            it.retryListener = null
            it.itemClickListener = null
            it.itemLongClickListener = null
            it.itemSelectListener = null
            it.itemActionListener = null
            it.stateListener = null
            it.scrollTopListener = null
        }
        fragments[position] = null

        super.destroyItem(container, position, any)
    }

    override fun getCount(): Int {
        return markerTypes.size
    }

    override fun getItem(position: Int): Fragment {
        val markerType = markerTypes[position]
        // Used as an expression, this when must cover each Type constant, so a new constant fails
        // to compile here until it gets a fragment.
        val fragment =
            when (markerType) {
                BlocknotePresenter.MarkerItem.Type.UNDEFINED -> AllMarkersBlocknoteListFragment.newInstance(nowTimeForTimeFormatting)
                BlocknotePresenter.MarkerItem.Type.NOTE -> NoteMarkersBlocknoteListFragment.newInstance(nowTimeForTimeFormatting)
                BlocknotePresenter.MarkerItem.Type.QUOTE -> QuoteMarkersBlocknoteListFragment.newInstance(nowTimeForTimeFormatting)
                BlocknotePresenter.MarkerItem.Type.BOOKMARK -> BookmarkMarkersBlocknoteListFragment.newInstance(nowTimeForTimeFormatting)
            }
        return fragment
    }

    override fun getItemPosition(any: Any): Int {
        val fragment = (any as? BaseBlocknoteListFragment) ?: error("Object must be BaseBlocknoteListFragment")
        // indexOf gives -1 for a fragment not in the array, which the pager reads as
        // POSITION_UNCHANGED.
        return fragments.indexOf(fragment)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass can return a fragment the FragmentManager already holds without calling
        // getItem, so callbacks and state are attached here on each instantiation.
        val fragment = super.instantiateItem(container, position) as? BaseBlocknoteListFragment
                ?: error("Instantiating object must be BaseBlocknoteListFragment")
        fragment.retryListener = {
            onLoadCallback?.invoke()
        }
        fragment.itemClickListener = {
            onQuoteOpenListener?.invoke(it)
        }
        fragment.itemLongClickListener = {
            onQuoteEditListener?.invoke(it)
        }
        fragment.itemSelectListener = {
            onQuoteShareListener?.invoke(it)
        }
        fragment.itemActionListener = {
            onQuoteDeleteListener?.invoke(it)
        }
        // The captured position tags the fragment's state with its page index.
        fragment.stateListener = {
            onStateChangedListener?.invoke(position, it)
        }
        fragment.scrollTopListener = {
            onLoadingChangedListener?.invoke(position, it)
        }
        // A page created after applyState starts from that state; before the first applyState
        // nothing is submitted.
        state?.let(fragment::submitState)

        fragments[position] = fragment

        return fragment
    }

    fun isPageReady(position: Int): Boolean {
        // A position with no live fragment counts as ready.
        return fragments[position]?.isScrolledToTop ?: true
    }

    fun applyState(state: BaseBlocknoteListFragment.State) {
        this.state = state

        // Only live fragments receive it now; others get it later from instantiateItem.
        fragments.forEach { it?.submitState(state) }
    }

    fun indexOfMarkerType(markerType: BlocknotePresenter.MarkerItem.Type): Int {
        // Returns -1 when the type is not in markerTypes.
        return markerTypes.indexOf(markerType)
    }

}
