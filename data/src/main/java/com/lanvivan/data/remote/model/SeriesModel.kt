package com.lanvivan.data.remote.model

data class SeriesModel(
  val uuid: String,
  val title: String,
  val followersCount: Int,
  val partsCount: Int,
  val cover: ImageModel,
  val kinds: List<String>,
  val authors: List<AuthorModel>?,
  val topics: List<TopicModel>?,
  val lastPartAt: Long,
  val description: String?,
  val following: Boolean,
  val notificationsEnabled: Boolean,
  val userProgress: UserProgressModel?,
  val hasNewParts: Boolean
)
