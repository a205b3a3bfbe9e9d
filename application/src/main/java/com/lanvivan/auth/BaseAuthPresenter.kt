package com.lanvivan.auth

import com.lanvivan.account.SessionManager
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.usecase.auth.AuthUsecase
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase
import dagger.Lazy
import javax.inject.Inject
import rx.Single

/**
 * Base of the sign-in presenters. Its fields are injected after construction; an auth request
 * composed with [singleTransformer] opens the session that its result describes.
 */
abstract class BaseAuthPresenter<VS : Presenter.ViewState, SE : Presenter.Event>(
    TAG: String? = null,
) : BasePresenter<VS, SE>(TAG) {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var authUsecase: Lazy<AuthUsecase>

    @Inject
    lateinit var stripePublicKeyUsecase: Lazy<StripePublicKeyUsecase>

    @Inject
    lateinit var downloadUsecase: Lazy<DownloadUsecase>

    @Inject
    lateinit var abExperimentsUsecase: Lazy<GetAbExperimentsUsecase>

    @Inject
    lateinit var clearDatabasesUsecase: ClearDatabasesUsecase

    @Inject
    lateinit var cacheUserInfoUsecase: Lazy<CacheUserInfoUsecase>

    @Inject
    lateinit var syncSpecialOffersUsecase: SyncSpecialOffersUsecase

    @Inject
    lateinit var featureToggleUsecase: GetFeatureToggleUsecase

    /**
     * Downloaded books are dropped when the request starts. On success the data of an earlier
     * account is cleared (not after a first sign-up), the session opens, and the user's
     * experiments, context and payment key load; their failures don't fail the sign-in.
     */
    protected fun singleTransformer(): Single.Transformer<EntranceResult, EntranceResult> =
        Single.Transformer { single ->
            single
                .doOnSubscribe { downloadUsecase.get().removeAllOfType(Book::class).subscribe({ }, { }) }
                .doOnSuccess { result ->
                    if (!result.isFirstSignUp) clearDatabasesUsecase.clearDatabases().await()
                    sessionManager.openSession(
                        SessionInfo(result.profile, SessionInfo.Token(result.token.value, result.token.secret)),
                    ).await()
                    abExperimentsUsecase.get().loadAbExperiments().onErrorComplete().await()
                    cacheUserInfoUsecase.get().cache().onErrorComplete().await()
                    stripePublicKeyUsecase.get().fetchStripePublicKeyCompletable().onErrorComplete().await()
                }
                .doOnError { error ->
                    val tag = TAG
                    if (tag != null && Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(Logger.Priority.ERROR, tag, "singleTransformer()", error)
                    }
                }
        }
}
