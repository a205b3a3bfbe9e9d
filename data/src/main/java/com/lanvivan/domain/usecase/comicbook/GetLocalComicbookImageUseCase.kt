/*
 * Passes an image uri to ComicbookRepository and returns its local File synchronously. The base
 * class gets null schedulers, since no stream is built.
 */
package com.lanvivan.domain.usecase.comicbook

import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import java.io.File
import javax.inject.Inject

class GetLocalComicbookImageUseCase @Inject constructor(
    private val repository: ComicbookRepository
) : BaseUsecase(null, null) {

    fun getLocalImage(imageUri: String?): File? {
        return repository.getLocalComicbookImage(imageUri)
    }
}
