/*
 * Frees disk space by deleting downloaded data directories until a requested byte count is
 * reclaimed. resolve takes candidates one at a time from nextCandidateFile, which skips any whose
 * name the monitor state reports as in progress. It passes each one to resolveInDataFile with the
 * bytes still needed. That method deletes the whole directory when it fits in the remainder,
 * otherwise deletes entries picked by the file chooser until enough is freed, and returns the
 * bytes it freed. resolve subtracts each return value and succeeds once the remainder reaches zero
 * or below.
 */
package com.lanvivan.downloader.base.resolver.space

import com.lanvivan.downloader.base.state.IMonitorState
import com.lanvivan.downloader.base.utils.directorySize
import com.lanvivan.downloader.base.utils.logger.debug
import com.lanvivan.downloader.base.utils.logger.info
import com.lanvivan.downloader.base.utils.toKilobytes
import java.io.File

class BaseOutOfSpaceResolver<T>(
    baseName: String,
    private val monitorState: IMonitorState<*>,
    private val fileChooser: IOutOfSpaceFileChooser,
) : IOutOfSpaceResolver {

    private val logTag = "$baseName-BaseOutOfSpaceResolver"

    // first candidate whose task is not being downloaded right now
    private fun nextCandidateFile(): File? {
        val candidatesDir = fileChooser.listCandidates().toMutableList()
        while (candidatesDir.isNotEmpty()) {
            val candidate = candidatesDir.first()
            candidatesDir.remove(candidate)
            // The directory name is passed as the task uuid, so data of a task that is downloading
            // right now is kept.
            if (!monitorState.isTaskInProgress(candidate.name)) return candidate
        }
        return null
    }

    private fun resolveInDataFile(dataDir: File, leftResolve: Long): Long {
        var resolveSizeInDataFile = 0L

        val dataSize = dataDir.directorySize()
        // Example: needing 100, an 80-byte directory is deleted whole and 80 is returned, while a
        // 300-byte directory is trimmed entry by entry. A path that is not a directory is deleted
        // whole whatever its size.
        if (dataSize <= leftResolve || !dataDir.isDirectory) {
            // just delete the data file!
            resolveSizeInDataFile = dataSize
            dataDir.deleteRecursively()
        } else {
            // we need to free not all data dir space, but some of its files!
            var nextForResolveFile: File?
            var forResolve = dataDir.listFiles().toMutableList()
            nextForResolveFile = fileChooser.chooseFile(forResolve)
            // Uses < so deletion goes on until the freed size reaches the need. Example: with 100
            // needed and files of 60 and 50, both are deleted and 110 is freed.
            while (nextForResolveFile != null && resolveSizeInDataFile < leftResolve) {
                val dataSizeInFile = nextForResolveFile.directorySize()
                resolveSizeInDataFile += dataSizeInFile
                nextForResolveFile.deleteRecursively()
                // Dropping the deleted entry stops the chooser from returning it again.
                forResolve.remove(nextForResolveFile)
                nextForResolveFile = fileChooser.chooseFile(forResolve)
            }
        }

        debug(tag = logTag) { "resolveInDataFile(): was resolved [${(resolveSizeInDataFile).toKilobytes()} kb] in ${dataDir.path}" }

        return resolveSizeInDataFile
    }

    /**
     * Lets only one resolve run at a time on this instance, so two concurrent calls do not pick
     * and delete the same candidates together.
     */
    @Synchronized
    override fun resolve(requiredSpaceByte: Long): Boolean {
        require(requiredSpaceByte > 0) { "requiredSpaceByte [${(requiredSpaceByte).toKilobytes()} byte] must be positive" }

        info(tag = logTag) { "resolve(): START, require resolve [${(requiredSpaceByte).toKilobytes()}] kb" }

        var leftResolve = requiredSpaceByte
        var nextForResolveFile = nextCandidateFile()
        while (nextForResolveFile != null && leftResolve > 0) {
            val dataSizeInFile = resolveInDataFile(nextForResolveFile, leftResolve)
            // This can go negative when the last deletion frees more than was needed; the <= 0
            // check below treats that as success.
            leftResolve -= dataSizeInFile
            nextForResolveFile = nextCandidateFile()
        }

        info(tag = logTag) { "resolve(): FINISH, was resolved [${(requiredSpaceByte - leftResolve).toKilobytes()} kb]" }

        return leftResolve <= 0
    }
}
