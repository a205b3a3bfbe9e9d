package com.lanvivan.support

import android.content.Context
import com.lanvivan.domain.model.support.Article
import com.lanvivan.domain.model.support.Section
import com.lanvivan.domain.utils.ProfileInfoManager
import rx.Completable
import rx.Single
import zendesk.support.HelpDesk
import java.io.File
import java.util.Date

/**
 * The help desk behind the support screens: the help center's sections and articles, and the
 * requests that users send with attached images.
 */
object ZendeskHelper {
    /** Tells the help desk who is asking: the signed-in user's address, if any. */
    fun initialize(context: Context) {
        HelpDesk.setIdentity(ProfileInfoManager.getProfileOrNull()?.info?.email)
    }

    fun getSections(): Single<List<Section>> = Single.fromCallable {
        HelpDesk.getSections().map { Section(it.id, it.title, Date()) }
    }

    fun searchArticles(query: String): Single<List<Article>> = Single.fromCallable {
        HelpDesk.searchArticles(query).map { Article(it.id, it.title, null, it.htmlUrl, Date()) }
    }

    fun sendRequest(email: String, message: String, images: List<File>): Completable = Completable.fromAction {
        HelpDesk.createRequest(email, message, images)
    }
}
