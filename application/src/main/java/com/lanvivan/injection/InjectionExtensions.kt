package com.lanvivan.injection

import android.content.Context

import com.lanvivan.account.SessionManager
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.access.DeviceAccessHelper
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.common.GetAvailableProblemTypesUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager

/**
 * Shortcut for code that cannot take injection. Every read goes through Lanvivan.from and asks the
 * component again, so the component's scope decides whether the instance is shared.
 */
val Context.bookshelvesUsecase: GetBookshelvesUsecase
    get() = Lanvivan.from(this).applicationComponent.getBookshelves()

val Context.isFullyDownloadedUsecase: IsFullyDownloadedUsecase
    get() = Lanvivan.from(this).applicationComponent.isFullyDownloaded()

val Context.availableProblemTypesUsecase: GetAvailableProblemTypesUsecase
    get() = Lanvivan.from(this).applicationComponent.getAvailableProblemTypes()

/**
 * Works only if the context resolves to Lanvivan through Lanvivan.from.
 */
val Context.session: SessionManager
    get() = Lanvivan.from(this).applicationComponent.sessionManager()

val Context.sessionManager: SessionManager
    get() = session

fun Context.sessionManager(): SessionManager = session

@JvmName("sessionManagerOf")
fun sessionManager(context: Context): SessionManager = context.session

val Context.subscriptionManager: SubscriptionManager
    get() = Lanvivan.from(this).applicationComponent.subscriptionManager()

val Context.deviceAccessHelper: DeviceAccessHelper
    get() = Lanvivan.from(this).applicationComponent.deviceAccessHelper()
