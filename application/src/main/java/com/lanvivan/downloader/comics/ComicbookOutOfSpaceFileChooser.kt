/*
 * Supplies, as out-of-space candidates, the incomplete comicbook files from the files usecase,
 * sorted by last-modified time so the oldest come first.
 */
package com.lanvivan.downloader.comics

import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.downloader.base.resolver.space.IOutOfSpaceFileChooser
import java.io.File

class ComicbookOutOfSpaceFileChooser(
    private val filesUsecase: ComicbookFilesUsecase
) : IOutOfSpaceFileChooser {

    override fun listCandidates(): List<File> {
        return filesUsecase.getIncompleteFiles()
            .sortedBy(File::lastModified)
    }
}
