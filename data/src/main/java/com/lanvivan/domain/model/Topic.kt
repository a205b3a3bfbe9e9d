/*
 * Serializable topic record whose optional subTopics list nests further Topic values, so topics
 * form a tree.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class Topic(
        val uuid: String,
        val title: String,
        val background: Image?,
        val icon: String?,
        val subTopics: List<Topic>?,
        val isSubtopic: Boolean
) : Serializable
