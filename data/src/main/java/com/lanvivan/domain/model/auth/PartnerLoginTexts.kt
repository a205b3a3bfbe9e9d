/*
 * Holds a required main text and an optional secondary text that join can merge into one string.
 */
package com.lanvivan.domain.model.auth

class PartnerLoginTexts(
    val mainDescription: String,
    val secondaryDescription: String?,
) {

    /**
     * A null secondary yields mainDescription alone; main "A", secondary "B" and separator " "
     * give "A B".
     */
    fun join(separator: String): String {
        val second = secondaryDescription?.let { separator + it } ?: ""
        return mainDescription + second
    }

    /**
     * Logs only whether each text is present, never its content.
     */
    override fun toString(): String {
        return "PartnerLoginTexts(" +
                "mainDescription.exists='${mainDescription.isNotEmpty()}', " +
                "secondaryDescription.exists=${secondaryDescription != null})"
    }
}
