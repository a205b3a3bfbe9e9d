/*
 * Dagger subcomponent whose single method injects dependencies into an EditNoteActivity.
 */
package com.lanvivan.app.presenters.quote

import com.lanvivan.app.EditNoteActivity
import dagger.Subcomponent

@Subcomponent
interface EditNoteComponent {

	fun inject(target: EditNoteActivity)
}
