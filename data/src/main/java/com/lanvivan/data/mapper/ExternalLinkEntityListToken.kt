/*
 * Captures the generic List<ExternalLinkEntity> type so Gson can rebuild stored link lists.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.ExternalLinkEntity
import com.google.gson.reflect.TypeToken

class ExternalLinkEntityListToken : TypeToken<List<ExternalLinkEntity>>()
