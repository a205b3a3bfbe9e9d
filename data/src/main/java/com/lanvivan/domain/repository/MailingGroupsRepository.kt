/*
 * Loads the mailing groups and toggles the subscription for one of them, returning the updated
 * group.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.mailing.MailingGroup
import io.reactivex.Single

interface MailingGroupsRepository {

    fun getMailingGroups(): Single<List<MailingGroup>>

    fun toggleMailingGroupSubscription(group: MailingGroup): Single<MailingGroup>
}
