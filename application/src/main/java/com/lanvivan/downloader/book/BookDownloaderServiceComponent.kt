/*
 * Dagger subcomponent that fills BookDownloaderService fields from BookDownloaderServiceModule.
 */
package com.lanvivan.downloader.book

import dagger.Subcomponent

@Subcomponent(modules = [BookDownloaderServiceModule::class])
interface BookDownloaderServiceComponent {
    fun inject(bookDownloaderService: BookDownloaderService)
}
