/*
 * Dagger subcomponent that supplies dependencies to the mailing groups and edit email activities.
 */
package com.lanvivan.app.mailing

import com.lanvivan.app.mailing.email.EditEmailActivity
import dagger.Subcomponent

@Subcomponent
interface MailingGroupsComponent {

    fun inject(activity: MailingGroupsActivity)

    fun inject(activity: EditEmailActivity)
}
