package com.lanvivan.reader.book.model.document.content.cache

import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.model.epub.HtmlTocPoint
import com.lanvivan.reader.book.model.epub.Spine
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The books whose content is kept ready on disk: the others' stored content goes, theirs is read. */
@RunWith(RobolectricTestRunner::class)
class DocumentsContentCacherTest {

    @Test
    fun onlyTheKeptBooksKeepTheirContentAndEachOfTheirFilesIsRead() {
        val calls = mutableListOf<String>()
        // Every call on the storage proxy is logged as its name and its argument list. A single
        // collection argument therefore prints nested, as [[a, b]]. The proxy returns null.
        val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DocumentContentDiskStorageForBooks::class.java)) { _, method, args ->
            calls += "${method.name} ${args.toList()}"
            null
        } as DocumentContentDiskStorageForBooks
        val read = mutableListOf<String>()
        // Each fake book answers only getBookId, loadSpine and observeFiles, and throws on
        // anything else. The spine holds one toc point per file name. observeFiles emits one pair
        // per requested name and logs id/name as each pair passes.
        fun book(id: String, vararg files: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EpubSource::class.java)) { _, method, args ->
            when (method.name) {
                "getBookId" -> id
                "loadSpine" -> Single.just(Spine(files.map { HtmlTocPoint(it, it, "text", 1, null, 1) }))
                "observeFiles" -> Observable.fromIterable((args[0] as Set<*>).map { "$it" to "" }).doOnNext { read += "$id/${it.first}" }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as EpubSource
        val provider = object : CacheableEpubSourcesProvider {
            override fun getEpubSources() = Single.just(listOf(book("a", "1.html", "2.html"), book("b", "1.html")))
        }

        // blockingAwait runs the Completable to its end on the test thread and rethrows any error
        // it ends with.
        DocumentsContentCacher(provider, DocumentContentCacher(storage)).cacheDocumentsContent().blockingAwait()

        assertEquals(listOf("deleteBlocksForBooks [[a, b]]", "deleteFootnotesForBooks [[a, b]]"), calls)
        // The expected order follows the provider's list of books and then each book's spine.
        assertEquals(listOf("a/1.html", "a/2.html", "b/1.html"), read)
    }
}
