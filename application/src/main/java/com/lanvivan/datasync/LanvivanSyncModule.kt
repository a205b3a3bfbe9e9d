/*
 * Builds the usecases that the LanvivanSync subcomponent injects, each over repositories taken as
 * parameters and so supplied by the parent graph. Every provider pins both of a usecase's
 * schedulers to Schedulers.immediate(), keeping each usecase's work on the calling thread. The
 * providers are unscoped, so Dagger calls the matching method again for every injection point and
 * each field gets its own usecase instance. Nothing here holds state.
 */
package com.lanvivan.datasync

import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.ContentRepository
import com.lanvivan.domain.repository.ListeningRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.PaymentRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.ReadingRepository
import com.lanvivan.domain.repository.SyncRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.repository.ViewingRepository
import com.lanvivan.domain.room.repository.WatchStatusRepository
import com.lanvivan.domain.usecase.auth.SendReferrerUsecase
import com.lanvivan.domain.usecase.bookshelf.FetchBookshelvesUsecase
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase
import com.lanvivan.domain.usecase.common.GetAvailableProblemTypesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase
import com.lanvivan.domain.usecase.payment.SyncPurchasesUsecase
import com.lanvivan.domain.usecase.sync.SyncUsecase
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import dagger.Module
import dagger.Provides
import rx.schedulers.Schedulers

/**
 * Every usecase here gets Schedulers.immediate() for both sides, so subscription and delivery
 * happen on the thread that subscribes rather than on a pool. LanvivanSyncService calls sync() on
 * its IntentService worker thread. A background scheduler here could let onHandleIntent return,
 * and the service stop, while the work is still pending.
 */
@Module
class LanvivanSyncModule {

    /**
     * Named arguments make the scheduler roles explicit; swapping observeScheduler and
     * subscribeScheduler changes nothing while both are immediate, but would matter if either
     * became a pool.
     */
    @Provides
    fun provideFetchBookshelvesUsecase(bookshelfRepository: BookshelfRepository) = FetchBookshelvesUsecase(repository = bookshelfRepository, observeScheduler = Schedulers.immediate(), subscribeScheduler = Schedulers.immediate())

    /**
     * PrefsRepository and CommonRepository are requested by type, so this provider gets the same
     * bindings as the other providers here that ask for them.
     */
    @Provides
    fun provideGetAvailableEmotionsUsecase(prefsRepository: PrefsRepository,
                                           commonRepository: CommonRepository) = GetAvailableEmotionsUsecase(prefsRepository = prefsRepository, commonRepository = commonRepository,
                                                                                                             observeScheduler = Schedulers.immediate(),
                                                                                                             subscribeScheduler = Schedulers.immediate())

    /**
     * Same dependency shape as the emotions provider: the same two repositories and immediate
     * schedulers.
     */
    @Provides
    fun provideGetAvailableProblemTypesUsecase(prefsRepository: PrefsRepository,
                                               commonRepository: CommonRepository) = GetAvailableProblemTypesUsecase(prefsRepository = prefsRepository, commonRepository = commonRepository,
                                                                                                                     observeScheduler = Schedulers.immediate(),
                                                                                                                     subscribeScheduler = Schedulers.immediate())

    /**
     * Arguments are positional, repository first and then the two schedulers; because both are
     * immediate, their order in the constructor has no effect here.
     */
    @Provides
    fun provideGetMixedBooksUsecase(repository: MixedBooksRepository) = GetMixedBooksUsecase(repository, Schedulers.immediate(), Schedulers.immediate())

    /**
     * UserRepository is also requested by provideGetUsersUsecase, so both usecases draw on the
     * same binding.
     */
    @Provides
    fun provideGetAchievementUsecase(userRepository: UserRepository,
                                     prefsRepository: PrefsRepository) = GetAchievementUsecase(userRepository, prefsRepository, Schedulers.immediate(), Schedulers.immediate())

    /**
     * This usecase takes only a subscribe scheduler.
     */
    @Provides
    fun provideGetUserContextUsecase(prefsRepository: PrefsRepository,
                                     commonRepository: CommonRepository) = GetUserContextUsecase(prefsRepository = prefsRepository,
                                                                                                 commonRepository = commonRepository,
                                                                                                 subscribeScheduler = Schedulers.immediate())

    /**
     * Single-repository usecase with positional schedulers, as in provideGetMixedBooksUsecase.
     */
    @Provides
    fun provideGetUsersUsecase(repository: UserRepository) = GetUsersUsecase(repository, Schedulers.immediate(), Schedulers.immediate())

    /**
     * Named arguments let the constructor's parameter order change without editing this call.
     */
    @Provides
    fun providePushSettingsUsecase(prefsRepository: PrefsRepository,
                                   commonRepository: CommonRepository) = PushSettingsUsecase(prefsRepository = prefsRepository,
                                                                                             commonRepository = commonRepository,
                                                                                             observeScheduler = Schedulers.immediate(),
                                                                                             subscribeScheduler = Schedulers.immediate())

    /**
     * The only provider here that depends on AuthRepository.
     */
    @Provides
    fun provideSendReferrerUsecase(repository: AuthRepository) = SendReferrerUsecase(repository, Schedulers.immediate(), Schedulers.immediate())

    /**
     * The three repositories are passed positionally; they are distinct types, so a reordered
     * constructor fails to compile rather than wiring the wrong repository.
     */
    @Provides
    fun provideSyncSpecialOffersUsecase(contentRepository: ContentRepository, commonRepository: CommonRepository,
                                        prefsRepository: PrefsRepository) = SyncSpecialOffersUsecase(
            contentRepository, commonRepository, prefsRepository, Schedulers.immediate(), Schedulers.immediate())

    /**
     * Pairs the payment repository with prefs; the schedulers are positional and both immediate.
     */
    @Provides
    fun provideSyncPurchasesUsecase(paymentRepository: PaymentRepository,
                                    prefsRepository: PrefsRepository) = SyncPurchasesUsecase(paymentRepository, prefsRepository, Schedulers.immediate(), Schedulers.immediate())

    /**
     * Widest dependency set in the module, with five repositories including WatchStatusRepository
     * from the room package; the parent graph must be able to supply every one of them or the
     * component fails to build.
     */
    @Provides
    fun provideSyncUsecase(syncRepository: SyncRepository,
                           readingRepository: ReadingRepository,
                           listeningRepository: ListeningRepository,
                           viewingRepository: ViewingRepository,
                           watchStatusRepository: WatchStatusRepository) = SyncUsecase(syncRepository, readingRepository, listeningRepository, viewingRepository,
                                                                                       watchStatusRepository, Schedulers.immediate(), Schedulers.immediate())
}
