/*
 * Implements Looper by returning loopers from android.os.Looper's static methods.
 */
package com.lanvivan.common.android

class AndroidLooper : Looper {

    override fun getMainLooper(): android.os.Looper? = android.os.Looper.myLooper()

    override fun getBackgroundLooper(): android.os.Looper = android.os.Looper.getMainLooper()
}
