package com.lanvivan.data.remote.request

/** A report of a user's violation, with the reporter's comment. */
data class UserViolationsRequest(val comment: String)
