/*
 * Fetches mailing groups from the REST API and turns each remote result into a domain
 * MailingGroup, both for the full list and for subscription toggles.
 */
package com.lanvivan.data.repository.mailing

import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.data.remote.rest.MailingGroupsApi
import com.lanvivan.domain.model.mailing.MailingGroup
import com.lanvivan.domain.repository.MailingGroupsRepository
import io.reactivex.Single
import javax.inject.Inject

class MailingGroupsRepositoryImpl @Inject constructor(
    private val api: MailingGroupsApi
) : MailingGroupsRepository {

    override fun getMailingGroups(): Single<List<MailingGroup>> {
        return api.getMailingGroups()
            .map { result -> result.mailingGroups.map { it.toDomain() } }
    }

    override fun toggleMailingGroupSubscription(group: MailingGroup): Single<MailingGroup> {
        // An enabled group is unsubscribed and a disabled one subscribed; the result is the API's
        // reply mapped to a domain group, not the argument passed in.
        return if (group.enabled) {
            api.unsubscribe(group.name)
        } else {
            api.subscribe(group.name)
        }.map { it.toDomain() }
    }
}
