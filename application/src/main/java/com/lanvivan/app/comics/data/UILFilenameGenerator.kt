/*
 * Adapts the domain FilenameGenerator to the image loader's FileNameGenerator by passing each uri
 * to generate.
 */
package com.lanvivan.app.comics.data

import com.lanvivan.domain.utils.FilenameGenerator
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator

fun FilenameGenerator.toUIL(): FileNameGenerator {
    return FileNameGenerator { imageUri ->
        generate(imageUri)
    }
}
