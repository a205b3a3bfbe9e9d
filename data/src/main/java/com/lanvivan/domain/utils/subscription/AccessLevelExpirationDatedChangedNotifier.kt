/*
 * Shared notifier, named after its own class, that carries a list of access levels.
 */
package com.lanvivan.domain.utils.subscription

import com.lanvivan.common.notifier.Notifier
import com.lanvivan.domain.model.payment.Level

object AccessLevelExpirationDatedChangedNotifier :
    Notifier<List<Level>>(AccessLevelExpirationDatedChangedNotifier::class.java.simpleName)
