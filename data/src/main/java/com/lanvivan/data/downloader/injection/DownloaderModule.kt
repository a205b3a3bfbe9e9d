/*
 * Wires the downloader's storage and repositories for Dagger. The task DAO comes from
 * DownloaderDatabase, and a single DownloaderTaskStoreLocal wraps it. That same store is handed to
 * three repositories, one per media type. Each repository is bound to DownloaderRepository of its
 * model type under a @Named qualifier, so consumers must ask for it with the matching name.
 */
package com.lanvivan.data.downloader.injection

import com.lanvivan.data.downloader.DownloaderDatabase
import com.lanvivan.data.downloader.DownloaderTaskStoreLocal
import com.lanvivan.data.downloader.dao.TaskDao
import com.lanvivan.data.downloader.repository.AudiobookDownloaderRepository
import com.lanvivan.data.downloader.repository.BookDownloaderRepository
import com.lanvivan.data.downloader.repository.ComicbookDownloaderRepository
import com.lanvivan.data.local.store.AudiobookStoreLocal
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.ComicbookStoreLocal
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.DownloaderRepository
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class DownloaderModule {

    /**
     * Not scoped, but it returns the DownloadStatusNotifier value itself, so every injection gets
     * that one instance.
     */
    @Provides
    fun provideDownloadStatusNotifier(): DownloadStatusNotifier = DownloadStatusNotifier

    @Provides
    @Singleton
    fun provideTaskDao(database: DownloaderDatabase): TaskDao = database.taskDao()

    /**
     * A singleton, so all three repositories share one task store, and their tasks are kept apart
     * only by each repository's repositoryKey.
     */
    @Provides
    @Singleton
    fun provideDownloaderTaskStoreLocal(taskDao: TaskDao) = DownloaderTaskStoreLocal(taskDao)

    @Provides
    @Singleton
    @Named("audiobook")
    fun provideAudiobookDownloaderRepository(
        taskStoreLocal: DownloaderTaskStoreLocal,
        audiobookStoreLocal: AudiobookStoreLocal
    ): DownloaderRepository<Audiobook> = AudiobookDownloaderRepository(taskStoreLocal, audiobookStoreLocal)

    @Provides
    @Singleton
    @Named("book")
    fun provideBookDownloaderRepository(
        taskStoreLocal: DownloaderTaskStoreLocal,
        bookStoreLocal: BookStoreLocal
    ): DownloaderRepository<Book> = BookDownloaderRepository(taskStoreLocal, bookStoreLocal)

    @Provides
    @Singleton
    @Named("comicbook")
    fun provideComicbookDownloaderRepository(
        taskStoreLocal: DownloaderTaskStoreLocal,
        comicbookStoreLocal: ComicbookStoreLocal
    ): DownloaderRepository<Comicbook> = ComicbookDownloaderRepository(taskStoreLocal, comicbookStoreLocal)

}
