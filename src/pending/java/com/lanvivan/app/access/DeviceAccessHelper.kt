package com.lanvivan.app.access

import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceAccessHelper @Inject constructor(private val userContextUsecase: GetUserContextUsecase) {

    /**
     * Paid-content access always allows. Otherwise a null book or null contributor list gives
     * false, and an empty contributor list gives true.
     */
    fun canAccess(book: IBook?): Boolean {
        return userContextUsecase.hasAccessToPaidContent() || book?.contributors?.isEmpty() ?: false
    }
}
