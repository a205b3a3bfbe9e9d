/*
 * Parses a feed story result's resources with the shared Gson mapper into a list of book models;
 * the subclassed token supplies the generic list type, and orThrow unwraps the parsed value.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.results.FeedStoryResourcesResult
import com.lanvivan.data.utils.orThrow
import com.lanvivan.data.mapper.Mapper
import java.lang.reflect.Type

internal object FeedStoryBookModelsMapper : (FeedStoryResourcesResult) -> List<BookModel> {
    override fun invoke(result: FeedStoryResourcesResult): List<BookModel> {
        val gsonMapper = Mapper.gsonMapper
        val resources = result.resources
        val type: Type = BookModelListTypeToken().type
        @Suppress("UNCHECKED_CAST")
        return gsonMapper.fromJson<List<BookModel>>(resources, type).orThrow()
    }
}
