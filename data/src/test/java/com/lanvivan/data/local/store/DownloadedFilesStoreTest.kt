/*
 * Checks under Robolectric that BookFilesStore and BookContentFilesStore, both built on the
 * application context, agree on which book is present, and that their remove-all calls leave
 * nothing behind.
 */
package com.lanvivan.data.local.store

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Downloaded books: a book counts as downloaded only once its archive holds bytes, and clearing removes all. */
@RunWith(RobolectricTestRunner::class)
class DownloadedFilesStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bookArchiveAndContentsAreFoundAndCleared() {
        val files = BookFilesStore(context)
        val contents = BookContentFilesStore(context)
        assertFalse(files.isBookDownloaded("book-1"))

        // An archive file that exists but is empty does not yet count as downloaded;
        // isBookDownloaded turns true only after bytes are written.
        files.getBookFile("book-1").createNewFile()
        assertFalse(files.isBookDownloaded("book-1"))
        files.getBookFile("book-1").writeBytes(byteArrayOf(1, 2, 3))
        // The call with true is what makes the content store list 'book-1' below.
        contents.getBookContentDirectory("book-1", true)

        assertTrue(files.isBookDownloaded("book-1"))
        assertEquals(listOf("book-1"), files.getAllBookFiles().map { it.nameWithoutExtension })
        assertEquals(listOf("book-1"), contents.getBookUuidsForSavedContents())

        files.removeAllFiles()
        contents.removeAllBookContents()
        assertFalse(files.isBookDownloaded("book-1"))
        assertTrue(contents.getBookUuidsForSavedContents().isEmpty())
    }
}
