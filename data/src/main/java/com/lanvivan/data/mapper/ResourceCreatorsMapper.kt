/*
 * Converts bookshelf resource creators between a JSON string, a list of role-tagged creator models
 * and the domain ResourceCreators grouping. parseResourceCreators deserializes the string through
 * Mapper and then groups the models by role with toResourceCreators. serializeCreators goes the
 * other way, producing the JSON column that toBookshelfEntity writes. A null input at any stage
 * gives null, not an empty grouping.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.AuthorRoleModel
import com.lanvivan.data.remote.model.BookshelfModel.ResourceCreatorsModel
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Bookshelf.ResourceCreators
import com.google.gson.reflect.TypeToken

object ResourceCreatorsMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: ResourceCreatorsMapper get() = this


    private fun parseCreatorsJson(creators: String?): List<ResourceCreatorsModel>? {
        return creators?.let {
            // The anonymous TypeToken subclass keeps the generic List<ResourceCreatorsModel> type,
            // which Gson cannot get from a plain class literal.
            val type = object : TypeToken<List<ResourceCreatorsModel>>() {}.type
            Mapper.instance.fromJsonType(creators, type)
        }
    }

    private fun findCreatorsByRole(
        creators: List<ResourceCreatorsModel>,
        role: AuthorRoleModel
    ): List<Author>? {
        // Only the first entry with the given role is used, so a duplicate role entry is ignored.
        // A role with no entry gives null for that field, not an empty list.
        return creators.find { it.role == role }?.creators?.let { AuthorsMapper.modelsToDomain(it) }
    }

    /**
     * Returns null when the string is null or when parsing yields null.
     */
    fun parseResourceCreators(creators: String?): ResourceCreators? {
        val resourceCreatorsModel = parseCreatorsJson(creators)
        resourceCreatorsModel?.let {
            return toResourceCreators(resourceCreatorsModel)
        }
        return null
    }

    fun toResourceCreators(creators: List<ResourceCreatorsModel>?): ResourceCreators? {
        return creators?.let {
            ResourceCreators(
                authors = findCreatorsByRole(it, AuthorRoleModel.AUTHOR),
                illustrators = findCreatorsByRole(it, AuthorRoleModel.ILLUSTRATOR),
                translators = findCreatorsByRole(it, AuthorRoleModel.TRANSLATOR),
                narrators = findCreatorsByRole(it, AuthorRoleModel.NARRATOR)
            )
        }
    }

    fun serializeCreators(creators: List<ResourceCreatorsModel>?): String? =
        creators?.let { Mapper.instance.toJson(it) }
}
