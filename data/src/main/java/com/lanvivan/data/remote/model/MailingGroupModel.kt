/*
 * Holds one mailing group record for the data layer.
 */
package com.lanvivan.data.remote.model

/**
 * Only the two beforeDisable texts may be null; the other five fields are required.
 */
data class MailingGroupModel(
        val name: String,
        val title: String,
        val description: String,
        val editable: Boolean,
        val enabled: Boolean,
        val beforeDisableTitle: String?,
        val beforeDisableBody: String?
)
