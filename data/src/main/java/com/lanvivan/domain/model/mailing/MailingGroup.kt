/*
 * Describes a mailing group: display texts, editable and enabled flags, and optional disable
 * texts.
 */
package com.lanvivan.domain.model.mailing

data class MailingGroup(
    val name: String,
    val title: String,
    val description: String,
    val editable: Boolean,
    val enabled: Boolean,
    val onDisableTitle: String?,
    val onDisableBody: String?
){
    /**
     * True when either text is non-null and not just whitespace.
     */
    val hasOnDisableText: Boolean
        get() = !onDisableTitle.isNullOrBlank() || !onDisableBody.isNullOrBlank()
}
