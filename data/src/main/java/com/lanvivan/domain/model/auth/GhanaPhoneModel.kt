/*
 * Wraps a single msisdn string in a value-compared data class.
 */
package com.lanvivan.domain.model.auth

data class GhanaPhoneModel(val msisdn: String)
