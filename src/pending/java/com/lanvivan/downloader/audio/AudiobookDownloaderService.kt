/*
 * Audiobook variant of the generic downloader service: it fills the base class's provider hooks
 * with audiobook-specific collaborators. Six of them arrive by field injection, so
 * injectDependencies must run before any of those provide methods is read, because the lateinit
 * fields stay unset until then and reading one throws. The content adapter is the exception and is
 * built directly instead of injected.
 */
package com.lanvivan.downloader.audio

import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.downloader.base.DownloaderService
import com.lanvivan.downloader.base.content.adapter.ContentAdapter
import com.lanvivan.downloader.base.files.space.OutOfSpaceFileChooser
import com.lanvivan.downloader.base.notification.NotificationContentProvider
import com.lanvivan.downloader.base.status.notifier.StatusNotifierObserver
import com.lanvivan.downloader.base.storage.DataStorage
import com.lanvivan.downloader.base.task.TaskDownloader
import com.lanvivan.downloader.base.utils.StorageAvailabilityHelper
import com.lanvivan.downloader.content.AudiobookContentAdapter
import javax.inject.Inject

class AudiobookDownloaderService :
    DownloaderService<Audiobook>("audiobook") {

    @Inject
    lateinit var outOfSpaceFileChooser: OutOfSpaceFileChooser

    @Inject
    lateinit var taskDownloader: TaskDownloader<Audiobook>

    @Inject
    lateinit var dataStorage: DataStorage<Audiobook>

    @Inject
    lateinit var notificationContentProvider: NotificationContentProvider<Audiobook>

    @Inject
    lateinit var storageAvailabilityHelper: StorageAvailabilityHelper

    @Inject
    lateinit var statusNotifierObserver: StatusNotifierObserver<Audiobook>

    override fun provideOutOfSpaceFileChooser(): OutOfSpaceFileChooser {
        return outOfSpaceFileChooser
    }

    override fun provideTaskDownloader(): TaskDownloader<Audiobook> {
        return taskDownloader
    }

    override fun provideDataStorage(): DataStorage<Audiobook> {
        return dataStorage
    }

    override fun provideNotificationContentProvider(): NotificationContentProvider<Audiobook> {
        return notificationContentProvider
    }

    override fun provideStorageAvailabilityHelper(): StorageAvailabilityHelper {
        return storageAvailabilityHelper
    }

    override fun provideStatusNotifierObserver(): StatusNotifierObserver<Audiobook> {
        return statusNotifierObserver
    }

    /**
     * Not injected: each call creates a new AudiobookContentAdapter rather than reusing one.
     */
    override fun provideContentAdapter(): ContentAdapter<Audiobook> {
        return AudiobookContentAdapter()
    }

    override fun injectDependencies(applicationComponent: ApplicationComponent) {
        applicationComponent
            .plus(AudiobookDownloaderModule())
            .inject(this)
    }
}
