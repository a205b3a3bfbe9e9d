/*
 * Page-loading error that carries the paywall FromMode. Its marker interfaces mark it as handled
 * by the reader and as ending reading.
 */
package com.lanvivan.app.reader.exception

import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.reader.book.ReaderHandledException
import com.lanvivan.reader.book.ReaderTerminationException
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingException

class SubscriptionException(val fromMode: PaywallInfo.FromMode)
    : PageLoadingException(),
      ReaderHandledException,
      ReaderTerminationException
