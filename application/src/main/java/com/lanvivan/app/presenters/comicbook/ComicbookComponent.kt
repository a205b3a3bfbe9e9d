/*
 * Dagger subcomponent whose only job is injecting dependencies into ComicbookActivity.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.app.book2.ComicbookActivity

import dagger.Subcomponent

@Subcomponent
interface ComicbookComponent {
    fun inject(activity: ComicbookActivity)
}
