package com.lanvivan.downloader.base.resolver.space

import java.io.File

/**
 * Lists deletion candidates; a null from chooseFile stops the per-file cleanup.
 */
interface IOutOfSpaceFileChooser {
    // list of directory with downloaded data that can be deleted
    fun listCandidates(): List<File>

    // can be overriden for choose smarter
    fun chooseFile(files: List<File>): File? = files.firstOrNull()
}
