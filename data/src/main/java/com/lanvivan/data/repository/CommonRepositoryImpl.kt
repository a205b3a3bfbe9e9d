/*
 * Implements the domain CommonRepository by forwarding calls to CommonRestApi, turning domain
 * values into the strings the API expects and mapping responses back into domain models. Most
 * reads pass through filterUnsuccessfulResult before mapping, and some use orThrow on nullable
 * response fields. Preferences supply the cached user context and receive the A/B experiment data
 * fetched from the server. Most methods return RxJava 1 types, while the two report senders return
 * RxJava 2 Completables and clearDatabases converts the local store's result to RxJava 1.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.rx.interop.toCompletableV1
import com.lanvivan.data.local.store.DatabasesStoreLocal
import com.lanvivan.data.mapper.ImageMapper
import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.mapper.toEmotion
import com.lanvivan.data.mapper.toPushSettings
import com.lanvivan.data.remote.model.ContentProblemModel
import com.lanvivan.data.remote.request.UserViolationsRequest
import com.lanvivan.data.remote.rest.CommonRestApi
import com.lanvivan.data.remote.results.MaxPreviewResult
import com.lanvivan.data.remote.results.toDomain
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.AbTestingExperiment
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.LibraryLanguage
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.SpecialOffer
import com.lanvivan.domain.model.UserContext
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import java.util.Locale
import rx.Completable
import rx.Single

class CommonRepositoryImpl(
    private val api: CommonRestApi,
    private val prefsRepository: PrefsRepository,
    private val databasesStoreLocal: DatabasesStoreLocal
) : CommonRepository {

    companion object {

        /**
         * Because this when is used as a value over an enum it must be exhaustive, so a new push
         * group will not compile until it gets a remote name here.
         */
        private fun remoteName(group: PushSettings.Group): String = when (group) {
            PushSettings.Group.LIKES -> "likes"
            PushSettings.Group.REPLIES -> "replies"
            PushSettings.Group.BOOKSHELVES -> "bookshelves"
            PushSettings.Group.NEWS -> "news"
        }

        /**
         * Several remote codes differ from the enum names, such as QUOTE and POST, so renaming a
         * constant must leave these strings unchanged.
         */
        private fun remoteType(contentProblem: ContentProblem): String = when (contentProblem.resourceType) {
            ContentProblem.ResourceType.BOOK -> "book"
            ContentProblem.ResourceType.QUOTE -> "m"
            ContentProblem.ResourceType.IMPRESSION -> "document_impression"
            ContentProblem.ResourceType.POST -> "bsd"
            ContentProblem.ResourceType.COMMENT -> "comment"
        }

    }

    /**
     * The same remote group name goes to both calls; only the flag decides which endpoint is used.
     */
    override fun enablePushGroup(group: PushSettings.Group, enable: Boolean): Completable {
        if (enable) {
            return api.enablePushGroup(remoteName(group))
        } else {
            return api.disablePushGroup(remoteName(group))
        }
    }

    override fun getAgreement(): Single<String> {
        // The language is read when this method is called, not when the Single is subscribed, so a
        // later locale change needs a new call.
        val language = Locale.getDefault().language
        return api.getAgreement(language)
            .filterUnsuccessfulResult()
            .map { it.text.orThrow() }
    }

    override fun getAvailableEmotions(): Single<List<Emotion>> {
        return api.getAvailableEmotions()
            .filterUnsuccessfulResult()
            .map { result ->
                result.objects.orThrow().map { it.toEmotion() }
            }
    }

    /**
     * Unlike most reads here, there is no success filtering; each map entry becomes one Type with
     * the key as its id and the value as its text, in the map's iteration order.
     */
    override fun getAvailableProblemTypes(): Single<List<ContentProblem.Type>> {
        val language = Locale.getDefault().language
        return api.getAvailableProblemTypes(language)
            .map { map ->
                map.entries.map { entry ->
                    ContentProblem.Type(entry.key, entry.value)
                }
            }
    }

    override fun getCachedLibraryLanguage(): Single<LibraryLanguage> {
        // A missing user context and a context without a language both fall through to a network
        // fetch, whose result is not written back to preferences here.
        val cachedLanguage = prefsRepository.userContext?.libraryLanguage
        if (cachedLanguage == null) {
            // The fetch passes true, so the max preview request is also made.
            return getUserContext(true).map { it.libraryLanguage }
        }
        return Single.just(cachedLanguage)
    }

    override fun getDetectCountryTestProductId(): Single<String> {
        return api.getDetectCountryTestProduct()
            .filterUnsuccessfulResult()
            .map { it.product }
    }

    /**
     * A null body is treated as an empty list rather than an error.
     */
    override fun getLibraryLanguages(): Single<List<LibraryLanguage>> {
        return api.getLibraryLanguages()
            .map { (it ?: emptyList())
                .map { lang -> LibraryLanguage(lang.name, lang.code) }
            }
    }

    override fun getPushSettings(): Single<PushSettings> {
        return api.getPushSettings()
            .filterUnsuccessfulResult()
            .map { it.toPushSettings() }
    }

    override fun getSpecialOffer(deviceId: String, languageCode: String): Single<SpecialOffer?> {
        return api.getSpecialOffer(deviceId, languageCode)
            .filterUnsuccessfulResult()
            .map { it.toDomain() }
    }

    override fun getTrialImages(): Single<List<Image>> {
        return api.getTrialImages()
            .map { result ->
                result.booksCovers
                    .map { ImageMapper.modelToDomain(it) }
            }
    }

    override fun getUserContext(isUserLoggedIn: Boolean): Single<UserContext> {
        val context = api.getContext()
            .filterUnsuccessfulResult()

        // For a logged-out user no request is made and the preview percent is fixed at 0.
        val maxPreview = when (isUserLoggedIn) {
            true -> api.getMaxPreview().filterUnsuccessfulResult()
            false -> Single.just(MaxPreviewResult(0))
        }

        // zip emits only after both Singles succeed; if either fails, the whole result fails and
        // no UserContext is built.
        return Single.zip(context, maxPreview, { context, maxPreview ->
            Pair(context.context, maxPreview.maxPreview)
        }).map { (context, maxPreview) ->
            UserContext(
                isAudioAvailable = context.audio,
                isComicsAvailable = context.comics,
                serverSideSubscriptionCountry = context.country,
                ipCountry = context.ipCountry,
                libraryLanguage = LibraryLanguage(context.libraryLangName, context.libraryLang),
                maxPreviewPercent = maxPreview,
                hasAccessToPaidContent = context.hasAccessToPaidContent,
                hasFamily = context.familyManagement
            )
        }
    }

    override fun getUserInfoForSupport(): Single<String?> {
        return api.getAdditionalUserInfo()
            .filterUnsuccessfulResult()
            .map { it.additionalInfo }
    }

    override fun hideBanner(bannerTag: String): Completable {
        return api.hideBanner(bannerTag)
    }

    /**
     * The two doOnSuccess steps run in order, so the uuid is stored before the experiment list.
     */
    override fun loadAbExperiments(): Completable {
        return api.getAbExperiments()
            .filterUnsuccessfulResult()
            .doOnSuccess { prefsRepository.experimentsUuid = it.uuid }
            .doOnSuccess { result ->
                val experiments = (result.experiments ?: listOf()).map { (name, group, groupId) ->
                    AbTestingExperiment(name, group, groupId)
                }
                // A null experiments field stores an empty list, replacing any experiments saved
                // earlier.
                prefsRepository.abExperiments = experiments
            }
            .toCompletable()
    }

    /**
     * Every problem is sent with the fixed kind "complaint"; the id becomes the remote problem
     * type.
     */
    override fun sendContentProblem(problem: ContentProblem): io.reactivex.Completable {
        val contentProblemModel = ContentProblemModel(
            problemKind = "complaint",
            problemType = problem.id,
            resourceType = remoteType(problem),
            resourceUuid = problem.resourceUuid,
            comment = problem.comment,
            email = problem.email,
            itemUuid = problem.itemUuid,
            textSelection = problem.textSelection,
            progress = problem.progress,
            cfi = problem.cfi
        )
        // The model is nested under the "content_problem" key, and ignoreElement drops the
        // response body so only success or failure is reported.
        val request = mapOf("content_problem" to contentProblemModel)
        return api.sendContentProblem(request)
            .ignoreElement()
    }

    override fun sendUserReport(login: String, comment: String): io.reactivex.Completable {
        return api.sendUserReport(login, UserViolationsRequest(comment))
            .ignoreElement()
    }

    override fun updateLibraryLanguage(languageCode: String): Completable {
        // An empty code throws IllegalArgumentException at call time, before any Completable is
        // returned, so callers must catch it outside the stream.
        require(languageCode.isNotEmpty()) { "Missing languageCode" }
        return api.updateLibraryLanguage(languageCode)
            .filterUnsuccessfulResult()
            .toCompletable()
    }

    override fun clearDatabases(): Completable {
        // The local store returns an RxJava 2 Completable, which is converted so this method can
        // match the RxJava 1 signature.
        return databasesStoreLocal.clearAllTables().toCompletableV1()
    }
}
