/*
 * Carries one reading session's seconds, pages and end timestamp, which Gson fills from the
 * serialized names while the setters stay private to other code.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

class ReadingSession {
    @SerializedName("seconds")
    var seconds = 0
        private set

    @SerializedName("pages")
    var pages = 0
        private set

    @SerializedName("end_of_session_timestamp")
    var endOfSessionTimestamp: Long = 0
        private set

    override fun toString(): String {
        return "ReadingSession(" +
                "seconds=$seconds, " +
                "pages=$pages, " +
                "endOfSessionTimestamp=$endOfSessionTimestamp)"
    }

    /**
     * Compares the same three fields that hashCode mixes, so equal sessions always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadingSession) return false
        if (seconds != other.seconds) return false
        if (pages != other.pages) return false
        if (endOfSessionTimestamp != other.endOfSessionTimestamp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seconds
        result = 31 * result + pages
        // The Long timestamp goes through hashCode to fold it into an Int.
        result = 31 * result + endOfSessionTimestamp.hashCode()
        return result
    }
}
