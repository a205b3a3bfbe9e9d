/*
 * Room DAO for ImageEntity that adds nothing to BaseDao.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.ImageEntity

@Dao
abstract class ImageDao : BaseDao<ImageEntity>
