/*
 * Names the plan to upgrade to by its uuid.
 */
package com.lanvivan.data.remote.model

data class UpgradeInfoModel(val planUuid: String)
