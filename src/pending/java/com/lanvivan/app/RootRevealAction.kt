/*
 * Once invoked as the runWhenLaidOut callback, it shows the hidden root and reveals it circularly
 * from its top center.
 */
package com.lanvivan.app

import android.view.ViewGroup
import com.lanvivan.common.android.circularReveal
import com.lanvivan.common.android.show

internal class RootRevealAction(private val root: ViewGroup, private val activity: EndOfBookActivity) : () -> Unit {
    override fun invoke() {
        root.show()
        root.circularReveal(true, activity.root.width / 2, 0)
    }

}
