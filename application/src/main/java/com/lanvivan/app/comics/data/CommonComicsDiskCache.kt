/*
 * Disk cache for the image loader, with age-limited entries, that encrypts streams before writing
 * and resolves reads only for web images. Reads check the comic's locally stored image before the
 * cache's own files. Both save and lookup strip the key part of the image string with
 * substringBeforeBar, so an entry written for a keyed string is found again by that same string.
 */
package com.lanvivan.app.comics.data

import android.content.Context
import android.net.Uri
import com.lanvivan.data.utils.encrypt
import com.lanvivan.domain.usecase.comicbook.GetLocalComicbookImageUseCase
import com.lanvivan.reader.comics.utils.substringBeforeBar
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator
import com.nostra13.universalimageloader.utils.IoUtils
import java.io.File
import java.io.InputStream

class CommonComicsDiskCache(
        private val context: Context,
        private val getLocalComicbookImageUseCase: GetLocalComicbookImageUseCase,
        cacheDir: File,
        fileNameGenerator: FileNameGenerator,
        maxAge: Long
) : LimitedAgeDiskCache(cacheDir, null, fileNameGenerator, maxAge) {

    override fun save(imageUri: String?, imageStream: InputStream?, listener: IoUtils.CopyListener?): Boolean {
        return super.save(imageUri?.substringBeforeBar(), imageStream?.encrypt(context), listener)
    }

    override fun get(imageUri: String): File? {
        return imageUri.resolveFile()
    }

    /**
     * Only http and https strings are looked up; any other scheme, or a string with no scheme,
     * yields null.
     */
    private fun String.resolveFile(): File? {
        return when {
            isHttpUri() -> {
                val imageUri = substringBeforeBar()
                getLocalComicbookImageUseCase.getLocalImage(imageUri)
                        ?: super@CommonComicsDiskCache.get(imageUri)
            }
            else -> null
        }
    }

    private fun String.isHttpUri(): Boolean {
        return setOf("http", "https").contains(Uri.parse(this).scheme)
    }
}
