/*
 * Exposes the suspending Document.Metadata getters as RxJava Singles, running each through
 * runBlocking, so the thread that subscribes waits until the value arrives.
 */
package com.lanvivan.reader.book.model.document

import com.lanvivan.common.rx.SafeOnErrorRxExtensions
import io.reactivex.Single
import kotlinx.coroutines.runBlocking

object MetadataRxCompat {
    fun getDocumentUuid(metadata: Document.Metadata): Single<String> =
        SafeOnErrorRxExtensions.singleFromCallable {
            runBlocking { metadata.documentUuid() }
        }.map { it as String }

    fun getLanguage(metadata: Document.Metadata): Single<String> =
        SafeOnErrorRxExtensions.singleFromCallable {
            runBlocking { metadata.language() }
        }.map { it as String }
}
