/*
 * Ties the generic downloader service, registered under the name "comicbook", to comic books by
 * supplying its collaborators. inject asks the application component for the comicbook
 * subcomponent, built with a new module, and that subcomponent fills the @Inject fields. The
 * lateinit fields throw if they are read before inject has run.
 */
package com.lanvivan.downloader.comics

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.downloader.base.BaseDownloaderService
import com.lanvivan.downloader.base.core.ITaskDownloader
import com.lanvivan.downloader.base.notification.INotificationContentProvider
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import com.lanvivan.downloader.base.state.observers.IDownloadingStateObserver
import com.lanvivan.downloader.base.storage.IDataStorage
import com.lanvivan.downloader.base.task.uuid.TaskUuidGenerator
import com.lanvivan.downloader.base.utils.IStorageAvailabilityHelper
import com.lanvivan.downloader.common.BookDownloaderTaskUuidGenerator
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

class ComicbookDownloaderService :
    BaseDownloaderService<Comicbook>("comicbook") {

    @Inject
    override lateinit var outOfSpaceFileChooser: IOutOfSpaceFileChooser
    @Inject
    override lateinit var taskDownloader: ITaskDownloader<Comicbook>
    @Inject
    override lateinit var dataStorage: IDataStorage<Comicbook>
    @Inject
    override lateinit var storageAvailabilityHelper: IStorageAvailabilityHelper
    @Inject
    lateinit var statusNotifierObserver: IDownloadingStateObserver<Comicbook>

    /**
     * Exposes the injected status notifier observer as the base class's state observer.
     */
    override val downloadingStateObserver get() = statusNotifierObserver
    @Inject
    override lateinit var notificationContentProvider: INotificationContentProvider<Comicbook>

    /**
     * The getter creates a new BookDownloaderTaskUuidGenerator on every access, the same generator
     * type used for book tasks.
     */
    override val uuidGenerator: TaskUuidGenerator<Comicbook>
        get() = BookDownloaderTaskUuidGenerator()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent
            .comicbookDownloaderService(ComicbookDownloaderServiceModule())
            .inject(this)
    }
}
