/*
 * Declares a Dagger subcomponent that injects dependencies into BlocknoteActivity.
 */
package com.lanvivan.app.presenters.blocknote

import com.lanvivan.app.blocknote.BlocknoteActivity
import dagger.Subcomponent

@Subcomponent
interface BlocknoteComponent {

    fun injectBlocknoteActivity(blocknoteActivity: BlocknoteActivity)
}
