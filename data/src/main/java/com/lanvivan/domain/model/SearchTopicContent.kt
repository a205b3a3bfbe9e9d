package com.lanvivan.domain.model

/** The popular topics that the search screen offers before a query is typed. */
data class SearchTopicContent(val content: List<TopicContent> = emptyList())
