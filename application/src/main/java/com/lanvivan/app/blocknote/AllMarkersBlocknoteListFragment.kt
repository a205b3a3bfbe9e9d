/*
 * Supplies the base list fragment with the UNDEFINED marker type and an instantiation time that
 * `newInstance` stores in the argument bundle, so the value is read back from arguments whenever
 * it is needed.
 */
package com.lanvivan.app.blocknote

import android.os.Bundle
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter

class AllMarkersBlocknoteListFragment : BaseBlocknoteListFragment("AllMarkersBlocknoteListFragment") {
    override val markerType = BlocknotePresenter.MarkerItem.Type.UNDEFINED

    /**
     * Throws if the fragment was created without arguments, since only `newInstance` writes this
     * key.
     */
    override val instantiationTime: Long
        get() = arguments!!.getLong("arg_instantiation_time")

    companion object {

        fun newInstance(instantiationTime: Long): AllMarkersBlocknoteListFragment {
            val fragment = AllMarkersBlocknoteListFragment()
            val args = Bundle().apply {
                putLong("arg_instantiation_time", instantiationTime)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
