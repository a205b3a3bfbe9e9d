/*
 * Extension functions that convert comic book metadata between layers: network results become
 * remote models, and remote models become domain objects. Each converter for a containing type
 * calls the one for its parts, so a whole book is converted page by page and image by image, with
 * map keeping page order. The encryption key is not read from the network result; the caller
 * passes it into toComicbookMetaModel.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.ComicImageModel
import com.lanvivan.data.remote.model.ComicPageModel
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.data.remote.model.EncryptionKeyModel
import com.lanvivan.data.remote.results.ComicImageResult
import com.lanvivan.data.remote.results.ComicPageResult
import com.lanvivan.data.remote.results.ComicbookMetaResult
import com.lanvivan.domain.model.EncryptionKey
import com.lanvivan.domain.model.reader.comics.ComicImage
import com.lanvivan.domain.model.reader.comics.ComicPage
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata

fun ComicPageModel.toComicPage(): ComicPage =
    ComicPage(
        position = this.position,
        placeholder = this.placeholder,
        backgroundColor = this.backgroundColor,
        content = this.content.toComicImage(),
        preview = this.preview.toComicImage()
    )

fun ComicImageModel.toComicImage(): ComicImage =
    ComicImage(
        sizeBytes = this.size,
        width = this.width,
        height = this.height,
        contentType = this.contentType,
        uri = this.uri,
        path = this.path
    )

fun EncryptionKeyModel.toEncryptionKey(): EncryptionKey =
    EncryptionKey(
        algorithm = this.algorithm,
        secret = this.secret,
        initializationVector = this.iv
    )

/**
 * A missing encryption key stays null, while a null invertedPagination becomes false, so the
 * domain always has a definite pagination direction.
 */
fun ComicbookMetaModel.toComicbookMetadata(): ComicbookMetadata =
    ComicbookMetadata(
        uuid = this.uuid,
        sizeBytes = this.sizeBytes,
        sha256 = this.sha256,
        backgroundColor = this.backgroundColor,
        createdAt = this.createdAt,
        pagesShown = this.pagesShown,
        pagesTotal = this.pagesTotal,
        pages = this.pages.map { it.toComicPage() },
        encryptionKey = this.encryptionKey?.toEncryptionKey(),
        invertedPagination = this.invertedPagination ?: false
    )


/**
 * Both uris.image and uris.path must be present; either one being null throws NullPointerException
 * and aborts the conversion of the whole book that contains it.
 */
fun ComicImageResult.toComicImageModel(): ComicImageModel =
    ComicImageModel(
        size = this.size,
        width = this.width,
        height = this.height,
        contentType = this.contentType,
        uri = this.uris.image!!,
        path = this.uris.path!!
    )

fun ComicPageResult.toComicPageModel(): ComicPageModel =
    ComicPageModel(
        position = this.position,
        placeholder = this.placeholder,
        backgroundColor = this.backgroundColor,
        content = this.content.toComicImageModel(),
        preview = this.preview.toComicImageModel()
    )

/**
 * invertedPagination is copied as is, still nullable, and only gets a default later in
 * toComicbookMetadata; the result's size field becomes sizeBytes.
 */
fun ComicbookMetaResult.toComicbookMetaModel(encryptionKey: EncryptionKeyModel?): ComicbookMetaModel =
    ComicbookMetaModel(
        uuid = this.uuid,
        encryptionKey = encryptionKey,
        sizeBytes = this.size,
        sha256 = this.sha256,
        backgroundColor = this.backgroundColor,
        createdAt = this.createdAt,
        pagesShown = this.pagesShown,
        pagesTotal = this.pagesTotal,
        pages = this.pages.map { it.toComicPageModel() },
        invertedPagination = this.invertedPagination
    )
