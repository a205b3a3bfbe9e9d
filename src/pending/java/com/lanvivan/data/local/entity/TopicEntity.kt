package com.lanvivan.data.local.entity

import com.google.gson.a.c_2

/**
 * No defaults, so uuid and title must always be supplied.
 */
data class TopicEntity(
    @field:c_2(a = "uuid")
    val uuid: String,
    @field:c_2(a = "title")
    val title: String
)
