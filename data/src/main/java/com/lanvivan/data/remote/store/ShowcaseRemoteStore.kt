/*
 * Wraps ShowcaseRestApi calls in RxJava Singles that pass each response through
 * filterUnsuccessfulResult and then unwrap the part the caller needs. Navigation by resource,
 * common resources, subtopics and sections come straight from the network. Showcase content,
 * topics and the showcase list are also written to CacheManager under a key built from the request
 * arguments. When one of those requests fails, the same key is read back, so the key and result
 * class used for put and get must stay identical.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.cache.CacheManager
import com.lanvivan.data.remote.model.SectionModel
import com.lanvivan.data.remote.model.ShowcaseModel
import com.lanvivan.data.remote.model.TopicCommonResources
import com.lanvivan.data.remote.model.TopicModel
import com.lanvivan.data.remote.results.MetaModel
import com.lanvivan.data.remote.results.ShowcaseNavigationResult
import com.lanvivan.data.remote.results.ShowcaseResult
import com.lanvivan.data.remote.rest.ShowcaseRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.google.gson.JsonArray
import rx.Single
import java.util.concurrent.TimeUnit

class ShowcaseRemoteStore(private val api: ShowcaseRestApi) {

	/**
	 * Not cached: the result is cut down in two steps to the navigation's positions, and any error
	 * reaches the subscriber unchanged.
	 */
	fun getShowcaseNavigationByResource(type: String, uuid: String) =
			api.getShowcaseNavigationByResource(type, uuid)
					.filterUnsuccessfulResult()
					.map { it.navigation }
					.map { it.positions }

	fun getCommonResourcesByTopicUuid(uuid: String): Single<TopicCommonResources> =
			api.getCommonResourcesByTopicUuid(uuid)
					.filterUnsuccessfulResult()
					.map { it.resources }

	fun getSubtopic(language: String, topicSlug: String, subtopicSlug: String): Single<TopicModel> =
			api.getSubtopic(language, topicSlug, subtopicSlug)
					.filterUnsuccessfulResult()
					.map { it.topic }

	fun getSection(language: String, showcaseSlug: String, contentType: String, sectionSlug: String): Single<SectionModel> =
			api.getSection(language, showcaseSlug, contentType, sectionSlug)
					.filterUnsuccessfulResult()
					.map { SectionModel(it.uuid, it.title, it.allUrl, it.slug, it.tag, it.objectsType, JsonArray()) }

	fun getShowcaseContent(locale: String, slug: String, type: String, page: Int, pageLimit: Int): Single<Pair<ShowcaseModel, MetaModel>> {
		// Page and pageLimit are part of the key, so every page has its own entry. For locale
		// "en", slug "main", type "books", page 1 and pageLimit 20 the key is
		// "showcase|en_main_books_1_20".
		val key = arrayOf("showcase", listOf(locale, slug, type, page, pageLimit).joinToString("_")).joinToString("|")
		// Successful responses are cached for a day; on error the cached copy is served if present
		return api.getShowcaseContent(locale, slug, type, page, pageLimit)
				.filterUnsuccessfulResult()
				.doOnSuccess { result ->
					if (!result.isSuccessful) {
						// A result whose isSuccessful is false is only logged, with its key and
						// class, and is not stored; doOnSuccess still lets it flow on downstream.
						val e = IllegalArgumentException("You are trying to cache unsuccessful result!")
						val priority = Logger.Priority.WTF
						// The log call is made only when WTF is at or above Logger.minPriority,
						// and the return below runs either way.
						if (priority >= Logger.minPriority) {
							Logger.log(priority, "withCache", "key = '$key', class = ${ShowcaseResult::class.java}", e)
						}
						return@doOnSuccess
					}
					// The entry is kept for one day, which is 86,400,000 ms.
					CacheManager.put(key, result, TimeUnit.DAYS.toMillis(1L))
				}
				.onErrorResumeNext { e ->
					val cached = CacheManager.get(key, ShowcaseResult::class.java)
					// Any upstream error, including one thrown inside doOnSuccess, is swapped for
					// the cached result under the same key; with no entry, the original error is
					// emitted.
					if (cached == null) Single.error<ShowcaseResult>(e) else Single.just(cached)
				}
				.map { it.showcase to it.meta }
	}

	fun getShowcaseTopics(locale: String, slug: String, type: String) =
			arrayOf("topics_list", listOf(locale, slug, type).joinToString("_")).joinToString("|").let { key ->
				api.getShowcaseTopics(locale, slug, type)
						.filterUnsuccessfulResult()
						.doOnSuccess { result ->
							if (!result.isSuccessful) {
								val e = IllegalArgumentException("You are trying to cache unsuccessful result!")
								val priority = Logger.Priority.WTF
								if (priority >= Logger.minPriority) {
									Logger.log(priority, "withCache", "key = '$key', class = ${ShowcaseNavigationResult::class.java}", e)
								}
								return@doOnSuccess
							}
							CacheManager.put(key, result, TimeUnit.DAYS.toMillis(1L))
						}
						.onErrorResumeNext { e ->
							val cached = CacheManager.get(key, ShowcaseNavigationResult::class.java)
							if (cached == null) Single.error<ShowcaseNavigationResult>(e) else Single.just(cached)
						}
						.map { it.navigation }
						.map { it.positions }
			}

	fun getShowcaseList(locale: String) =
			arrayOf("showcase_list", locale).joinToString("|").let { key ->
				api.getShowcaseList(locale)
						.filterUnsuccessfulResult()
						.doOnSuccess { result ->
							if (!result.isSuccessful) {
								val e = IllegalArgumentException("You are trying to cache unsuccessful result!")
								val priority = Logger.Priority.WTF
								if (priority >= Logger.minPriority) {
									Logger.log(priority, "withCache", "key = '$key', class = ${ShowcaseNavigationResult::class.java}", e)
								}
								return@doOnSuccess
							}
							CacheManager.put(key, result, TimeUnit.DAYS.toMillis(1L))
						}
						.onErrorResumeNext { e ->
							val cached = CacheManager.get(key, ShowcaseNavigationResult::class.java)
							if (cached == null) Single.error<ShowcaseNavigationResult>(e) else Single.just(cached)
						}
						.map { it.navigation }
						.map { it.positions }
			}

	companion object
}
