/*
 * Signals missing connectivity as an IOException, so IOException handlers also catch it.
 */
package com.lanvivan.common.android

import java.io.IOException

class NoConnectivityException : IOException("No connectivity")
