/*
 * Empty singleton in the processor utilities; it declares no members.
 */
package com.lanvivan.analytics.track.processor.utils

object MessageHelper
