/*
 * Reads and writes book text files through CryptoUtils, encrypting on write and decrypting on read
 * with the given Context.
 */
package com.lanvivan.app.reader

import android.content.Context
import com.lanvivan.data.utils.CryptoUtils
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooksImpl
import java.io.File

internal class EncryptedTextFileManager(private val context: Context) :
    DocumentContentDiskStorageForBooksImpl.TextFileManager {

    override fun read(file: File): String? {
        // A missing file gives null instead of reaching decryption.
        return if (file.exists())
            CryptoUtils.decryptAndReadFileAsString(context, file) else
            null
    }

    override fun write(file: File, text: String) {
        CryptoUtils.encryptAndWriteStringToFile(context, file, text)
    }
}
