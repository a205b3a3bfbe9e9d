package com.lanvivan.account.storage

import com.lanvivan.account.session.SessionInfo
import com.lanvivan.data.utils.AbstractPreferences

/**
 * Where SessionStorageImpl keeps the open session; the application's start calls init(context).
 */
object SessionPreferences : AbstractPreferences("session_preferences") {
    var sessionInfo by SharedPreferenceNullableDelegate<SessionInfo>()
}
