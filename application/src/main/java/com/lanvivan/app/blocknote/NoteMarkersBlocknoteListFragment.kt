/*
 * Notebook list page for note markers: markerType is fixed to NOTE, and the instantiation time
 * comes from the arguments that newInstance sets.
 */
package com.lanvivan.app.blocknote

import android.os.Bundle

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem.Type

class NoteMarkersBlocknoteListFragment : BaseBlocknoteListFragment("NoteMarkersBlocknoteListFragment") {

    /**
     * Throws if arguments is null, so build through newInstance; a Bundle without the key gives 0.
     */
    override val instantiationTime: Long get() = arguments?.getLong("arg_instantiation_time")!!
    override val markerType: Type = Type.NOTE

    companion object {
        fun newInstance(instantiationTime: Long) = NoteMarkersBlocknoteListFragment()
            .apply {
                arguments = Bundle().apply {
                    putLong("arg_instantiation_time", instantiationTime)
                }
            }
    }

}
