package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.dao.base.BaseDao

/**
 * Base of the stores of resources whose authors, with their images, are kept in the Authors and
 * Images tables beside them. E is the stored entity, D the domain model it maps to.
 */
abstract class StorageWithAuthorLocal<E, D>(
    baseDao: BaseDao<E>,
    protected val authorDao: AuthorDao,
    protected val imageDao: ImageDao,
    logTag: String
) : StoreLocal<E>(baseDao, logTag)
