/*
 * Declares a synchronous check and an RxJava 2 Single check of full download.
 */
package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.domain.model.IBook
import io.reactivex.Single

interface IsFullyDownloadedUsecase {

    fun isFullyDownloaded(book: IBook): Boolean

    fun checkFullyDownloaded(book: IBook): Single<Boolean>
}
