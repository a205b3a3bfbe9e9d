/*
 * Uses the book's uuid, returned unchanged, as its download task id.
 */
package com.lanvivan.downloader.common

import com.lanvivan.domain.model.IBook
import com.lanvivan.downloader.base.task.uuid.TaskUuidGenerator

class BookDownloaderTaskUuidGenerator : TaskUuidGenerator<IBook> {
    override fun generate(value: IBook): String {
        return value.uuid
    }
}
