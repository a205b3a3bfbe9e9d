/*
 * Recursive tree node: a topic can nest further TopicModel subtopics, and a flag marks whether it
 * is one.
 */
package com.lanvivan.data.remote.model

data class TopicModel(
		val uuid: String,
		val background: ImageModel?,
		val title: String,
		val icon: String?,
		val subtopics: List<TopicModel>?,
		val isSubtopic: Boolean
)
