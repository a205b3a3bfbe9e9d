/*
 * Describes an audiobook as one Room table row, with most values held as plain strings or nullable
 * numbers. Nearly every column has a default, so a row can be built from partial data. Through its
 * two interfaces it exposes uuid and an author name to code that handles impression and author
 * resources generically.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.data.local.entity.AuthorResourceEntity
import com.lanvivan.data.local.entity.ImpressionResourceEntity

/**
 * Only listenersCount and fromBookshelfUuid are var, so they can be changed on a held instance;
 * both are constructor properties, so changing them also changes equals and hashCode.
 */
@Entity
data class AudiobookEntity(
	override val uuid: String = "",
	val title: String = "",
	val ownerCatalogTitle: String? = "",
	val publishers: String? = "",
	val authors: String? = null,
	val annotation: String? = null,
	val labels: String = "",
	val topics: String = "",
	val serializedImage: String = "",
	val language: String? = null,
	val narrators: String? = null,
	val translators: String? = null,
	val shareLink: String? = null,
	val duration: Int? = 0,
	var listenersCount: Int? = 0,
	val isAvailable: Boolean? = false,
	val accessRestrictions: String? = "",
	val audioCardUuid: String? = null,
	var fromBookshelfUuid: String? = null,
	val impressionsCount: Int? = 0,
	val bookshelvesCount: Int? = 0,
	val variantsCount: Int? = 0,
	val series: String? = ""
) : ImpressionResourceEntity, AuthorResourceEntity {

	/**
	 * Returns the authors column unchanged, and null when it is null.
	 */
	override val authorName: String?
		get() = authors

	// Leaves out the annotation text itself, accessRestrictions and series
	override fun toString(): String =
		"AudiobookEntity(uuid='$uuid', title='$title', ownerCatalogTitle='$ownerCatalogTitle', publishers='$publishers'" +
			", authors='$authorName', annotation.exists=${annotation != null}, labels='$labels', topics='$topics'" +
			", serializedImage='$serializedImage', language=$language, narrators=$narrators, translators=$translators" +
			", shareLink=$shareLink, duration=$duration, listenersCount=$listenersCount, impressionsCount=$impressionsCount" +
			", bookshelvesCount=$bookshelvesCount, variantsCount=$variantsCount, isAvailable=$isAvailable" +
			", audioCardUuid=$audioCardUuid, fromBookshelfUuid=$fromBookshelfUuid)"
}
