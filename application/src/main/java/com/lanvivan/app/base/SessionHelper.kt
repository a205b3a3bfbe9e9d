/*
 * Marker interface with no members, implemented by SessionHelperImpl.
 */
package com.lanvivan.app.base

interface SessionHelper {
}
