/*
 * Callbacks a host implements to hear the outcome of MTN Ghana registration and back presses.
 */
package com.lanvivan.app.login.mtn_ghana

interface OnMtnGhanaListener {
    fun onSuccessRegister(isExistsBefore: Boolean)

    fun onErrorRegister(fragmentTag: String)

    fun onBackPressed()
}
