/*
 * Wraps the two mailing-group repository calls in RxJava 2 Singles that subscribe on the injected
 * "subscription_v2" scheduler and deliver on the "observe_v2" scheduler; the class keeps no state
 * of its own.
 */
package com.lanvivan.domain.usecase.mailing

import com.lanvivan.domain.model.mailing.MailingGroup
import com.lanvivan.domain.repository.MailingGroupsRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class MailingGroupsUseCase @Inject constructor(
    private val mailingGroupsRepository: MailingGroupsRepository,
    @Named("subscription_v2") private val subscribeScheduler: Scheduler,
    @Named("observe_v2") private val observeScheduler: Scheduler
) {

    fun loadMailingGroups(): Single<List<MailingGroup>> {
        return mailingGroupsRepository.getMailingGroups()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }

    /**
     * Emits whatever group the repository returns for the toggle; this method only forwards it
     * with the scheduler pair applied.
     */
    fun toggleSubscription(group: MailingGroup): Single<MailingGroup> {
        return mailingGroupsRepository.toggleMailingGroupSubscription(group)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
    }
}
