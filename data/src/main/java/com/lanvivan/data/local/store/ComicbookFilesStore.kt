/*
 * Stores comic books on disk, in one directory per comicbook uuid under one of two roots: a temp
 * root in external cache or a persistent root under libraryDir. Each directory holds image files,
 * named by fileNameGenerator from the image uri, and an encrypted JSON metadata file. A persistent
 * comicbook counts as fully downloaded only when its metadata can be read back as non-null, and
 * the listing and cleanup methods rely on that check. copyMetadataWithRelativeUris points page
 * uris at where the images are stored, and getComicImage finds them again with the same name
 * mapping.
 */
package com.lanvivan.data.local.store

import android.content.Context
import android.net.Uri
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.cache.EncryptedComicsUriFilenameGenerator
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.remote.model.ComicImageModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.utils.CryptoUtils
import com.lanvivan.data.utils.encryptJsonAndSave
import com.lanvivan.domain.utils.FilenameGenerator
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.TimeUnit
import javax.annotation.Nonnegative
import rx.Single

class ComicbookFilesStore(
    private val context: Context,
) : FilesStore(context) {

    /**
     * Chooses the root that getDirectory returns; only TEMP metadata expires when read, while
     * PERSISTENT metadata is kept until removed.
     */
    enum class Storage {
        TEMP, PERSISTENT
    }

    private val tempComicsDirectory by lazy {
        File(context.externalCacheDir, COMICS_DIRECTORY)
    }

    private val persistentComicsDirectory by lazy {
        libraryDir.resolve(COMICS_DIRECTORY)
    }

    /**
     * The same uri-to-name mapping builds local uris and looks up images, so changing it would
     * stop existing files from being found.
     */
    val fileNameGenerator: FilenameGenerator by lazy {
        EncryptedComicsUriFilenameGenerator()
    }

    private fun getDirectory(storage: Storage): File {
        return when (storage) {
            Storage.TEMP -> tempComicsDirectory
            Storage.PERSISTENT -> persistentComicsDirectory
        }
    }

    /**
     * Builds the file uri for root/uuid/generated-name. The default in getComicbookDirectory
     * creates the comicbook directory as a side effect.
     */
    private fun getUriFromComicImage(
        comicbookUuid: String,
        comicImage: ComicImageModel,
        storage: Storage
    ): String {
        val comicbookDir = getComicbookDirectory(comicbookUuid, storage = storage)
        val comicImageFileName = fileNameGenerator.generate(comicImage.uri)
        val file = comicbookDir.resolve(comicImageFileName)
        return Uri.fromFile(file).toString()
    }

    /**
     * The file is created up front. If encryption or writing fails, the file is deleted even if it
     * existed before and the exception is rethrown, so no half-written metadata stays behind.
     */
    private fun saveComicbookMetaFileWithEncryption(
        comicbookMeta: ComicbookMetaModel,
        comicbookDir: File
    ): File {
        val targetFile = File(comicbookDir, METADATA_FILE_NAME)
        if (!targetFile.exists()) {
            targetFile.createNewFile()
        }
        try {
            comicbookMeta.encryptJsonAndSave(context, targetFile)
        } catch (ex: Exception) {
            targetFile.delete()
            throw ex
        }
        return targetFile
    }

    /**
     * Runs only when subscribed. It returns a copy whose page content and preview uris become file
     * uris in the given storage, and the passed model is left unchanged. For non-empty pages it
     * also creates the comicbook directory.
     */
    fun copyMetadataWithRelativeUris(
        comicbookUuid: String,
        comicbookMeta: ComicbookMetaModel,
        storage: Storage,
    ): Single<ComicbookMetaModel> = Single.fromCallable {
        comicbookMeta.copy(
            pages = comicbookMeta.pages.map { comicPage ->
                val contentUriString =
                    getUriFromComicImage(comicbookUuid, comicPage.content, storage)
                val previewUriString =
                    getUriFromComicImage(comicbookUuid, comicPage.preview, storage)
                comicPage.copy(
                    content = comicPage.content.copy(uri = contentUriString),
                    preview = comicPage.preview.copy(uri = previewUriString)
                )
            }
        )
    }

    /**
     * Returns null for a null uri or a missing file, and creates no directories. This looks in each
     * comicbook's subdirectory of PERSISTENT storage, where the downloaded images are.
     */
    fun getComicImage(imageUri: String?): File? {
        // The generated name is tried in every entry of the persistent root, and the first
        // existing match in listFiles order wins.
        return imageUri?.let {
            getDirectory(Storage.PERSISTENT).listFiles()
                ?.map { comicbookDir -> File(comicbookDir, fileNameGenerator.generate(it)) }
                ?.firstOrNull(File::exists)
        }
    }

    /**
     * Resolves root/uuid, and mkdirs also creates a missing root. Read and delete paths pass false
     * so that a lookup leaves no empty directories.
     */
    fun getComicbookDirectory(
        comicbookUuid: String,
        storage: Storage,
        createIfNotExists: Boolean = true
    ): File {
        return File(
            getDirectory(storage),
            comicbookUuid,
        ).also {
            if (createIfNotExists && !it.exists()) {
                it.mkdirs()
            }
        }
    }

    /**
     * Deferred. It emits null when the metadata file is missing, or when it is TEMP metadata older
     * than the lifetime.
     */
    fun getComicbookMeta(comicbookUuid: String, storage: Storage): Single<ComicbookMetaModel?> {
        return Single.fromCallable {
            val comicbookDirectory =
                getComicbookDirectory(comicbookUuid, storage = storage, createIfNotExists = false)
            File(comicbookDirectory, METADATA_FILE_NAME).takeIf { file ->
                file.exists() && when (storage) {
                    // Example: TEMP metadata modified 61 minutes ago is 3,660,000 ms old, which is
                    // not under 3,600,000. It is deleted and null is returned, but images in that
                    // directory remain.
                    Storage.TEMP -> file.isNotExpired(TEMP_METADATA_LIFETIME_SEC).also {
                        if (!it) {
                            file.delete()
                        }
                    }

                    Storage.PERSISTENT -> true
                }
            }?.let {
                // Decrypts, then parses with an explicit TypeToken type.
                CryptoUtils.decryptAndReadFileAsString(context, it).let { json ->
                    Mapper.instance.fromJsonType<ComicbookMetaModel>(
                        json,
                        object : TypeToken<ComicbookMetaModel>() {}.type
                    )
                }
            }
        }
    }

    /**
     * Treats each entry name as a uuid and synchronously decrypts its metadata. A missing root
     * gives an empty list.
     */
    fun getFullyDownloadedComicbookDirectories(): List<File> {
        return persistentComicsDirectory.takeIf {
            it.exists()
        }?.listFiles { file ->
            isComicbookFullyDownloaded(comicbookUuid = file.name)
        }?.toList().orEmpty()
    }

    /**
     * The complement of the list above, so entries whose metadata is missing or unreadable land
     * here.
     */
    fun getIncompleteComicbookDirectoryFiles(): List<File> {
        return persistentComicsDirectory.takeIf {
            it.exists()
        }?.listFiles { file ->
            isComicbookFullyDownloaded(comicbookUuid = file.name).not()
        }?.toList().orEmpty()
    }

    /**
     * Blocks the calling thread. A decrypt or parse failure returns false, since CryptoUtils and
     * Mapper answer null for it.
     */
    fun isComicbookFullyDownloaded(comicbookUuid: String): Boolean {
        val comicbookMeta =
            getComicbookMeta(comicbookUuid = comicbookUuid, storage = Storage.PERSISTENT)
                .toBlocking().value()
        return comicbookMeta != null
    }

    /**
     * Deletes every comicbook under that root, not just one.
     */
    fun removeAllComicbookFiles(storage: Storage) {
        val directory = getDirectory(storage)
        if (directory.exists()) {
            directory.deleteRecursively()
        }
    }

    /**
     * Does nothing when the directory does not exist, and does not create it.
     */
    fun removeComicbookFile(comicbookUuid: String, storage: Storage) {
        getComicbookDirectory(comicbookUuid, storage, createIfNotExists = false)
            .takeIf { it.exists() }
            ?.deleteRecursively()
    }

    /**
     * Only the metadata goes, and images stay. For PERSISTENT this makes
     * isComicbookFullyDownloaded false for the uuid.
     */
    fun removeComicbookMeta(comicbookUuid: String, storage: Storage) {
        val comicbookDirectory =
            getComicbookDirectory(comicbookUuid, storage = storage, createIfNotExists = false)
        val metaFile = File(comicbookDirectory, METADATA_FILE_NAME)
        if (metaFile.exists()) {
            metaFile.delete()
        }
    }

    /**
     * Deletes persistent comicbook directories that are both older than the lifetime and not fully
     * downloaded. Fully downloaded ones are never touched.
     */
    fun removeIncompleteComicbookFiles(@Nonnegative filesLifetimeMillis: Long) {
        val comicbookDirs = persistentComicsDirectory.listFiles()
            ?.takeIf { it.isNotEmpty() } ?: return
        // The priority check skips building the message when logging is below the minimum.
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority()) {
            Logger.log(
                priority,
                TAG,
                "removeIncompleteComicbookFiles(): number of comicbooks = ${comicbookDirs.size}",
                null
            )
        }
        comicbookDirs.forEach {
            val lastModified = it.lastModified()
            // A lastModified of 0 means the time is unknown, so the entry is skipped. Example:
            // with a lifetime of 86,400,000 ms and an entry modified 90,000,000 ms ago, the entry
            // is expired and its metadata is checked.
            if (lastModified != 0L && System.currentTimeMillis() > lastModified + filesLifetimeMillis) {
                if (!isComicbookFullyDownloaded(comicbookUuid = it.name)) {
                    it.deleteRecursively()
                }
            }
        }
    }

    /**
     * Creates the comicbook directory if needed, then writes encrypted metadata.
     */
    fun saveComicbookMetaFile(
        comicbookUuid: String,
        comicbookMeta: ComicbookMetaModel,
        storage: Storage
    ): File {
        val comicbookDir = getComicbookDirectory(comicbookUuid, storage)
        return saveComicbookMetaFileWithEncryption(comicbookMeta, comicbookDir)
    }

    companion object {
        private const val TAG = "ComicbookFilesStore"

        const val METADATA_FILE_NAME = "metadata"
        private const val COMICS_DIRECTORY = "comics"

        /**
         * 3,600 seconds, which is one hour.
         */
        private val TEMP_METADATA_LIFETIME_SEC = TimeUnit.HOURS.toSeconds(1L)

        /**
         * Compares age in milliseconds with maxAgeSec × 1000. A lastModified of 0 yields a huge
         * age, so the file counts as expired.
         */
        private fun File.isNotExpired(maxAgeSec: Long): Boolean {
            return (System.currentTimeMillis() - lastModified()) < (maxAgeSec * 1000)
        }
    }
}
