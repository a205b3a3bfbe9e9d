package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class ReadingEntityStorIOSQLiteDeleteResolver extends a_2<ReadingEntity> {
    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(ReadingEntity readingEntity) {
        return com.d.a.c.c.a_2.e()
                .a("Readings")
                .a("uuid = ?")
                .a(new String[]{readingEntity.getUuid()})
                .a();
    }
}
