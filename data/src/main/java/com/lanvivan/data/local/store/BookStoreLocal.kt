/*
 * Wraps book queries from the book DAO in Rx types and streams chosen entries out of an encrypted
 * book archive. The query methods only pass arguments through, except that the batch uuid lookup
 * splits its input into chunks and the date-range query converts dates to seconds. Archive reading
 * decrypts the file into a zip stream and scans it once. It emits each requested entry as it is
 * found and fails if any requested path is missing. The single-file helper blocks on that stream
 * and takes its first item.
 */
package com.lanvivan.data.local.store

import android.content.Context
import com.lanvivan.common.android.isHtmlUrl
import com.lanvivan.common.android.isImageUrl
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.exception.NoSuchAnotherFileException
import com.lanvivan.data.local.exception.NoSuchHtmlFileException
import com.lanvivan.data.local.exception.NoSuchImageFileException
import com.lanvivan.data.utils.CryptoUtils
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.AuthInfoManager
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.Date
import kotlin.math.ceil
import kotlin.math.min

/**
 * High level class to get decompressed bytes from files in books or get book info.
 */
class BookStoreLocal(
        private val context: Context,
        private val bookDao: BookDao,
        authorDao: AuthorDao,
        imageDao: ImageDao,
) : StorageWithAuthorLocal<BookEntity, Book>(bookDao, authorDao, imageDao, TAG) {

    companion object {
        private const val TAG = "BookStoreLocal"
        /**
         * Archive entry whose bytes are decrypted a second time with the account secret after
         * decompression. All other entries are emitted as they come out of the zip.
         */
        const val PATH_META = "meta_encrypted.json"
    }

    private fun decryptMeta(encrypted: ByteArray): ByteArray {
        // A null result from the decrypt step becomes an IllegalStateException. The returned
        // string is turned back into bytes with Kotlin's default UTF-8 encoding.
        val decrypted: String = CryptoUtils.decryptMeta(encrypted, AuthInfoManager.instance.getSecret())
                ?: throw IllegalStateException("Unable to decrypt meta")
        return decrypted.toByteArray()
    }

    fun getByIdWithCard(bookUuid: String): Maybe<BookDao.BookWithCard> {
        return bookDao.getByUuid(bookUuid)
    }

    fun getByIdsWithCard(bookUuids: List<String>, cardStates: Array<String>): Single<List<BookDao.BookWithCard>> {
        return Single.fromCallable {
            val result = ArrayList<BookDao.BookWithCard>(bookUuids.size)
            // Queries in chunks of 900 uuids.
            val requests = ceil(bookUuids.size.toDouble() / 900).toInt()
            for (i in 0 until requests) {
                val fromIndex = i * 900
                val toIndex = min(fromIndex + 900, bookUuids.size)
                result.addAll(bookDao.getByUuidsAndCardStates(bookUuids.subList(fromIndex, toIndex), cardStates))
            }
            result
        }
    }

    fun getEpisodesWithCardsCountByParentUuid(parentUuid: String, cardStates: List<String>): Single<Int> {
        return bookDao.getByParentUuidAndCardStates(parentUuid, cardStates)
    }

    fun getEpisodesByParentUuid(parentUuid: String): Single<List<BookDao.BookWithOptionalCard>> {
        return bookDao.getByParentUuid(parentUuid)
    }

    fun getAllWithCards(cardStates: List<String>): Single<List<BookDao.BookWithCard>> {
        return bookDao.getByCardStates(cardStates)
    }

    fun getAllFinishedBetween(startDate: Date, endDate: Date, sourceTypes: List<String>): Single<List<BookDao.BookWithCard>> {
        // Millisecond timestamps are divided by 1000 with integer division, so 1_500_999 ms
        // becomes 1500 s and the sub-second part is dropped.
        return bookDao.getByDateRange(startDate.time / 1000, endDate.time / 1000, sourceTypes)
    }

    fun observeBooksWithCards(cardStates: List<String>): Observable<List<BookDao.BookWithCard>> {
        return bookDao.observeByCardStatesOrdered(cardStates)
    }

    fun observeSerialsWithCards(cardStates: List<String>): Observable<List<BookDao.BookWithCard>> {
        return bookDao.observeInCardStates(cardStates)
    }

    fun observeSerialsCountOf(cardStates: List<String>): Observable<Int> {
        return bookDao.observeWithoutCardStates(cardStates)
    }

    fun observeBooksCountOf(cardStates: List<String>): Observable<Int> {
        return bookDao.observeByCardStates(cardStates)
    }

    /**
     * Reads all required files from the zip archive once.
     *
     * @param bookFile file with the Book archive.
     * @param fileNames paths of the requested files.
     *
     * @return Observable emitting pairs of requested path and its bytes.
     *
     * @exception IllegalStateException if the book cannot be decrypted.
     */
    fun getFilesInBook(bookFile: File, fileNames: Set<String>): Observable<Pair<String, ByteArray>> {
        // Within this create block, RxJava routes any thrown exception to the subscriber's
        // onError. That covers decrypt failure, meta decryption failure and the missing-file
        // exceptions below.
        return Observable.create { emitter ->
            val logger = Logger.instance
            val remainingPaths = fileNames.toMutableSet()
            // An empty request completes at once, without opening or decrypting the book.
            if (fileNames.isEmpty()) {
                emitter.onComplete()
                return@create
            }
            val zipInputStream = CryptoUtils.decrypt(context, bookFile)
                    ?: throw IllegalStateException("Unable to decrypt book")
            try {
                var zipEntry = zipInputStream.nextEntry
                // The loop ends as soon as every requested path has been found, so the rest of the
                // archive is never read.
                while (zipEntry != null && remainingPaths.isNotEmpty()) {
                    if (zipEntry.isDirectory) {
                        zipEntry = zipInputStream.nextEntry
                        continue
                    }
                    val fileName = zipEntry.name
                    if (remainingPaths.contains(fileName)) {
                        var decompressed = zipInputStream.readBytes()
                        if (zipEntry.name == PATH_META) {
                            decompressed = decryptMeta(decompressed)
                        }
                        // Removing the path means a later entry with the same name is skipped, so
                        // each requested path is emitted at most once. Items come out in archive
                        // order, not request order.
                        remainingPaths.remove(fileName)
                        // The priority check avoids building the log string when debug output is
                        // filtered out.
                        if (Logger.Priority.DEBUG >= logger.minPriority) {
                            logger.log(Logger.Priority.DEBUG, TAG,
                                    "getFilesInBook(): decompressed $fileName, ${remainingPaths.size} left.", null)
                        }
                        emitter.onNext(fileName to decompressed)
                    }
                    zipEntry = zipInputStream.nextEntry
                }
            } finally {
                // A failure while closing is only logged. It does not replace an exception already
                // thrown from the loop.
                try {
                    zipInputStream.close()
                } catch (e: Exception) {
                    if (Logger.Priority.WARNING >= logger.minPriority) {
                        logger.log(Logger.Priority.WARNING, TAG, "Closing BookStream: $e", null)
                    }
                }
            }

            if (Logger.Priority.DEBUG >= logger.minPriority) {
                logger.log(Logger.Priority.DEBUG, TAG,
                        "getFilesInBook(): decompressed ${fileNames.size - remainingPaths.size} files.", null)
            }
            if (remainingPaths.isNotEmpty()) {
                // Only one missing path is reported: the first left in the request set's iteration
                // order. Its kind decides the exception type, for example an image path yields
                // NoSuchImageFileException.
                val rawPath = remainingPaths.iterator().next()
                val error = "Cannot find file $rawPath"
                throw when {
                    isImageUrl(rawPath) -> NoSuchImageFileException(error)
                    isHtmlUrl(rawPath) -> NoSuchHtmlFileException(error)
                    else -> NoSuchAnotherFileException(error)
                }
            }
            emitter.onComplete()
        }
    }

    /**
     * A null name gives an empty request set. That stream completes without items, so
     * blockingFirst throws NoSuchElementException. A missing file surfaces as the stream's error,
     * thrown from blockingFirst.
     */
    fun getFileInBook(bookFile: File, fileName: String?): ByteArray {
        // Count of requested paths is 1, so only one result should happen.
        return getFilesInBook(bookFile, listOfNotNull(fileName).toSet()).blockingFirst().second
    }

    fun getBookByCardUuid(cardUuid: String): BookEntity? {
        return bookDao.getByCardUuid(cardUuid)
    }
}
