/*
 * Holds a single plan uuid as a Serializable value.
 */
package com.lanvivan.domain.model.payment

import java.io.Serializable

data class UpgradeInfo(val planUuid: String) : Serializable
