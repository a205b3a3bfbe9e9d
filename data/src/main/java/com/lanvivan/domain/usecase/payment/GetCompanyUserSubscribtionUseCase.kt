/*
 * Passes a company subscription value straight to the payment repository as a suspending call,
 * with no scheduling, logging or error handling of its own.
 */
package com.lanvivan.domain.usecase.payment

import com.lanvivan.domain.repository.PaymentRepository
import javax.inject.Inject

class GetCompanyUserSubscribtionUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository,
) {

    suspend fun getCompanyUserSubscription(companySubscription: String) =
        paymentRepository.subscribeCompanyUser(companySubscription)
}
