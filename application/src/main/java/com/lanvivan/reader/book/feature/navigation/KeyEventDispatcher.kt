/*
 * Declares no members; HardwareNavigationManager implements it.
 */
package com.lanvivan.reader.book.feature.navigation

interface KeyEventDispatcher
