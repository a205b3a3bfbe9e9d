/*
 * Notebook list page for bookmark markers: markerType is fixed to BOOKMARK, and the instantiation
 * time comes from the arguments that newInstance sets.
 */
package com.lanvivan.app.blocknote

import android.os.Bundle

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem.Type

class BookmarkMarkersBlocknoteListFragment : BaseBlocknoteListFragment("BookmarkMarkersBlocknoteListFragment") {

    /**
     * Throws if arguments is null, so build through newInstance; a Bundle without the key gives 0.
     */
    override val instantiationTime: Long get() = arguments?.getLong("arg_instantiation_time")!!
    override val markerType: Type = Type.BOOKMARK

    companion object {
        fun newInstance(instantiationTime: Long) = BookmarkMarkersBlocknoteListFragment()
            .apply {
                arguments = Bundle().apply {
                    putLong("arg_instantiation_time", instantiationTime)
                }
            }
    }

}
