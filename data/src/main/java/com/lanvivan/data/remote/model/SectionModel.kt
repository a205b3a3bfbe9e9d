/*
 * Keeps objects as an unparsed Gson JsonElement alongside the objectsType string naming its kind.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class SectionModel(
  val uuid: String,
  val title: String?,
  val allUrl: String?,
  val slug: String?,
  val tag: String?,
  val objectsType: String,
  val objects: JsonElement
)
