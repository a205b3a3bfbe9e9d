/*
 * Holds an author as a Room table row with profile details and follow state.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import androidx.room.Ignore
import com.lanvivan.domain.model.Image

@Entity
data class AuthorEntity(
	val uuid: String,
	val name: String,
	val imageId: Long = 0,
	val worksCount: Int = 0,
	val about: String? = null,
	val bornAt: String? = null,
	val diedAt: String? = null,
	@get:JvmName("getFollowing")
	val isFollowing: Boolean? = false
) {
	/**
	 * Not a stored column and not part of equals, so it is null after loading until assigned.
	 */
	@Ignore
	var image: Image? = null
}
