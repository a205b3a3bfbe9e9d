/*
 * Declares showcase browsing. A ShowcaseNavigation from getShowcases can be passed to
 * getShowcaseTopics for more navigations, or to getShowcaseContent with a page. Sections and
 * subtopics are fetched by language and slugs.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.Topic
import rx.Single

interface ShowcaseRepository {

    fun getShowcases(): Single<List<ShowcaseNavigation>>

    fun getShowcaseTopics(showcase: ShowcaseNavigation): Single<List<ShowcaseNavigation>>

    fun getShowcaseContent(showcase: ShowcaseNavigation, page: Int): Single<Showcase>

    fun getSection(language: String, showcaseSlug: String, contentType: String, sectionSlug: String): Single<Section>

    fun getSubtopic(language: String, topicSlug: String, subtopicSlug: String): Single<Topic>

    fun getCommonResourcesByTopicUuid(uuid: String): Single<CommonTopic>

    /**
     * This call uses the same bookUuid parameter whatever the navigationType, including series and
     * bookshelves.
     */
    fun getShowcaseNavigationByResourse(navigationType: ShowcaseNavigationType, bookUuid: String): Single<List<ShowcaseNavigation>>
}
