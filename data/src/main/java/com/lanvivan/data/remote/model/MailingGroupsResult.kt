/*
 * Wraps the list of mailing group models that Gson reads from the mailing_groups JSON key.
 */
package com.lanvivan.data.remote.model

import com.google.gson.annotations.SerializedName

data class MailingGroupsResult(
        @SerializedName("mailing_groups")
        val mailingGroups: List<MailingGroupModel>
)
