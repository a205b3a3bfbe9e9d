/*
 * Shared Notifier object for UserProfile values, created with its own name.
 */
package com.lanvivan.domain.utils

import com.lanvivan.common.notifier.Notifier
import com.lanvivan.domain.model.UserProfile

object AnonymousLoginNotifier : Notifier<UserProfile>("AnonymousLoginNotifier")
