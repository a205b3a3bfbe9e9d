/*
 * Dagger subcomponent that fills a ComicbookDownloaderService's injected fields from
 * ComicbookDownloaderServiceModule.
 */
package com.lanvivan.downloader.comics

import dagger.Subcomponent

@Subcomponent(modules = [ComicbookDownloaderServiceModule::class])
interface ComicbookDownloaderServiceComponent {

    fun inject(comicbookDownloaderService: ComicbookDownloaderService)
}
