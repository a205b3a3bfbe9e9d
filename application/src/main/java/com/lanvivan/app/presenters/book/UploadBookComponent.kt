/*
 * A Dagger subcomponent that injects UploadBookActivity.
 */
package com.lanvivan.app.presenters.book

import com.lanvivan.app.UploadBookActivity
import dagger.Subcomponent

@Subcomponent
interface UploadBookComponent {

    fun injectUploadBookActivity(uploadBookActivity: UploadBookActivity)
}
