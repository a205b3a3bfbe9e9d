/*
 * Copies all seven fields positionally into MailingGroup, so the argument order must match its
 * constructor.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.domain.model.mailing.MailingGroup

fun MailingGroupModel.toDomain(): MailingGroup =
        MailingGroup(name, title, description, editable, enabled, beforeDisableTitle, beforeDisableBody)
