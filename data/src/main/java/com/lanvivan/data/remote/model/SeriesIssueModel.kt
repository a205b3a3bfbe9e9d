/*
 * Holds one issue's position, label, part link and optional next-part metadata.
 */
package com.lanvivan.data.remote.model

data class SeriesIssueModel(
  val uuid: String,
  val position: Int,
  val positionLabel: String,
  val partUuid: String,
  val title: String,
  val nextPart: NextIssueMetaModel?
)
